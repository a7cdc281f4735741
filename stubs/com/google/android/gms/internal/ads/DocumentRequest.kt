// Stand-in for the ads library's document request: its code, kind, storage, MIME types and callback.
package com.google.android.gms.internal.ads

import files.DocumentCallback
import storage.StorageAccess

class DocumentRequest(@JvmField val requestCode: Int, @JvmField val kind: Int, @JvmField val storage: StorageAccess, @JvmField val mimeTypes: Set<String>?, @JvmField val callback: DocumentCallback?) {
    /** Ends the request: its storage stops waiting for it. */
    fun finish() {
        if (storage.pendingRequest === this) storage.reset()
    }
}
