// Stand-ins for the fragment library: the fragment manager (E_2), its store, its launched
// requests (B_2), its menu provider (x_2) and the fragments that app code extends.
package androidx.fragment.app

import android.content.Intent
import java.util.ArrayDeque

class E_2 {
    /** Requests launched for a result, oldest first. */
    @JvmField val C = ArrayDeque<B_2>()
    @JvmField val c = FragmentStore()

    /** Offers the selected options item to the fragments; true when one consumes it. */
    fun o(): Boolean = c.active.values.any { it.onOptionsItemSelected() }
}

class FragmentStore {
    @JvmField val active = HashMap<String, Fragment>()

    fun h(who: String): Fragment? = active[who]
}

class B_2(@JvmField val a: String, @JvmField val b: Int)

class x_2(@JvmField val a: E_2)

open class Fragment(@JvmField val who: String) {
    /** Gets the result of a request that this fragment launched. */
    open fun s(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onOptionsItemSelected(): Boolean = false
}
