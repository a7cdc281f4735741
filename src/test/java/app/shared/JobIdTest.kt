/*
 * Checks the job id counter kept in the work database's preferences: each call returns the stored
 * next id, starting from 0, and stores the id after it.
 */
package app.shared

import androidx.work.impl.WorkDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import workmodel.Preference

@RunWith(RobolectricTestRunner::class)
class JobIdTest {
    @Test
    fun handsOutIdsFromTheStoredCounter() {
        val database = WorkDatabase(RuntimeEnvironment.getApplication())
        val holder = TaggedHolder(0, database)
        val dao = database.preferenceDao()
        fun next(stored: Int?, maxId: Int): Pair<Int, Long?> {
            if (stored != null) dao.insertPreference(Preference("next_job_scheduler_id", stored.toLong()))
            return holder.nextJobId(maxId) to dao.getLongValue("next_job_scheduler_id")
        }
        assertEquals(0 to 1L, next(null, 10))
        assertEquals(1 to 2L, next(null, 10))
        assertEquals(5 to 6L, next(5, 10))
        // A stored 11 is above maxId 10, so the count restarts: 0 is returned and 1 is stored.
        assertEquals(0 to 1L, next(11, 10))
        // At Int.MAX_VALUE the id is still handed out, and the stored next id wraps to 0.
        assertEquals(Int.MAX_VALUE to 0L, next(Int.MAX_VALUE, Int.MAX_VALUE))
    }
}
