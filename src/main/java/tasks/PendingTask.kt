package tasks

/** A finished task: its result, its error, or cancelled. */
class PendingTask(private val result: Any?, private val failure: Exception?, @JvmField val canceled: Boolean) {
    fun getError(): Exception? = failure

    fun getResultValue(): Any? = result
}
