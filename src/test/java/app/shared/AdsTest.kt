/*
 * Checks two holder behaviors: a banner load with a null argument fails its future with a message
 * naming BANNER, and an ad view event reaches the listener only when one was given.
 */
package app.shared

import adloader.BannerLoader
import adview.AdViewHolder
import java.util.concurrent.ExecutionException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun bannerRequestFailsNamingItsFormat() {
        val future = TaggedHolder(0, BannerLoader(null)).load()
        val error = assertThrows(ExecutionException::class.java) { future.get() }
        // ExecutionException wraps the load's failure, so the message is read from its cause.
        assertTrue(error.cause!!.message!!.contains("BANNER"))
    }

    @Test
    fun adViewEventTellsTheListenerWhenThereIsOne() {
        var calls = 0
        TaggedHolder(0, AdViewHolder { calls++ }).onEvent("page", 0, "loaded", false)
        TaggedHolder(0, AdViewHolder(null)).onEvent("page", 0, "loaded", false)
        assertEquals(1, calls)
    }
}
