/*
 * Declares a no-argument get() that returns any value, including null.
 */
package inject

interface ValueSource {
    fun get(): Any?
}
