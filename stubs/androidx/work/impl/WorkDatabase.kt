// Stand-in for the work library's database: a plain SQLite database with its Preference table.
package androidx.work.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.work.impl.model.PreferenceDao

class WorkDatabase(context: Context) : SQLiteOpenHelper(context, "work.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // Creates only Preference; the work library's database also holds WorkSpec and other
        // tables.
        db.execSQL("CREATE TABLE Preference (key TEXT PRIMARY KEY, long_value INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun beginTransaction() = writableDatabase.beginTransaction()

    fun setTransactionSuccessful() = writableDatabase.setTransactionSuccessful()

    fun endTransaction() = writableDatabase.endTransaction()

    fun preferenceDao() = PreferenceDao(writableDatabase)
}
