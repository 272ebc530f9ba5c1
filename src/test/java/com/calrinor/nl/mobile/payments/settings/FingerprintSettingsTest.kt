package com.calrinor.nl.mobile.payments.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.CancellationSignal
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.hardware.fingerprint.FingerprintManager
import android.util.Base64
import android.view.View
import android.widget.Switch
import android.widget.TextView
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.biometrics.ui.FingerprintAwarenessConfirmationActivity
import com.calrinor.nl.mobile.payments.modules.biometrics.ui.FingerprintAwarenessFlowActivity
import com.calrinor.nl.mobile.payments.modules.biometrics.ui.FingerprintAwarenessSwitchActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsFingerprintSwitchActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsFingerprintTermsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.signUserToken
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import util.network.DeviceSessionService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import util.fingerprint.FingerprintVectorStore
import util.fingerprint2.FingerprintCrypto
import util.manager.AccountStore
import java.security.KeyStore
import java.util.concurrent.Executor

/** Fingerprint login switched on and off from the settings tab, or on from the dashboard's campaign, on a device with an enrolled fingerprint; on one without, the settings say so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, shadows = [FingerprintSettingsTest.MatchingFingerprint::class])
class FingerprintSettingsTest {

    /** The device's fingerprint sensor, a stand-in: the enrolled finger is laid on at once, which unlocks the prompt's crypto object. */
    @Implements(BiometricPrompt::class)
    class MatchingFingerprint {
        @Implementation
        fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) =
            executor.execute { callback.onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)) }
    }

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    @Before
    fun fingerprintDevice() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        backend.state().texts["visualBankingTermsAndConditionsTouchID1"] = "Fingerprint terms"
    }

    /** On the switch [screen]: switched on and saved, the risk warning accepted, the terms shown and signed with the PIN; the fingerprint stand-in then confirms. */
    private fun switchOn(screen: Activity) {
        screen.findViewById<Switch>(R.id.fingerprint_switch).isChecked = true
        screen.findViewById<View>(R.id.fingerprint_save).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val termsRequest = shadowOf(screen).nextStartedActivityForResult
        val terms = Robolectric.buildActivity(SettingsFingerprintTermsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        await { terms.findViewById<TextView>(R.id.fingerprint_terms_text).text.isNotEmpty() }
        assertEquals("Fingerprint terms", terms.findViewById<TextView>(R.id.fingerprint_terms_text).text.toString())
        terms.findViewById<View>(R.id.fingerprint_terms_next).performClick()
        await { shadowOf(terms).peekNextStartedActivity() != null }
        val signingRequest = shadowOf(terms).nextStartedActivityForResult
        signUserToken(terms)
        shadowOf(terms).callOnActivityResult(signingRequest.requestCode, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        shadowOf(screen).callOnActivityResult(termsRequest.requestCode, Activity.RESULT_OK, null)
        idle()
    }

    /** From the settings tab: the profile keeps the backend's fingerprint PIN encrypted for the login, the backend the device's fingerprint usage; switched off (signed with the PIN), both drop it. */
    @Test
    fun switchingFingerprintOnAndOff() {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend, bound = true)
        val screen = Robolectric.buildActivity(SettingsFingerprintSwitchActivity::class.java, dashboard.open(R.id.settings_security_list, R.string.profile_fingerprint_title)).setup().get()
        idle()
        switchOn(screen)
        assertEquals(100, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        val device = backend.state().boundDevices.values.single { it.customer == customer }
        assertEquals("0", device.fingerprintUsage)
        val keyStore = KoinJavaComponent.get(KeyStore::class.java, named("BIOMETRICS_KEY_STORE"))
        val cipher = FingerprintCrypto.createCipher()
        FingerprintCrypto.initCipherForDecrypt(keyStore, cipher, Base64.decode(KoinJavaComponent.get(FingerprintVectorStore::class.java).fingerprintVector, Base64.DEFAULT))
        assertEquals(device.fingerprintPin, String(cipher.doFinal(KoinJavaComponent.get(AccountStore::class.java).selectedAccount.signature)))

        // Switched off again, signed with the PIN: the profile drops the encrypted PIN, the backend disables the usage.
        val off = Robolectric.buildActivity(SettingsFingerprintSwitchActivity::class.java, dashboard.open(R.id.settings_security_list, R.string.profile_fingerprint_title)).setup().get()
        idle()
        assertTrue(off.findViewById<Switch>(R.id.fingerprint_switch).isChecked)
        off.findViewById<Switch>(R.id.fingerprint_switch).isChecked = false
        off.findViewById<View>(R.id.fingerprint_save).performClick()
        await { shadowOf(off).peekNextStartedActivity() != null }
        val offRequest = shadowOf(off).nextStartedActivityForResult
        signUserToken(off)
        shadowOf(off).callOnActivityResult(offRequest.requestCode, Activity.RESULT_OK, null)
        assertEquals(200, shadowOf(off).resultCode)
        assertEquals("1", device.fingerprintUsage)
        assertFalse(KoinJavaComponent.get(AccountStore::class.java).selectedAccount.hasSignature())
    }

    /** The dashboard's fingerprint campaign: "yes please" opens the awareness switch; switched on, it ends on the confirmation page, whose button closes the flow. A usage the bank disables later reads as blocked in the settings. */
    @Test
    fun awarenessFromTheDashboardSwitchesFingerprintOn() {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend, bound = true, tab = 0)
        dashboard.supportFragmentManager.findFragmentByTag("FINGERPRINT_AWARENESS")!!.requireView().findViewById<View>(R.id.resultPrimaryButton).performClick()
        val flow = Robolectric.buildActivity(FingerprintAwarenessFlowActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup()
        val screen = Robolectric.buildActivity(FingerprintAwarenessSwitchActivity::class.java, shadowOf(flow.get()).nextStartedActivity).setup().get()
        idle()
        switchOn(screen)
        val confirmation = Robolectric.buildActivity(FingerprintAwarenessConfirmationActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        confirmation.findViewById<View>(R.id.confirmationButton).performClick()
        flow.newIntent(shadowOf(confirmation).nextStartedActivity)
        assertTrue(flow.get().isFinishing)
        val device = backend.state().boundDevices.values.single { it.customer == customer }
        assertEquals("0", device.fingerprintUsage)
        assertTrue(KoinJavaComponent.get(AccountStore::class.java).selectedAccount.hasSignature())

        // The bank disables the usage elsewhere: the settings switch then shows it off with the code's blocked-tool text, and the profile drops its PIN.
        device.fingerprintUsage = "1"
        dashboard.findViewById<TabsLayout>(R.id.dashboard_tabs).selectTabAndNotify(3)
        idle()
        val settings = Robolectric.buildActivity(SettingsFingerprintSwitchActivity::class.java, dashboard.open(R.id.settings_security_list, R.string.profile_fingerprint_title)).setup().get()
        idle()
        assertFalse(settings.findViewById<Switch>(R.id.fingerprint_switch).isChecked)
        assertEquals(settings.getString(R.string.fingerprint_label_blockedTool), settings.findViewById<TextView>(R.id.fingerprint_disabled_warning_text).text.toString())
        assertFalse(KoinJavaComponent.get(AccountStore::class.java).selectedAccount.hasSignature())
    }

    /** A device with a fingerprint sensor but no finger enrolled: the settings' fingerprint screen says that no fingerprint is set. */
    @Test
    fun sensorWithoutEnrolledFingerprintSaysNoneIsSet() {
        Shadow.extract<ShadowFingerprintManager>(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager::class.java)).setDefaultFingerprints(0)
        val (dashboard, _) = SettingsSteps.settingsTab(backend, bound = true)
        val screen = Robolectric.buildActivity(SettingsFingerprintSwitchActivity::class.java, dashboard.open(R.id.settings_security_list, R.string.profile_fingerprint_title)).setup().get()
        val error = screen.findViewById<TextView>(R.id.content_state_error_text)
        await { error.isShown }
        assertEquals(screen.getString(R.string.fingerprint_label_errorNotEnrolled), error.text.toString())
    }

    /** Switched on, the fingerprint logs in at the app's next start: the login screen asks for it at once, the backend checks the fingerprint PIN, the dashboard opens. */
    @Test
    fun fingerprintLogsIn() {
        val (dashboard, _) = SettingsSteps.settingsTab(backend, bound = true)
        switchOn(Robolectric.buildActivity(SettingsFingerprintSwitchActivity::class.java, dashboard.open(R.id.settings_security_list, R.string.profile_fingerprint_title)).setup().get().also { idle() })
        KoinJavaComponent.get(DeviceSessionService::class.java).logout()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        await { shadowOf(launcher).peekNextStartedActivity() != null }
        assertEquals(DashboardMainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(backend.state().sessions.values.any { it.loggedIn && it.fingerprint })
    }
}
