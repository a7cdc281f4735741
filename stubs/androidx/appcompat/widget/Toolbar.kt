// Stand-in for the support library's Toolbar: only its menu host and its menu callback.
package androidx.appcompat.widget

import adapter.CallbackAdapter
import androidx.fragment.app.FragmentMenuProvider
import java.util.concurrent.CopyOnWriteArrayList

class Toolbar {
    @JvmField val e0 = MenuHost()
    @JvmField var g0: CallbackAdapter? = null

    /** The menu providers, in the order they were added. */
    class MenuHost {
        @JvmField val c = CopyOnWriteArrayList<FragmentMenuProvider>()
    }
}
