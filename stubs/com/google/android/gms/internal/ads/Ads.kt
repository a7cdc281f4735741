// Stand-ins for the ads library's interfaces: a banner request and an ad view event.
package com.google.android.gms.internal.ads

import futures.ResultFuture

interface BannerRequest {
    fun load(): ResultFuture
}

interface AdViewEvent {
    fun onEvent(p0: String, p1: Int, p2: String, p3: Boolean)
}
