// Stand-in for the work library's preference DAO, on the Preference table.
package androidx.work.impl.model

import android.database.sqlite.SQLiteDatabase
import workmodel.Preference

/**
 * Lacks the library DAO's observable LiveData lookup; only plain reads and writes.
 */
class PreferenceDao(private val db: SQLiteDatabase) {
    fun getLongValue(key: String): Long? = db.rawQuery("SELECT long_value FROM Preference WHERE key = ?", arrayOf(key)).use {
        if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
    }

    fun insertPreference(preference: Preference) {
        db.execSQL("INSERT OR REPLACE INTO Preference (key, long_value) VALUES (?, ?)", arrayOf<Any?>(preference.key, preference.value))
    }
}
