/*
 * Checks what holders of different kinds produce. get() returns the held value or wraps it in
 * DependencyWrapper or BackendFacade. Context kinds either wrap the activity or give its
 * application context. A holder made from a thread factory yields a pool that runs on that
 * factory's threads, and kind 10 yields a Handler on the main looper.
 */
package app.shared

import android.os.Handler
import android.os.Looper
import backend.Backend
import com.fangleness.sourceviewer.presentation.activity.HTMLSourceViewerActivity
import contextual.ContextBound
import facade.BackendFacade
import java.util.concurrent.Callable
import java.util.concurrent.ThreadPoolExecutor
import module.AppModule
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provided.*
import threads.WorkerThreadFactory

@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    @Test
    fun getReturnsOrWrapsByKind() {
        val backend = Backend()
        val dependency = Dependency()
        // of() keeps a non-null value and throws NullPointerException on null.
        assertSame(backend, TaggedHolder.of(backend).get())
        assertThrows(NullPointerException::class.java) { TaggedHolder.of(null) }
        // A kind-16 holder around a provider of a Dependency returns a DependencyWrapper around
        // that same instance.
        assertSame(dependency, (TaggedHolder(16, TaggedHolder.of(dependency)).get() as DependencyWrapper).dependency)
        assertSame(backend, (TaggedHolder(AppModule(), TaggedHolder.of(backend)).get() as BackendFacade).backend)
    }

    @Test
    fun contextKindsWrapOrKeepTheApplication() {
        val activity = Robolectric.buildActivity(HTMLSourceViewerActivity::class.java).setup().get()
        // Kind 7 wraps the activity itself in ContextBound, while kind 3 returns the application
        // context.
        assertSame(activity, (TaggedHolder(activity, 7).value as ContextBound).context)
        assertSame(activity.applicationContext, TaggedHolder(activity, 3).value)
    }

    @Test
    fun poolRunsTasksOnTheFactorysThreads() {
        val pool = TaggedHolder(WorkerThreadFactory()).value as ThreadPoolExecutor
        // Each of two tasks reports the name of the thread it ran on.
        val names = List(2) { pool.submit(Callable { Thread.currentThread().name }) }.map { it.get() }
        assertTrue(names.toString(), names.all { it.startsWith("worker-") })
        // Shuts the pool down so its threads don't outlive the test.
        pool.shutdown()
    }

    @Test
    fun kind10PostsToTheMainLooper() {
        var ranOn: Looper? = null
        (TaggedHolder(10).value as Handler).post { ranOn = Looper.myLooper() }
        // The posted block runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper(), ranOn)
    }
}
