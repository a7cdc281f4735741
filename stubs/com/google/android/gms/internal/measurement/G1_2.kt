// Stand-in for the measurement library's handler factory.
package com.google.android.gms.internal.measurement

import android.os.Handler
import android.os.Looper

object G1_2 {
    fun f(looper: Looper) = Handler(looper)
}
