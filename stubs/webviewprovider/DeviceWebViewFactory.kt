// Stand-in for the factory that the device's WebView package provides: each handler passes a call
// on to what it stands for.
package webviewprovider

import android.webkit.WebView
import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

class DeviceWebViewFactory : WebViewProviderFactoryBoundaryInterface {
    override fun createWebView(webView: WebView) = forward(webView)

    override fun getStatics() = forward(WebView::class.java)

    override fun getWebkitToCompatConverter() = forward(this)

    override fun getSupportedFeatures() = arrayOf("CREATE_WEB_VIEW", "STATICS", "WEBKIT_TO_COMPAT_CONVERTER")

    // The app asks for none of these.
    override fun getServiceWorkerController() = null

    override fun getTracingController() = null

    override fun getProxyController() = null

    override fun getDropDataProvider() = null

    override fun getProfileStore() = null

    private fun forward(target: Any) = InvocationHandler { _, method, args -> method.invoke(target, *(args ?: emptyArray())) }
}
