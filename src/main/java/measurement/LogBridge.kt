package measurement

/** Forwards log calls to [target]. */
class LogBridge(@JvmField val target: MeasurementHub)
