package boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryCasts {
    /** A proxy of the [type] interface that the handler drives; null for no handler. */
    fun castTo(type: Class<*>, handler: InvocationHandler?): Any? {
        return if (handler == null) null else Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)
    }
}
