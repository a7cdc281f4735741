/*
 * onCreate builds the storage access around a launcher for this activity, and onActivityResult
 * hands the result to the waiting request.
 */
package com.fangleness.sourceviewer.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.documentfile.provider.DocumentFile
import app.shared.TaggedHolder
import storage.StorageAccess

/** The launcher: hosts the storage access and hands each result for its waiting request on. */
class HTMLSourceViewerActivity : Activity() {
    lateinit var storage: StorageAccess

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storage = StorageAccess(StorageAccess.Launcher(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no waiting request, the result is dropped.
        val request = storage.pendingRequest ?: return
        // A missing Intent or Uri becomes a null document; otherwise the Uri becomes a
        // single-document DocumentFile.
        TaggedHolder(0, request).onDocumentResult(requestCode, data?.data?.let { DocumentFile.fromSingleUri(this, it) })
    }
}
