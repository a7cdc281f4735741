package measurement

import android.util.Log

/** One log channel: each call writes one line, the message and then its arguments. */
class LogWriter(private val priority: Int, private val tag: String) {
    fun message(message: String) = write(message)

    fun messageWithArg(arg: Any?, message: String) = write(message, arg)

    fun messageWithArgs(arg1: Any?, arg2: Any?, message: String) = write(message, arg1, arg2)

    fun format(message: String, arg1: Any?, arg2: Any?, arg3: Any?) = write(message, arg1, arg2, arg3)

    private fun write(message: String, vararg args: Any?) {
        Log.println(priority, tag, if (args.isEmpty()) message else "$message: ${args.joinToString()}")
    }
}
