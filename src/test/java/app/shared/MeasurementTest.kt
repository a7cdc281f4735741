/*
 * Checks three measurement paths through holders: how the consent string is built, how a priority
 * maps to a consent source, and how logEvent picks a log channel and formats its arguments.
 */
package app.shared

import android.util.Log
import java.util.EnumMap
import measurement.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MeasurementTest {
    @Test
    fun consentStringHasOneCodePerTypeInOrder() {
        val map = EnumMap<ConsentType, ConsentSource>(mapOf(ConsentType.AD_USER_DATA to ConsentSource.TCF))
        val holder = TaggedHolder(map)
        holder.putConsent(ConsentType.AD_STORAGE, ConsentSource.API)
        map[ConsentType.AD_PERSONALIZATION] = ConsentSource.MANIFEST
        // The expected string is a leading 1, then AD_STORAGE from API as 2, unset
        // ANALYTICS_STORAGE as 0, AD_USER_DATA from TCF as 1, and AD_PERSONALIZATION as 0. The map
        // change made after the holder was created is not seen.
        assertEquals("12010", holder.toString())
    }

    @Test
    fun setConsentMapsPrioritiesToSources() {
        val holder = TaggedHolder(1)
        // Each priority is set in turn on the same type and read back from the holder's map. 0
        // maps to API, like -20 does, and 10 maps to UNSET.
        for ((priority, source) in listOf(-30 to "TCF", -20 to "API", -10 to "MANIFEST", 0 to "API", 30 to "INITIALIZATION", 10 to "UNSET")) {
            holder.setConsent(ConsentType.ANALYTICS_STORAGE, priority)
            assertEquals(source, (holder.value as Map<*, *>)[ConsentType.ANALYTICS_STORAGE].toString())
        }
    }

    @Test
    fun logEventPicksTheChannelAndArgumentForm() {
        val holder = TaggedHolder(0, LogBridge(MeasurementHub()))
        // Levels 2 and 5 choose among three channels: both flags set gives the monitored one,
        // neither gives the local one, and only the second gives the plain one. Levels 1, 3 and 4
        // go to debug, info and verbose.
        val channels = listOf(
            listOf(1, false, false, Log.DEBUG, ""), listOf(2, true, true, Log.ERROR, "-monitored"), listOf(2, false, false, Log.ERROR, "-local"),
            listOf(2, false, true, Log.ERROR, ""), listOf(3, true, false, Log.INFO, ""), listOf(4, false, false, Log.VERBOSE, ""),
            listOf(5, true, true, Log.WARN, "-monitored"), listOf(5, false, false, Log.WARN, "-local"), listOf(5, false, true, Log.WARN, "")
        )
        for ((level, flag, secondFlag, priority, suffix) in channels) {
            holder.logEvent(level as Int, "m", emptyList<Any>(), flag as Boolean, secondFlag as Boolean)
            val line = ShadowLog.getLogs().last()
            assertEquals("level $level", priority to "Measurement$suffix", line.type to line.tag)
        }
        // Up to three arguments are appended after a colon, separated by commas, while with four
        // the message is written alone.
        for ((args, line) in listOf(listOf<Int>() to "m", listOf(1) to "m: 1", listOf(1, 2) to "m: 1, 2", listOf(1, 2, 3) to "m: 1, 2, 3", listOf(1, 2, 3, 4) to "m")) {
            holder.logEvent(3, "m", args, false, true)
            assertEquals(line, ShadowLog.getLogs().last().msg)
        }
    }
}
