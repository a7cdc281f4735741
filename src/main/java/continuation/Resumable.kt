package continuation

import kotlinx.coroutines.CancellableContinuation
import result.Results

/** Resumes a suspended caller with a value, throws a failure's exception there, or cancels it. */
class Resumable(private val continuation: CancellableContinuation<Any?>) {
    fun resumeWith(value: Any?) {
        continuation.resumeWith(if (value is Results.Failure) Result.failure(value.exception) else Result.success(value))
    }

    fun cancel(cause: Throwable?) {
        continuation.cancel(cause)
    }
}
