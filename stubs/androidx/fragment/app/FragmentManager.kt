// Stand-ins for the fragment library: the fragment manager, its store, its launched requests,
// its menu provider and the fragments that app code extends.
package androidx.fragment.app

import android.content.Intent
import java.util.ArrayDeque

class FragmentManager {
    /** Requests launched for a result, oldest first. */
    @JvmField val launchedFragments = ArrayDeque<LaunchedFragmentInfo>()
    @JvmField val fragmentStore = FragmentStore()

    /** Offers the selected options item to the fragments; true when one consumes it. */
    fun dispatchOptionsItemSelected(): Boolean = fragmentStore.active.values.any { it.onOptionsItemSelected() }

    class LaunchedFragmentInfo(@JvmField val who: String, @JvmField val requestCode: Int)
}

class FragmentStore {
    @JvmField val active = HashMap<String, Fragment>()

    fun findFragmentByWho(who: String): Fragment? = active[who]
}

class FragmentMenuProvider(@JvmField val fragmentManager: FragmentManager)

open class Fragment(@JvmField val who: String) {
    /** Gets the result of a request that this fragment launched. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onOptionsItemSelected(): Boolean = false
}
