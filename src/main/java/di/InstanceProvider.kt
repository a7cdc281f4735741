/*
 * Declares a single no-argument get() that returns any value, including null.
 */
package di

interface InstanceProvider {
    fun get(): Any?
}
