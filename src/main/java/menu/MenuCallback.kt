/*
 * Callbacks on a MenuModel: an item's selection, answered with a Boolean, and closing.
 */
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemSelected(p0: MenuModel, p1: MenuItem): Boolean

    fun onMenuClosed(p0: MenuModel)
}
