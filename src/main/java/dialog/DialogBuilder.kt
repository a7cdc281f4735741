/*
 * Wraps the context in the device-default light alert dialog theme, lets callers fill params, and
 * builds a platform AlertDialog from them.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import com.google.android.gms.internal.ads.DialogParams

/** Builds an AlertDialog from the [params] that its caller fills. */
class DialogBuilder(context: Context) {
    @JvmField val params = DialogParams(ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert))

    /**
     * Params are read only when this runs, and the themed wrapper is the dialog's context.
     */
    fun create(): AlertDialog = AlertDialog.Builder(params.context)
        .setCancelable(params.cancelable)
        .setMessage(params.message)
        .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
        .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
        .create()
}
