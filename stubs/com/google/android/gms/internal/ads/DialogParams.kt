// Stand-in for the ads library's dialog parameters, as DialogBuilder fills and reads them.
package com.google.android.gms.internal.ads

import android.content.Context
import android.content.DialogInterface

class DialogParams(@JvmField val context: Context) {
    @JvmField var cancelable = true
    @JvmField var message: CharSequence? = null
    @JvmField var positiveButtonText: CharSequence? = null
    @JvmField var positiveButtonListener: DialogInterface.OnClickListener? = null
    @JvmField var negativeButtonText: CharSequence? = null
    @JvmField var negativeButtonListener: DialogInterface.OnClickListener? = null
}
