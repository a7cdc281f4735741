package threads

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Makes worker threads named worker-1, worker-2 and so on. */
class WorkerThreadFactory : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(task: Runnable) = Thread(task, "worker-" + count.incrementAndGet())
}
