package menu

import android.view.Menu

/** The menu that the menu callbacks receive: a framework menu. */
class MenuModel(menu: Menu) : Menu by menu
