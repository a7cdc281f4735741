package compat

import android.view.Menu
import android.view.Window

class CompatDelegate(@JvmField val window: Window) {
    private var closingMenu = false

    /** Tells the window's callback that the action bar's menu closed; a call made meanwhile is ignored. */
    fun checkCloseMenu(menu: Menu) {
        if (closingMenu) return
        closingMenu = true
        try {
            window.callback?.onPanelClosed(108, menu)
        } finally {
            closingMenu = false
        }
    }
}
