// Stand-in for the ads library's dialog parameters, as DialogBuilder fills and reads them.
package com.google.android.gms.internal.ads

import android.content.Context
import android.content.DialogInterface

class Uq(@JvmField val e: Context) {
    @JvmField var a = true
    @JvmField var j: CharSequence? = null
    @JvmField var k: CharSequence? = null
    @JvmField var l: DialogInterface.OnClickListener? = null
    @JvmField var m: CharSequence? = null
    @JvmField var n: DialogInterface.OnClickListener? = null
}
