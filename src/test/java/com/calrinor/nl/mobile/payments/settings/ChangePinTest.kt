package com.calrinor.nl.mobile.payments.settings

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.SessionEndpoints
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsChangePasswordActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsChangePasswordFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsVerifyPasswordActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeSupportInput
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import util.text2.StringProvider

/** Changing the mobile PIN from the dashboard's settings tab: the current PIN is checked, then the new one is set on the soft token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class ChangePinTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    private lateinit var flow: ActivityController<SettingsChangePasswordFlowActivity>


    /** The PIN flow the identification-code row opens, its first screen given the current PIN [pin]; gives that screen and the bound device's PIN at the backend. */
    private fun enterCurrentPin(pin: String): Pair<FragmentActivity, () -> String> {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend, bound = true)
        flow = Robolectric.buildActivity(SettingsChangePasswordFlowActivity::class.java, dashboard.open(R.id.settings_security_list, R.string.profile_identificationcode_title)).setup()
        val screen = Robolectric.buildActivity(SettingsVerifyPasswordActivity::class.java, shadowOf(flow.get()).nextStartedActivity).setup().get()
        idle()
        pin.forEach { screen.findViewById<PasscodeInput>(R.id.passcode).onDigit(it) }
        return screen to { backend.state().boundDevices.values.single { it.customer == customer }.pin }
    }

    /** The right PIN leads to the new PIN, typed twice; the soft token's PIN is then the new one, and the flow ends as changed. */
    @Test
    fun changingThePinSetsTheNewOne() {
        val (screen, devicePin) = enterCurrentPin("13579")
        await { shadowOf(screen).peekNextStartedActivity() != null }
        val change = Robolectric.buildActivity(SettingsChangePasswordActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        val input = change.findViewById<PasscodeSupportInput>(R.id.passcode)
        "24680".forEach { input.onDigit(it) }
        idle()
        "24680".forEach { input.onDigit(it) }
        await { shadowOf(change).peekNextStartedActivity() != null }
        flow.newIntent(shadowOf(change).nextStartedActivity)
        assertEquals(Activity.RESULT_OK, shadowOf(flow.get()).resultCode)
        assertTrue(flow.get().isFinishing)
        assertEquals("24680", devicePin())
    }

    /** A current PIN that is not the soft token's is refused with the wrong-PIN message; the PIN stays. */
    @Test
    fun wrongCurrentPinIsRefused() {
        val (screen, devicePin) = enterCurrentPin("11111")
        await { screen.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") as ErrorDialogFragment
        assertEquals(KoinContextHandler.get().get<StringProvider>().getString(SessionEndpoints.WRONG_PIN), dialog.requireArguments().getParcelable<ErrorData>("ERROR_INFO_KEY")!!.message)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("13579", devicePin())
    }
}
