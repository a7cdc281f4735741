package measurement

import android.util.Log

/** Owns the measurement components; the log is initialized when the hub is made. */
class MeasurementHub {
    @JvmField val log = MeasurementLog().apply { initialized = true }

    companion object {
        fun checkInitialized(component: MeasurementLog) {
            check(component.initialized) { "Component not initialized" }
        }
    }
}

/** The log's channels; local and monitored ones write under tags of their own. */
class MeasurementLog {
    @JvmField var initialized = false
    @JvmField val debug = LogWriter(Log.DEBUG, "Measurement")
    @JvmField val verbose = LogWriter(Log.VERBOSE, "Measurement")
    @JvmField val info = LogWriter(Log.INFO, "Measurement")
    @JvmField val warning = LogWriter(Log.WARN, "Measurement")
    @JvmField val localWarning = LogWriter(Log.WARN, "Measurement-local")
    @JvmField val monitoredWarning = LogWriter(Log.WARN, "Measurement-monitored")
    @JvmField val error = LogWriter(Log.ERROR, "Measurement")
    @JvmField val localError = LogWriter(Log.ERROR, "Measurement-local")
    @JvmField val monitoredError = LogWriter(Log.ERROR, "Measurement-monitored")
}
