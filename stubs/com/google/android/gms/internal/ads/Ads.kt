// Stand-ins for the ads library's interfaces: a banner load (cf) and an ad view event (Bw).
package com.google.android.gms.internal.ads

import futures.ResultFuture

interface cf {
    fun a(): ResultFuture
}

interface Bw {
    fun v(p0: String, p1: Int, p2: String, p3: Boolean)
}
