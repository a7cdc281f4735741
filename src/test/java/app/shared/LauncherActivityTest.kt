/*
 * Drives the launcher activity's storage flow under Robolectric. A holder around a DocumentRequest
 * shows the storage dialog, whose message depends on the root path and on the selected and
 * expected types. OK opens the folder picker under the request's code, and the picker's result
 * reaches the request's callback through the activity. When a document result arrives under
 * another code, the picker reopens, the request is dropped, or a toast appears, depending on the
 * request's second argument.
 */
package app.shared

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.documentfile.provider.DocumentFile
import com.fangleness.sourceviewer.presentation.activity.HTMLSourceViewerActivity
import com.google.android.gms.internal.ads.DocumentRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val activity = Robolectric.buildActivity(HTMLSourceViewerActivity::class.java).setup().get()
    private val storage = activity.storage
    /**
     * The toasts below expect this document's name to read page.html.
     */
    private val document = DocumentFile.fromSingleUri(activity, Uri.parse("content://docs/tree/page.html"))!!

    @Test
    fun startsAndReadsItsStrings() {
        assertEquals("page.html is not the expected document. Please select it again.", activity.getString(2131886363, "page.html"))
    }

    @Test
    fun dialogAsksForTheRootFolderOfTheType() {
        // Each call shows a new dialog, and the message of the latest one is read back.
        fun message(rootPath: String, selectedType: Int, expectedType: Int): CharSequence? {
            TaggedHolder(0, DocumentRequest(7, 1, storage, null, null)).showStorageDialog(rootPath, null, selectedType, expectedType)
            return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message
        }
        // Both cases with an empty root path expect a message with no argument, and both cases
        // with /usb expect the path formatted into it. The selected and expected types pick which
        // string is used.
        assertEquals(activity.getString(2131886359), message("", 3, 2))
        assertEquals(activity.getString(2131886360, "/usb"), message("/usb", 2, 2))
        assertEquals(activity.getString(2131886362, "/usb"), message("/usb", 2, 3))
        assertEquals(activity.getString(2131886361), message("", 3, 4))
    }

    @Test
    fun okOpensTheFolderPickerWhoseResultReachesTheCallback() {
        val results = mutableListOf<Pair<Int, Uri?>>()
        // The callback records the code and the Uri of the picked document.
        TaggedHolder(0, DocumentRequest(7, 1, storage, null) { code, picked -> results += code to picked?.uri }).showStorageDialog("", null, 2, 2)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the queued click handling run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The folder picker is started under the request's code, 7.
        assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT_TREE, 7), listOf(picker.intent.action, picker.requestCode))
        // This RESULT_OK goes through the activity's onActivityResult to the request that OK made
        // pending.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document.uri))
        assertEquals(listOf(7 to document.uri), results)
        assertNull(storage.pendingRequest)
    }

    @Test
    fun anotherCodeReopensDropsOrTellsByKind() {
        val retry = activity.getString(2131886363, "page.html")
        // Stale state that the calls below are expected to clear, since the pending request ends
        // up null.
        storage.requestCode = 9
        storage.pendingRequest = DocumentRequest(5, 1, storage, null, null)
        // Result code 8 is not the request's 7. With a single MIME type, the picker reopens with
        // that type set directly and no EXTRA_MIME_TYPES.
        TaggedHolder(0, DocumentRequest(7, 1, storage, setOf("text/html"), null)).onDocumentResult(8, document)
        assertEquals(retry to null, ShadowToast.getTextOfLatestToast() to storage.pendingRequest)
        var picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT, "text/html", null), listOf(picker.action, picker.type, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)))
        TaggedHolder(0, DocumentRequest(7, 1, storage, setOf("text/html", "text/plain"), null)).onDocumentResult(8, document)
        picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("*/*", picker.type)
        assertArrayEquals(arrayOf("text/html", "text/plain"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))

        storage.pendingRequest = DocumentRequest(5, 1, storage, null, null)
        // A request whose second argument is 2 gets the same retry toast, and the pending request
        // is again cleared.
        TaggedHolder(0, DocumentRequest(7, 2, storage, null, null)).onDocumentResult(8, document)
        assertEquals(retry to null, ShadowToast.getTextOfLatestToast() to storage.pendingRequest)

        // The pending request itself, with second argument 3, gets a different toast that names
        // the document, and no picker is started.
        storage.pendingRequest = DocumentRequest(7, 3, storage, null, null)
        TaggedHolder(0, storage.pendingRequest).onDocumentResult(8, document)
        assertEquals(activity.getString(2131886364, "page.html") to null, ShadowToast.getTextOfLatestToast() to storage.pendingRequest)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
