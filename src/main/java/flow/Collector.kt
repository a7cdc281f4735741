package flow

/** Takes the values that a flow emits. */
interface Collector {
    suspend fun emit(value: Any?)
}

interface ValueFlow {
    suspend fun runSuspend(collector: Collector)
}
