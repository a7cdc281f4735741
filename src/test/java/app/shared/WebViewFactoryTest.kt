/*
 * Checks that TaggedHolder wraps each DeviceWebViewFactory handler so its calls reach the object
 * that handler forwards to, and that it reports the factory's features.
 */
package app.shared

import android.webkit.WebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import webviewprovider.DeviceWebViewFactory

@RunWith(RobolectricTestRunner::class)
class WebViewFactoryTest {
    @Test
    fun factoryHandlersBecomeBoundaryProxies() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val factory = DeviceWebViewFactory()
        val holder = TaggedHolder(0, factory)
        // hashCode goes through the handler to the WebView, so both hashes match.
        assertEquals(webView.hashCode(), holder.createWebView(webView).hashCode())
        assertEquals(WebView::class.java.toString(), holder.getStatics().toString())
        assertEquals(factory.toString(), holder.getWebkitToCompatConverter().toString())
        assertArrayEquals(arrayOf("CREATE_WEB_VIEW", "STATICS", "WEBKIT_TO_COMPAT_CONVERTER"), holder.getFeatures())
    }
}
