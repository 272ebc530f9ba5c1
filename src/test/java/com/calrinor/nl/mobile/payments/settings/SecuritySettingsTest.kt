/*
 * Robolectric tests drive a logged-in dashboard's security and daily-limit settings against a stub
 * backend server that the whole class shares. Each test gets its dashboard from
 * SettingsSteps.settingsTab, which also stores the backend customer in customer. The test then
 * taps a settings row, builds the activity that the tap started, acts on it, and checks both the
 * screen and the backend state. Signed changes pass through SettingsSteps.signUserToken. The
 * signing result then reaches the screen through callOnActivityResult with the request code of the
 * flow the screen started.
 */
package com.calrinor.nl.mobile.payments.settings

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.Switch
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.BoundDeviceListActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDailyLimitActivity
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageSettingsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsScreenshotsActivity
import com.calrinor.nl.mobile.payments.shared.ui.component.dailylimit.DailyLimitView
import com.calrinor.nl.mobile.payments.shared.ui.component.seekbar.CustomSeekBar
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.signUserToken

/** The security settings a logged-in user reaches from the dashboard's settings tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class SecuritySettingsTest {

    companion object {
        /**
         * One server for all tests of the class: it is started before the first test and stopped
         * after the last.
         */
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Koin is stopped after each test, so the next test's application can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Set by each call of settingsTab; reading it before that throws, as it is lateinit.
     */
    private lateinit var customer: BackendState.Customer

    /**
     * Keeps the pair's customer in customer and gives only the dashboard.
     */
    private fun settingsTab(bound: Boolean = false) = SettingsSteps.settingsTab(backend, bound).also { customer = it.second }.first

    /**
     * Infix and binds tighter than !=, so this is (flags and FLAG_SECURE) != 0: true only while
     * the window carries FLAG_SECURE.
     */
    private fun Activity.secure() = window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    /** Screenshots are blocked until the user allows them; then every screen, old and new, lets them be taken. */
    @Test
    fun allowingScreenshotsClearsTheSecureFlag() {
        val dashboard = settingsTab()
        val intent = dashboard.open(R.id.settings_security_list, R.string.profile_screenshots_title)
        assertEquals(SettingsScreenshotsActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(SettingsScreenshotsActivity::class.java, intent).setup().get()
        // Before the switch is touched, the screenshots screen itself blocks screenshots.
        assertEquals(true, screen.secure())
        screen.findViewById<Switch>(R.id.screenshots_switch).performClick()
        screen.finish()
        // A screen built after the switch was toggled no longer sets FLAG_SECURE.
        val language = dashboard.open(R.id.settings_security_list, R.string.profile_language_title)
        assertEquals(false, Robolectric.buildActivity(LanguageSettingsActivity::class.java, language).setup().get().secure())
    }

    /** Removing another bound device is signed with the soft token; the backend drops it and the list shows only this device. */
    @Test
    fun removingAnotherDeviceIsSignedAndDropsIt() {
        val dashboard = settingsTab(bound = true)
        val other = "0123456789_04_00002"
        // A second active device of the same customer is added to the backend before the device
        // list loads.
        backend.state().boundDevices[other] = BackendState.BoundDevice(other, customer, "other-phone", "Tablet", "1").apply { status = "ACTIVE" }
        val intent = dashboard.open(R.id.settings_security_list, R.string.profile_deviceRegistrations_title)
        val screen = Robolectric.buildActivity(BoundDeviceListActivity::class.java, intent).setup().get()
        idle()
        val list = screen.findViewById<ListView>(R.id.device_list)
        // With the added device the list shows three rows; the test takes position 2 as that
        // device's row.
        assertEquals(3, list.adapter.count)
        list.adapter.getView(2, null, list).findViewById<View>(R.id.bound_device_delete_icon).performClick()
        idle()
        // peek leaves the started intent queued, so signUserToken can still take it; its
        // requestCode is needed to hand back the result.
        val flow = shadowOf(screen).peekNextStartedActivityForResult()
        assertEquals(SigningUserTokenFlowActivity::class.java.name, signUserToken(screen).component!!.className)
        // The backend has already dropped the device before the screen receives the signing
        // result.
        assertFalse(other in backend.state().boundDevices)
        // Handing back RESULT_OK under the flow's request code lets the screen reload its list,
        // now two rows.
        shadowOf(screen).callOnActivityResult(flow.requestCode, Activity.RESULT_OK, null)
        idle()
        assertEquals(2, list.adapter.count)
    }

    /** The daily limit screen reached from the settings tab of a customer whose bank allows € 1000, showing the customer's limit. */
    private fun dailyLimitScreen(): Activity {
        val intent = settingsTab(bound = true).open(R.id.settings_accounts_list, R.string.profile_dailyLimit_title)
        // Raised after the dashboard loaded but before the limit screen is built, so that screen's
        // load sees 1000.
        customer.bankLimit = 1000
        val screen = Robolectric.buildActivity(SettingsDailyLimitActivity::class.java, intent).setup().get()
        idle()
        // 250 is the daily limit that settingsTab gives every customer.
        assertEquals(250, screen.findViewById<DailyLimitView>(R.id.daily_limit_picker).currentSelectedValue)
        return screen
    }

    private fun Activity.saveDailyLimit(progress: Int) {
        // The slider's progress is set directly; the click on the next button then saves whatever
        // the picker shows.
        findViewById<CustomSeekBar>(R.id.dailyLimitSeekBar).seekBar.progress = progress
        findViewById<View>(R.id.set_daily_limit_button_next).performClick()
        idle()
    }

    /** The daily limit screen shows the customer's limit; the bank's limit (the slider's end) is signed with the soft token, stored at the backend, and the screen closes as saved. */
    @Test
    fun changingTheDailyLimitIsSignedAndStored() {
        val screen = dailyLimitScreen()
        screen.saveDailyLimit(100)
        assertEquals(1000, screen.findViewById<DailyLimitView>(R.id.daily_limit_picker).currentSelectedValue)
        // Peeked, not taken, so signUserToken can still take the same intent.
        val flow = shadowOf(screen).peekNextStartedActivityForResult()
        signUserToken(screen)
        // The signed limit is at the backend before the screen gets its result.
        assertEquals(1000L, customer.dailyLimit)
        shadowOf(screen).callOnActivityResult(flow.requestCode, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    /** A limit above the bank's maximum (lowered since the screen loaded) is refused: the screen shows the error, nothing is signed, the limit stays. */
    @Test
    fun limitAboveTheBanksMaximumIsRefused() {
        val screen = dailyLimitScreen()
        // Lowered after the screen loaded, so its slider still offers values above 400 and only
        // the save can refuse.
        customer.bankLimit = 400
        screen.saveDailyLimit(500 / 50)
        // No activity at all was started, so no signing flow.
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertTrue((screen as FragmentActivity).supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null)
        // Still the 250 that settingsTab set.
        assertEquals(250L, customer.dailyLimit)
    }
}
