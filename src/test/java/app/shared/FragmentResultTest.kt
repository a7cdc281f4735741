/*
 * Checks how a holder that wraps a FragmentManager routes activity results. Each result takes the
 * next entry of launchedFragments and reaches the active fragment that the entry names, together
 * with the entry's request code. A result that comes while the queue is empty, or whose entry
 * names an unknown fragment, is logged under the FragmentManager tag and dropped. Two active
 * fragments, a and b, record each call they receive into results.
 */
package app.shared

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FragmentResultTest {
    private val results = mutableListOf<List<Any?>>()
    private val manager = FragmentManager()
    private val holder = TaggedHolder(0, manager)

    /**
     * Registers a and b as active fragments so that the launched entries can find them by name.
     */
    init {
        for (who in listOf("a", "b")) {
            manager.fragmentStore.active[who] = object : Fragment(who) {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    results += listOf(who, requestCode, resultCode, data)
                }
            }
        }
    }

    @Test
    fun resultsReachTheFragmentsThatLaunchedInOrder() {
        manager.launchedFragments.add(FragmentManager.LaunchedFragmentInfo("a", 1))
        manager.launchedFragments.add(FragmentManager.LaunchedFragmentInfo("b", 2))
        val data = Intent("data")
        // Results are used in queue order: a gets code 1 with RESULT_OK and the data, and b gets
        // code 2 with RESULT_CANCELED and null.
        holder.onActivityResult(ActivityResult(RESULT_OK, data))
        holder.onActivityResult(ActivityResult(RESULT_CANCELED, null))
        assertEquals(listOf(listOf("a", 1, RESULT_OK, data), listOf("b", 2, RESULT_CANCELED, null)), results)
    }

    @Test
    fun emptyQueueAndUnknownFragmentAreLoggedAndDropped() {
        holder.onActivityResult(ActivityResult(RESULT_OK, null))
        // This entry names a fragment that was never made active, so no fragment receives the
        // result.
        manager.launchedFragments.add(FragmentManager.LaunchedFragmentInfo("gone", 3))
        holder.onActivityResult(ActivityResult(RESULT_OK, null))
        val warnings = ShadowLog.getLogsForTag("FragmentManager").map { it.msg }
        assertEquals(listOf("No IntentSenders were started for $holder", "Intent Sender result delivered for unknown Fragment gone"), warnings)
        assertEquals(emptyList<Any>(), results)
    }
}
