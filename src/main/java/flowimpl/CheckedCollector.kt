package flowimpl

import flow.Collector
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** Passes emits on, but only from the coroutine of [context] and only until it is released. */
class CheckedCollector(private val collector: Collector, private val context: CoroutineContext) : Collector {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Emit after the flow block ended" }
        check(coroutineContext[Job] === context[Job]) { "Emit from another coroutine than the collecting one" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
