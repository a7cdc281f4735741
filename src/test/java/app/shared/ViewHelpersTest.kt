/*
 * Robolectric tests for TaggedHolder's view helpers on a set-up HTMLSourceViewerActivity: hiding a
 * view while resetting an overlay host's state, reading a laid-out view's screen bounds as a JSON
 * object, and copying a map into the holder's value.
 */
package app.shared

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.fangleness.sourceviewer.presentation.activity.HTMLSourceViewerActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import overlay.OverlayHost

@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {
    private val activity = Robolectric.buildActivity(HTMLSourceViewerActivity::class.java).setup().get()

    @Test
    fun hideViewHidesOnlyAViewWithAParent() {
        val host = OverlayHost(1)
        val attached = View(activity).also { FrameLayout(activity).addView(it) }
        TaggedHolder(0, host).hideView(attached)
        // The attached view is gone and the host's state drops from 1 to 0.
        assertEquals(View.GONE to 0, attached.visibility to host.state)
        host.state = 1
        val loose = View(activity)
        // A view with no parent keeps its visibility, yet the host's state still goes back to 0.
        TaggedHolder(0, host).hideView(loose)
        assertEquals(View.VISIBLE to 0, loose.visibility to host.state)
    }

    @Test
    fun viewBoundsAreItsScreenPositionAndSize() {
        val view = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(100, 50).apply { leftMargin = 10; topMargin = 30 }) })
        // Runs the pending layout pass so the view gets its size and screen position.
        shadowOf(Looper.getMainLooper()).idle()
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        // Margins of 10 and 30 make x and y differ, so a swapped pair would fail below.
        assertNotEquals(location[0], location[1])
        val bounds = TaggedHolder(25).getViewBounds(view)
        assertEquals(listOf(location[0], location[1], 100, 50), listOf("x", "y", "width", "height").map(bounds::getInt))
        assertEquals("""{"x":0,"y":0,"width":0,"height":0}""", TaggedHolder(25).getViewBounds(null).toString())
    }

    @Test
    fun copyPersistableMapKeepsBoxesOrRejects() {
        val holder = TaggedHolder(9)
        // For tag 9 the holder's value is the map that copyPersistableMap writes into.
        val target = holder.value as Map<*, *>
        val kept = listOf(true, 1.toByte(), 2, 3L, 4f, 5.0, "s", arrayOf(true), arrayOf(1.toByte()), arrayOf(2), arrayOf(3L), arrayOf(4f), arrayOf(5.0), arrayOf("s"), null)
        val primitives = listOf(booleanArrayOf(true), byteArrayOf(1), intArrayOf(2), longArrayOf(3), floatArrayOf(4f), doubleArrayOf(5.0))
        val boxed = listOf(arrayOf(true), arrayOf(1.toByte()), arrayOf(2), arrayOf(3L), arrayOf(4f), arrayOf(5.0))
        holder.copyPersistableMap(HashMap(kept.indices.associate { "kept$it" to kept[it] } + primitives.indices.associate { "$it" to primitives[it] }))
        kept.forEachIndexed { index, value -> assertSame(value, target["kept$index"]) }
        // A null value still makes an entry.
        assertTrue(target.containsKey("kept${kept.size - 1}"))
        for ((index, expected) in boxed.withIndex()) {
            // Each primitive array comes back boxed, e.g. intArrayOf(2) as an Array<Int> holding
            // 2.
            assertEquals(expected.javaClass, target["$index"]!!.javaClass)
            assertArrayEquals(expected, target["$index"] as Array<*>)
        }

        val rejected = linkedMapOf<String, Any?>("before" to "copied", "objects" to arrayOf<Any>("s"), "after" to "skipped")
        assertThrows(IllegalArgumentException::class.java) { holder.copyPersistableMap(rejected) }
        // Entries go in map order: the one before the rejected Array<Any> is copied, the one after
        // never is.
        assertEquals("copied" to false, target["before"] to target.containsKey("after"))
    }
}
