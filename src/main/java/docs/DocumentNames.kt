package docs

import android.content.Context
import androidx.documentfile.provider.DocumentFile

object DocumentNames {
    /** The provider's display name, else the last segment of the Uri; empty for no document. */
    fun displayName(document: DocumentFile?, context: Context): String {
        if (document == null) return ""
        return document.name ?: document.uri.lastPathSegment ?: ""
    }
}
