/*
 * Tests LanguageManager against the JVM default locale: each test sets Locale.getDefault, builds a
 * manager on the application context and calls reload before reading isEnabled or language, and
 * restoreLocale puts back the locale captured when the test instance was built, so one test's
 * locale does not leak into the next.
 */
package util.arr

import android.app.Application
import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** The app language is asked for at first start unless the device speaks Dutch or English. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    @Test
    fun firstStartOnOtherDeviceLanguageLeavesTheChoiceOpen() {
        Locale.setDefault(Locale.FRANCE)
        val manager = LanguageManager(context)
        manager.reload()
        assertFalse(manager.isEnabled())
        // With a French default, reload stores no "language" key in the default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("language"))
    }

    @Test
    fun firstStartOnDutchDeviceChoosesDutch() {
        Locale.setDefault(Locale("nl", "NL"))
        val manager = LanguageManager(context)
        manager.reload()
        assertTrue(manager.isEnabled())
        assertEquals(Language.DUTCH, manager.language)
    }

    @Test
    fun chosenLanguageIsKeptAndAppliedToScreens() {
        Locale.setDefault(Locale("nl", "NL"))
        // The language is set through one instance and read through a fresh one, so the choice
        // outlives the instance that made it and overrides the Dutch device default.
        LanguageManager(context).setLanguage(Language.ENGLISH)
        val manager = LanguageManager(context)
        manager.reload()
        assertEquals(Language.ENGLISH, manager.language)
        val wrapped = LanguageManager.wrapContext(context)
        // wrapContext turns ENGLISH into Locale.UK as the first locale of the wrapped
        // configuration.
        assertEquals(Locale.UK, wrapped.resources.configuration.locales[0])
    }
}
