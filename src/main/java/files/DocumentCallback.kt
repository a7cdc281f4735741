package files

import androidx.documentfile.provider.DocumentFile

/** Gets the document picked for a request. */
fun interface DocumentCallback {
    fun onResult(requestCode: Int, document: DocumentFile?)
}
