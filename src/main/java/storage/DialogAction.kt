package storage

import android.content.DialogInterface
import com.google.android.gms.internal.ads.DocumentRequest

/** A dialog button for [request]; 1 is Cancel, which ends it. */
class DialogAction(private val which: Int, private val request: DocumentRequest) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, button: Int) {
        if (which == 1) {
            request.finish()
        }
    }
}
