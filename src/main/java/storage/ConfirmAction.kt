package storage

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.google.android.gms.internal.ads.DocumentRequest

/** The OK button: the request waits on its storage, and the folder picker opens under its code. */
class ConfirmAction(private val request: DocumentRequest, private val uri: Uri?, expectedType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, button: Int) {
        val storage = request.storage
        storage.pendingRequest = request
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        storage.prepare(intent, uri)
        storage.launcher.launch(request.requestCode, intent)
    }
}
