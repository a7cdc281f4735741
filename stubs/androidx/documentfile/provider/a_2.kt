// Stand-in for the document file library's picked document: its Uri.
package androidx.documentfile.provider

import android.net.Uri

class a_2(@JvmField val uri: Uri)
