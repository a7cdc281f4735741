// Stand-in for the ad loader. No ad server is here, so every load fails, naming the format asked for.
package adloader

import android.os.Bundle
import futures.ResultFuture

class BannerLoader(@JvmField val config: Any?) {
    fun buildRequest(p0: Any?, p1: Any?, p2: String, p3: Any?, p4: Any?, p5: Int, p6: Any?, p7: Bundle, p8: Any?) = Request(p2)

    class Request(format: String) {
        @JvmField val component = Component(format)
    }

    class Component(private val format: String) {
        fun load(): Any = ResultFuture().apply { completeExceptionally(IllegalStateException("No ad server here to load a $format ad")) }
    }
}
