package adapter

/** Adapts [target] to a callback. */
class CallbackAdapter(@JvmField val target: Any)
