/*
 * Declares what the compat layer asks of the WebView provider: a provider for each WebView, the
 * supported feature names, the statics, and a converter between webkit and compat objects.
 */
package webkit

import android.webkit.WebView
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/** The WebView provider's factory, as the compat layer sees it. */
interface ProviderFactory {
    fun createWebView(p0: WebView): WebViewProviderBoundaryInterface

    fun getFeatures(): Array<String>

    fun getStatics(): StaticsBoundaryInterface

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface
}
