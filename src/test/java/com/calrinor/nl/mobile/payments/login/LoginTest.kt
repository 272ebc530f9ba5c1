/*
 * Drives the PIN login of the real app under Robolectric against a local backend stub. bind enrols
 * the device through the app's own AuthService inside a stub session whose PIN is 13579.
 * loginScreen then walks splash and launcher to the LoginFragment, and enterPin presses its
 * keypad. The tests check four outcomes: a wrong PIN's error dialog, the dashboard followed by
 * logout after five idle minutes, a rejected app version that stops login before any challenge,
 * and a deprecated version whose advice can be closed to go on. Each test starts its own server,
 * and tearDown stops it and Koin.
 */
package com.calrinor.nl.mobile.payments.login

import com.calrinor.nl.mobile.payments.activation.await
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import backendstub.SessionEndpoints
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.appcompat.state.StatusContent
import util.appcompat2.AppCompatFragment
import util.crypto6.HexCodec
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.formdata.ParcelableNameValueSet
import util.manager.AccountStore
import util.network.AuthService
import util.text2.StringProvider
import java.util.concurrent.TimeUnit

/** Log in with the 5-digit PIN from the start of a device the binding left bound; after inactivity the session ends at the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class LoginTest {

    /**
     * A new instance per test means a new server and empty stub state for each test.
     */
    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        // Clears Koin so the next test's application can start it again.
        stopKoin()
    }

    /** The device binding's enrolment (SoftTokenManager.enroll), in a session where the customer proved the new PIN 13579. */
    private fun bind() {
        val context = RuntimeEnvironment.getApplication()
        val state = backend.state()
        // Registers the app's provisioning key, under the id read from the same resources, in the
        // stub's key map, so the stub holds the key the enrolment uses.
        state.provisioningKeys[context.getString(R.string.server_provisioning_key_id)] =
            HexCodec.fromHex(context.getString(R.string.server_provisioning_key))
        // Adds the customer and opens a stub session for it; the returned cookie identifies that
        // session.
        val cookie = state.openSession(state.addCustomer(123456789L, 42, "1234567"))
        // The PIN the tests type to succeed.
        state.sessions.getValue(cookie).pin = "13579"
        val koin = KoinContextHandler.get()
        // Puts the session cookie in the app's cookie store, so the enrol call below runs inside
        // that session.
        koin.get<NameValueContainer>(named("CookieStoreManager"))
            .add(ParcelableNameValueSet().apply { addPair(ParcelableNameValue(SessionEndpoints.COOKIE, cookie)) })
        // The base and sequence numbers match the customer added above.
        koin.get<AuthService>().enroll(UserProfile().apply { baseNumber = 123456789L; sequenceNumber = 42 })
    }


    /** The app's start on the bound device: splash, launcher, login screen. */
    private fun loginScreen(bound: Boolean = true): Pair<FragmentActivity, LoginFragment> {
        val accounts = KoinContextHandler.get().get<AccountStore>()
        // Unbound, the profile is only stored in the AccountStore and no enrolment takes place.
        if (bound) bind() else accounts.updateAccount(UserProfile().apply { baseNumber = 123456789L; sequenceNumber = 42; phone = "0123456789_04_00001" }, true)
        // The launcher routes on the store's first load from its database: wait until that load holds the profile.
        await { accounts.profilesUpdated.value == true && accounts.hasProfiles() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper's clock by one second so the splash's pending work runs and
        // starts the launcher.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Builds the launcher from the intent the splash started; it is null if the splash started
        // nothing.
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The cast fails if the launcher's main content is anything other than the login screen.
        return launcher to launcher.supportFragmentManager.findFragmentByTag("MAIN_CONTENT_FRAGMENT_TAG") as LoginFragment
    }

    /** Types the PIN on the login screen's keypad, key by key. */
    private fun LoginFragment.enterPin(pin: String) {
        val keypad = childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG")!!.requireView()
        val keys = listOf(R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9)
        // Digit characters map to key ids through c - '0'; any non-digit gives an index outside
        // 0..9 and throws.
        pin.forEach { keypad.findViewById<android.view.View>(keys[it - '0']).performClick() }
    }

    @Test
    fun wrongPinIsRefused() {
        val (launcher, login) = loginScreen()
        login.enterPin("11111")
        await { launcher.supportFragmentManager.findFragmentByTag("DIALOG_ERROR_TAG") != null }
        val dialog = launcher.supportFragmentManager.findFragmentByTag("DIALOG_ERROR_TAG") as ErrorDialogFragment
        // No started activity means the wrong PIN kept the user on the login screen.
        assertNull(shadowOf(launcher).nextStartedActivity)
        val shown = dialog.requireArguments().getParcelable<ErrorData>("ERROR_INFO_KEY")!!.message
        // The dialog's message must be the app's text for the stub's wrong-PIN code.
        assertEquals(KoinContextHandler.get().get<StringProvider>().getString(SessionEndpoints.WRONG_PIN), shown)
    }

    @Test
    fun rightPinOpensDashboardAndInactivityLogsOut() {
        val (launcher, login) = loginScreen()
        login.enterPin("13579")
        var next: android.content.Intent? = null
        // nextStartedActivity removes the intent from the queue, so the await keeps it in next.
        await { shadowOf(launcher).nextStartedActivity?.also { next = it } != null }
        assertEquals(DashboardMainActivity::class.java.name, next!!.component!!.className)
        // Exactly one stub session is logged in and tied to a device.
        assertEquals(1, backend.state().sessions.values.count { it.loggedIn && it.device != null })

        // Moves the looper clock five minutes ahead so the inactivity timer fires.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES)
        val restart = shadowOf(launcher).nextStartedActivity
        assertEquals(SaldoLauncherActivity::class.java.name, restart.component!!.className)
        // The logout reason travels as the enum's ordinal inside the extra_bundle extras.
        assertEquals(LogoutReason.LOGOUT_INTERACTION_TIMER.ordinal, restart.getBundleExtra("extra_bundle")!!.getInt("LOGOUT_REASON"))
        // The app's logout must also end the session at the stub.
        await { backend.state().sessions.values.none { it.loggedIn && it.device != null } }
    }

    @Test
    fun rejectedAppVersionForcesUpdate() {
        // A version rule the test expects to reject this app version.
        backend.state().appVersionRule = BackendState.VersionRule("999", "999")
        val (launcher, login) = loginScreen(bound = false)
        login.enterPin("13579")
        await { AppCompatFragment.find(launcher.supportFragmentManager) != null }
        val compat = AppCompatFragment.find(launcher.supportFragmentManager)!!
        assertTrue(compat.requireArguments().getParcelable<StatusContent>("APP_COMPAT_STATE") is StatusContent.Rejected)
        // The app stops before requesting a login challenge, so the version check comes first.
        assertTrue(backend.requests().none { it.contains("loginchallenge") })
    }

    @Test
    fun deprecatedAppVersionAdvisesUpdateAndLetsLoginGoOn() {
        // A version rule the test expects to flag this app as deprecated but still allowed.
        backend.state().appVersionRule = BackendState.VersionRule("0", "999")
        val (launcher, login) = loginScreen()
        // Enters the PIN and waits until the advice fragment has a view. It is called twice
        // because, after the store page opens, the PIN is typed again.
        fun advice(): AppCompatFragment {
            login.enterPin("13579")
            await { AppCompatFragment.find(launcher.supportFragmentManager)?.view != null }
            return AppCompatFragment.find(launcher.supportFragmentManager)!!
        }
        val compat = advice()
        assertTrue(compat.requireArguments().getParcelable<StatusContent>("APP_COMPAT_STATE") is StatusContent.Deprecated.DeprecatedApp)
        // Its update button opens the app's page in the store; closed, the advice lets the login go on to the dashboard.
        compat.requireView().findViewById<android.view.View>(R.id.resultPrimaryButton).performClick()
        // The update button opens the store page for this package.
        assertEquals("market://details?id=${launcher.packageName}", shadowOf(launcher).nextStartedActivity.dataString)
        ShadowLooper.idleMainLooper()
        // Closing the second advice lets the login go on.
        advice().requireView().findViewById<android.view.View>(R.id.resultCloseButton).performClick()
        var next: android.content.Intent? = null
        await { shadowOf(launcher).nextStartedActivity?.also { next = it } != null }
        assertEquals(DashboardMainActivity::class.java.name, next!!.component!!.className)
    }
}
