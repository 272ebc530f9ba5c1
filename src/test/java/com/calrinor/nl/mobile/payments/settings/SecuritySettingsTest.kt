package com.calrinor.nl.mobile.payments.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenSoftTokenActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.BoundDeviceListActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDailyLimitActivity
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageSettingsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsScreenshotsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.SettingsOverviewListView
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout
import com.calrinor.nl.mobile.payments.shared.ui.component.dailylimit.DailyLimitView
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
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
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.formdata.ParcelableNameValueSet
import util.crypto6.HexCodec
import util.manager.AccountStore
import util.network.AuthService
import util.network.DashboardService
import util.network.DeviceSessionService
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/** The security settings a logged-in user reaches from the dashboard's settings tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class SecuritySettingsTest {

    companion object {
        private const val CUSTOMER = "1234567"
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }

    private lateinit var customer: BackendState.Customer

    /** A logged-in dashboard (as DashboardTest sets it up) on its settings tab; with [bound], its soft token was bound in the session with PIN 13579 (as LoginTest does). */
    private fun settingsTab(bound: Boolean = false): DashboardMainActivity {
        val state = backend.state()
        customer = state.addCustomer(123456789L, 42, CUSTOMER).apply { dailyLimit = 250 }
        val cookie = state.openSession(customer)
        KoinJavaComponent.get(NameValueContainer::class.java, named("CookieStoreManager")).add(ParcelableNameValueSet().apply { addPair(ParcelableNameValue("SMSession", cookie)) })
        val profile = UserProfile().apply { baseNumber = 123456789L; sequenceNumber = 42 }
        if (bound) {
            val context = RuntimeEnvironment.getApplication()
            state.provisioningKeys[context.getString(R.string.server_provisioning_key_id)] = HexCodec.fromHex(context.getString(R.string.server_provisioning_key))
            state.sessions.getValue(cookie).pin = "13579"
            KoinJavaComponent.get(AuthService::class.java).enroll(profile)
        } else KoinJavaComponent.get(AccountStore::class.java).updateAccount(profile, false)
        KoinJavaComponent.get(DeviceSessionService::class.java).storeSession(DeviceInfo().apply { pushToken = CUSTOMER; name = CUSTOMER })
        KoinJavaComponent.get(DashboardService::class.java).isAvailable()
        val intent = DashboardMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, EnumSet.of(AfterLoginAction.NONE))
        val activity = Robolectric.buildActivity(DashboardMainActivity::class.java, intent).setup().get()
        idle()
        activity.findViewById<TabsLayout>(R.id.dashboard_tabs).selectTabAndNotify(3)
        idle()
        return activity
    }

    /** Taps the settings row titled [title] in the list [listId]; gives the screen it starts. */
    private fun DashboardMainActivity.open(listId: Int, title: Int): Intent {
        val list = findViewById<SettingsOverviewListView>(listId)
        val adapter = list.adapter!!
        (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
            .first { it.findViewById<TextView>(R.id.item_button_title).text == getString(title) }.performClick()
        idle()
        return shadowOf(this).nextStartedActivity
    }

    /** Signs the flow [screen] started with the soft token's PIN; gives the flow's finishing intent. */
    private fun sign(screen: Activity): Intent {
        val flow = Robolectric.buildActivity(SigningUserTokenFlowActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val signing = Robolectric.buildActivity(SigningUserTokenSoftTokenActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get()
        idle()
        "13579".forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        repeat(100) { if (shadowOf(signing).peekNextStartedActivity() == null) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }
        return shadowOf(signing).nextStartedActivity
    }

    private fun Activity.secure() = window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    /** Screenshots are blocked until the user allows them; then every screen, old and new, lets them be taken. */
    @Test
    fun allowingScreenshotsClearsTheSecureFlag() {
        val dashboard = settingsTab()
        val intent = dashboard.open(R.id.settings_security_list, R.string.profile_screenshots_title)
        assertEquals(SettingsScreenshotsActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(SettingsScreenshotsActivity::class.java, intent).setup().get()
        assertEquals(true, screen.secure())
        screen.findViewById<Switch>(R.id.screenshots_switch).performClick()
        screen.finish()
        val language = dashboard.open(R.id.settings_security_list, R.string.profile_language_title)
        assertEquals(false, Robolectric.buildActivity(LanguageSettingsActivity::class.java, language).setup().get().secure())
    }

    /** Removing another bound device is signed with the soft token; the backend drops it and the list shows only this device. */
    @Test
    fun removingAnotherDeviceIsSignedAndDropsIt() {
        val dashboard = settingsTab(bound = true)
        val other = "0123456789_04_00002"
        backend.state().boundDevices[other] = BackendState.BoundDevice(other, customer, "other-phone", "Tablet", "1").apply { status = "ACTIVE" }
        val intent = dashboard.open(R.id.settings_security_list, R.string.profile_deviceRegistrations_title)
        val screen = Robolectric.buildActivity(BoundDeviceListActivity::class.java, intent).setup().get()
        idle()
        val list = screen.findViewById<ListView>(R.id.device_list)
        assertEquals(3, list.adapter.count)
        list.adapter.getView(2, null, list).findViewById<View>(R.id.bound_device_delete_icon).performClick()
        idle()
        val flow = shadowOf(screen).peekNextStartedActivityForResult()
        assertEquals(SigningUserTokenFlowActivity::class.java.name, sign(screen).component!!.className)
        assertFalse(other in backend.state().boundDevices)
        shadowOf(screen).callOnActivityResult(flow.requestCode, Activity.RESULT_OK, null)
        idle()
        assertEquals(2, list.adapter.count)
    }

    /** The daily limit screen reached from the settings tab, showing the customer's limit. */
    private fun dailyLimitScreen(): Activity {
        val intent = settingsTab(bound = true).open(R.id.settings_accounts_list, R.string.profile_dailyLimit_title)
        val screen = Robolectric.buildActivity(SettingsDailyLimitActivity::class.java, intent).setup().get()
        idle()
        assertEquals(250, screen.findViewById<DailyLimitView>(R.id.daily_limit_picker).currentSelectedValue)
        return screen
    }

    private fun Activity.saveDailyLimit(limit: Int) {
        findViewById<CustomSeekBar>(R.id.dailyLimitSeekBar).seekBar.progress = limit / 50
        findViewById<View>(R.id.set_daily_limit_button_next).performClick()
        idle()
    }

    /** The daily limit screen shows the customer's limit; a new one is signed with the soft token, stored at the backend, and the screen closes as saved. */
    @Test
    fun changingTheDailyLimitIsSignedAndStored() {
        val screen = dailyLimitScreen()
        screen.saveDailyLimit(500)
        val flow = shadowOf(screen).peekNextStartedActivityForResult()
        sign(screen)
        assertEquals(500L, customer.dailyLimit)
        shadowOf(screen).callOnActivityResult(flow.requestCode, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    /** A limit above the bank's maximum (lowered since the screen loaded) is refused: the screen shows the error, nothing is signed, the limit stays. */
    @Test
    fun limitAboveTheBanksMaximumIsRefused() {
        val screen = dailyLimitScreen()
        customer.bankLimit = 400
        screen.saveDailyLimit(500)
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertTrue((screen as FragmentActivity).supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null)
        assertEquals(250L, customer.dailyLimit)
    }
}
