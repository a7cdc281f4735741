// Stand-in for the support library's Toolbar: only its menu host and its menu callback.
package androidx.appcompat.widget

import adapter.CallbackAdapter
import androidx.fragment.app.FragmentMenuProvider
import java.util.concurrent.CopyOnWriteArrayList

class Toolbar {
    @JvmField val menuHost = MenuHost()
    @JvmField var menuCallback: CallbackAdapter? = null

    class MenuHost {
        /** The menu providers, in the order they were added. */
        @JvmField val menuProviders = CopyOnWriteArrayList<FragmentMenuProvider>()
    }
}
