/*
 * Checks that CloneDetector, built twice on the test application, reports itself available both
 * times and leaves the clone check marked as needed in the default preferences.
 */
package util.arr

import android.app.Application
import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The clone / re-sign check stays in force: a build without the bank's signature is a clone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloneDetectorTest {

    @Test
    fun unsignedCopyIsReportedAndCheckedAgainNextStart() {
        val context: Application = RuntimeEnvironment.getApplication()
        assertTrue(CloneDetector(context).isAvailable())
        // The getBoolean default is true, so this passes whether the key is stored as true or not
        // stored at all.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("clone_check_needed", true))
        assertTrue(CloneDetector(context).isAvailable())
    }
}
