package compat

import android.view.Window

/** The toolbar's action bar; selected items go to [windowCallback]. */
class ToolbarBar(@JvmField val windowCallback: Window.Callback)
