/*
 * Declares a single get() that returns any value, including null.
 */
package lazyload

interface LazyValue {
    fun get(): Any?
}
