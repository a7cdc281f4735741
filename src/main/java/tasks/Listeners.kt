/*
 * One-method listener interfaces for a task's value, error, release and completion.
 */
package tasks

interface SuccessListener {
    fun onSuccess(obj: Any?)
}

interface FailureListener {
    fun fail(e: Exception)
}

interface CancelListener {
    fun release()
}

interface CompleteListener {
    fun onComplete(task: PendingTask)
}
