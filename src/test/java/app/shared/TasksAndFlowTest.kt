/*
 * Checks holder behaviors for tasks, flows and cache state. Listener calls open a latch, and a
 * completed task resumes a suspended caller. runSuspend guards its collector, and setState merges
 * states by type and version, including under concurrent writers.
 */
package app.shared

import continuation.Resumable
import flow.Collector
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.*
import tasks.PendingTask

@RunWith(RobolectricTestRunner::class)
class TasksAndFlowTest {
    @Test
    fun eachListenerCallFreesTheWaiter() {
        // Kind 6 holds a CountDownLatch that any of onSuccess, fail or release is expected to
        // open. The join timeout keeps a stuck waiter from hanging the test.
        for (call in listOf<(TaggedHolder) -> Unit>({ it.onSuccess("done") }, { it.fail(Exception()) }, { it.release() })) {
            val holder = TaggedHolder(6)
            val waiter = thread { (holder.value as CountDownLatch).await() }
            call(holder)
            waiter.join(5000)
            assertFalse(waiter.isAlive)
        }
    }

    @Test
    fun completedTaskResumesTheCaller() = runBlocking {
        suspend fun await(task: PendingTask) = suspendCancellableCoroutine<Any?> { TaggedHolder(0, Resumable(it)).onComplete(task) }
        assertEquals("value", await(PendingTask("value", null, false)))
        // An error wins even when the task is also cancelled, and the caller gets that exact
        // exception.
        val failed = runCatching { await(PendingTask(null, IllegalStateException("failed"), true)) }.exceptionOrNull()
        assertEquals("failed", (failed as IllegalStateException).message)
        // A cancelled task with no error cancels the caller.
        assertTrue(runCatching { await(PendingTask("value", null, true)) }.exceptionOrNull() is CancellationException)
    }

    @Test
    fun runSuspendChecksItsCollector() = runBlocking {
        val seen = mutableListOf<Any?>()
        val downstream = object : Collector {
            override suspend fun emit(value: Any?) {
                seen += value
            }
        }
        var leaked: Collector? = null
        // The block's receiver is the checked collector: emit(1) passes through, and keeping the
        // receiver lets the test emit after the block ends.
        TaggedHolder { emit(1); leaked = this }.runSuspend(downstream)
        assertTrue(runCatching { leaked!!.emit(2) }.exceptionOrNull() is IllegalStateException)
        // The collector is released even when the block throws, so the later emit fails.
        assertTrue(runCatching { TaggedHolder { leaked = this; throw Exception("block") }.runSuspend(downstream) }.isFailure)
        assertTrue(runCatching { leaked!!.emit(3) }.exceptionOrNull() is IllegalStateException)
        // An emit from a launched child coroutine has a different Job, so the context check fails.
        val fromOther = runCatching { TaggedHolder { coroutineScope { launch { emit(4) } } }.runSuspend(downstream) }
        assertTrue(fromOther.exceptionOrNull() is IllegalStateException)
        // Only the one legal emit reached the downstream collector.
        assertEquals(listOf(1), seen)
    }

    @Test
    fun setStateMergesByTypeAndVersion() {
        val holder = TaggedHolder(15)
        assertSame(Uninitialized, holder.getState())
        // ReadFailure(5) and then DataState(2) each replace the state, so a lower version does not
        // block a change of type.
        for (state in listOf(ReadFailure(5), DataState(2))) {
            holder.setState(state)
            assertSame(state, holder.getState())
        }
        val data = holder.getState()
        // A DataState of equal or lower version leaves the held instance in place.
        holder.setState(DataState(2))
        holder.setState(DataState(1))
        assertSame(data, holder.getState())
        val final = FinalState(3)
        holder.setState(final)
        // After a FinalState, even a higher-version DataState is ignored.
        holder.setState(DataState(9))
        assertSame(final, holder.getState())
    }

    @Test
    fun concurrentWritersKeepTheHighestVersion() {
        val holder = TaggedHolder(15)
        (1..4).map { first -> thread { for (version in first..2000 step 4) holder.setState(DataState(version)) } }.forEach { it.join() }
        assertEquals(2000, holder.getState()!!.version)
    }
}
