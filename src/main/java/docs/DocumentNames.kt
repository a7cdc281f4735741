package docs

import android.content.Context
import android.provider.OpenableColumns
import androidx.documentfile.provider.DocumentFile

object DocumentNames {
    /** The provider's display name, else the last segment of the Uri; empty for no document. */
    fun displayName(document: DocumentFile?, context: Context): String {
        if (document == null) return ""
        context.contentResolver.query(document.uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return document.uri.lastPathSegment ?: ""
    }
}
