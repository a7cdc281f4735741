package files

import androidx.documentfile.provider.a_2

/** Gets the document picked for a request. */
fun interface DocumentCallback {
    fun onResult(requestCode: Int, document: a_2?)
}
