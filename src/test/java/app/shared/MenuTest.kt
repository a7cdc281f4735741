/*
 * Checks menu routing through holders against a real activity window. The window's callback is
 * replaced by a proxy that records onMenuOpened, onPanelClosed and onMenuItemSelected with their
 * arguments. Opening and closing through a CompatDelegate holder each reach the window callback
 * once. Closing through an ActionMenuView holder reaches its MenuCallback only after one is set. A
 * selected item goes to the toolbar's menu providers first, and reaches the window only when they
 * don't consume it.
 */
package app.shared

import adapter.CallbackAdapter
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.PopupMenu
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.*
import com.fangleness.sourceviewer.presentation.activity.HTMLSourceViewerActivity
import compat.*
import java.lang.reflect.Proxy
import menu.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val activity = Robolectric.buildActivity(HTMLSourceViewerActivity::class.java).setup().get()
    private val delegate = CompatDelegate(activity.window)
    private val menu = MenuModel(PopupMenu(activity, View(activity)).menu)
    private val item = menu.add("Open")
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * The answer that every proxied boolean method gives; the last test sets it so that the window
     * handles the item.
     */
    private var windowHandles = false

    init {
        activity.window.callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, method, args ->
            if (method.name in listOf("onMenuOpened", "onPanelClosed", "onMenuItemSelected")) calls += method.name to args.toList()
            // A close that comes while one runs is ignored.
            if (method.name == "onPanelClosed") delegate.checkCloseMenu(menu)
            // Methods returning a primitive boolean answer with windowHandles, and all others get
            // null.
            if (method.returnType == java.lang.Boolean.TYPE) windowHandles else null
        } as Window.Callback
    }

    @Test
    fun openAndCloseTellTheWindowCallback() {
        // openMenu answers true. Only one onPanelClosed is recorded, because the proxy's nested
        // checkCloseMenu call arrives while the first close is still running and is ignored.
        assertTrue(TaggedHolder(0, delegate).openMenu(menu))
        TaggedHolder(0, delegate).onPanelClosed(menu, true)
        assertEquals(listOf("onMenuOpened" to listOf(108, menu), "onPanelClosed" to listOf(108, menu)), calls)
    }

    @Test
    fun menuClosedGoesToTheActionMenuViewsCallback() {
        val closed = mutableListOf<MenuModel>()
        val view = ActionMenuView()
        // Before any menuCallback is set, closing is expected to do nothing and not throw.
        TaggedHolder(0, view).onMenuClosed(menu)
        view.menuCallback = object : MenuCallback {
            override fun onMenuItemSelected(p0: MenuModel, p1: MenuItem) = false

            override fun onMenuClosed(p0: MenuModel) {
                closed += p0
            }
        }
        TaggedHolder(0, view).onMenuClosed(menu)
        assertEquals(listOf(menu), closed)
    }

    @Test
    fun selectedItemGoesToTheProvidersThenTheWindow() {
        val manager = FragmentManager()
        val fragment = object : Fragment("options") {
            var consumes = true

            override fun onOptionsItemSelected() = consumes
        }
        manager.fragmentStore.active[fragment.who] = fragment
        val toolbar = Toolbar()
        toolbar.menuHost.menuProviders += FragmentMenuProvider(manager)
        // The toolbar's callback reaches the window callback through ToolbarBar.
        toolbar.menuCallback = CallbackAdapter(ToolbarBar(activity.window.callback))
        val view = ActionMenuView()
        val holder = TaggedHolder(0, view)
        // With no presenter on the view, the selection is not handled.
        assertFalse(holder.onMenuItemSelected(menu, item))
        view.menuPresenter = CallbackAdapter(toolbar)
        // With the toolbar as presenter, the consuming fragment handles the item and the window
        // callback is never reached.
        assertTrue(holder.onMenuItemSelected(menu, item))
        assertEquals(emptyList<Any>(), calls)
        fragment.consumes = false
        windowHandles = true
        // Once the fragment declines, the window gets onMenuItemSelected with 0 and the item, and
        // its true answer is returned.
        assertTrue(holder.onMenuItemSelected(menu, item))
        assertEquals(listOf("onMenuItemSelected" to listOf(0, item)), calls)
    }
}
