package storage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import com.google.android.gms.internal.ads.DocumentRequest

/** Opens the system pickers for its activity and keeps the request that waits for a result. */
class StorageAccess(@JvmField val launcher: Launcher) {
    @JvmField var requestCode = 0
    @JvmField var pendingRequest: DocumentRequest? = null

    fun reset() {
        pendingRequest = null
    }

    /** Asks for lasting read and write access, starting at initialUri when there is one. */
    fun prepare(intent: Intent, initialUri: Uri?) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        if (initialUri != null) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
        }
    }

    class Launcher(@JvmField val activity: Activity) {
        fun launch(requestCode: Int, intent: Intent) = activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic
        fun clearPending(storage: StorageAccess) = storage.reset()
    }
}
