package dialog

import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import com.google.android.gms.internal.ads.Uq

/** Builds an AlertDialog from the [params] that its caller fills. */
class DialogBuilder(context: Context) {
    @JvmField val params = Uq(ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert))

    fun create(): AlertDialog = AlertDialog.Builder(params.e)
        .setCancelable(params.a)
        .setMessage(params.j)
        .setPositiveButton(params.k, params.l)
        .setNegativeButton(params.m, params.n)
        .create()
}
