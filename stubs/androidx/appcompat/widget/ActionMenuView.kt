// Stand-in for the support library's ActionMenuView: only its menu callback and its presenter.
package androidx.appcompat.widget

import adapter.CallbackAdapter
import menu.MenuCallback

class ActionMenuView {
    @JvmField var menuCallback: MenuCallback? = null
    @JvmField var menuPresenter: CallbackAdapter? = null
}
