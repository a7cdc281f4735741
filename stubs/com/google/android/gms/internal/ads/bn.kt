// Stand-in for the ads library's document request: its code, kind, storage, MIME types and callback.
package com.google.android.gms.internal.ads

import files.DocumentCallback
import storage.StorageAccess

class bn(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: StorageAccess, @JvmField val e: Set<String>?, @JvmField val g_2: DocumentCallback?) {
    /** Ends the request: its storage stops waiting for it. */
    fun f() {
        if (c.pendingRequest === this) c.reset()
    }
}
