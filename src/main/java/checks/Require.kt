/*
 * Unwraps a nullable value, throwing NullPointerException when it is null.
 */
package checks

object Require {
    fun <T> notNull(value: T?): T = value ?: throw NullPointerException()
}
