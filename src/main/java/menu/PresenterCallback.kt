/*
 * Callbacks for a MenuModel's panel closing, which carries a flag, and for opening, which is
 * answered with a Boolean.
 */
package menu

interface PresenterCallback {
    fun onPanelClosed(p0: MenuModel, p1: Boolean)

    fun openMenu(p0: MenuModel): Boolean
}
