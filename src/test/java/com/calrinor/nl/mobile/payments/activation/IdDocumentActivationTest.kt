/*
 * Walks the ID-document activation from the account-number screen to a logged-in session. Each
 * test instance gets its own backend and a customer marked idVerificationAllowed, and the
 * SpecimenPassportIsoDep shadow is installed through @Config. Remote-config defaults switch the
 * ID-verification path on, and Robolectric's NFC shadows report an enabled adapter. follow waits
 * until the current screen has started the next one before building it. The test checks screen
 * classes where the path turns: method choice, page scan, chip scan, selfie scan and signing.
 * Finally it waits for the backend's device to become ACTIVE and the local profile to appear, then
 * logs in with the PIN.
 */
package com.calrinor.nl.mobile.payments.activation

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVChooseMethodActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVNfcScanActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVScanActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVSigningActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin.COBPasscodeInputV2
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import util.manager.AccountStore
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import util.crypto6.HexCodec

/** Activation with an ID document, from the welcome screen's existing-user button: the specimen passport's page and chip, a selfie, PIN, limit and signing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en", shadows = [SpecimenPassportIsoDep::class])
class IdDocumentActivationTest {

    private val backend = BackendServer(8480).start()
    private val customer = backend.state().addCustomer(417164300L, 123, "4171643").apply { idVerificationAllowed = true }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The screen this one starts next, once it has (time passes for its animations and calls). */
    private fun Activity.follow(): Activity {
        // It peeks rather than takes the intent, because next() reads and consumes it afterwards.
        SettingsSteps.await { shadowOf(this).peekNextStartedActivityForResult() != null }
        return next()
    }

    private fun Activity.tap(id: Int) {
        // Waits until the view exists and is shown; before that, findViewById can return null.
        SettingsSteps.await { findViewById<View>(id)?.isShown == true }
        view(id).performClick()
    }

    @Test
    fun passportActivatesTheApp() {
        // The allowlist is an empty JSON array.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("device_binding_idv_enabled" to true, "device_binding_idv_allowlist" to "[]"))
        // The app sees NFC only when the hardware flag, the system feature and the enabled adapter
        // below are all set.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()))
        nfc.setEnabled(true)
        // The backend serves the privacy-consent texts, each set to its key followed by " text".
        listOf("privacyConsentTitle", "privacyConsentBody", "privacyConsentPrivacyStatement", "privacyConsentButton")
            .forEach { backend.state().texts[it] = "$it text" }
        val context = RuntimeEnvironment.getApplication()
        // This is the same provisioning key set-up as in the card-reader activation.
        backend.state().provisioningKeys[context.getString(R.string.server_provisioning_key_id)] =
            HexCodec.fromHex(context.getString(R.string.server_provisioning_key))

        val account = accountNumberScreen()
        (account.view(R.id.idnv_account_input_et) as EditText).setText("NL91 ABNA 0417 1643 00")
        account.view(R.id.idnv_account_next).performClick()
        val card = account.follow()
        (card.view(R.id.idnv_card_input) as TextInputLayout).editText!!.setText("123")
        card.view(R.id.idnv_card_next).performClick()
        val choose = card.follow()
        assertEquals(DeviceBindingIdnVChooseMethodActivity::class.java, choose.javaClass)
        choose.tap(R.id.idnv_choose_method_passport)
        // Choosing the passport opens a fragment by tag, and its primary button continues the
        // flow.
        val methods = (choose as FragmentActivity).supportFragmentManager
        SettingsSteps.await { methods.findFragmentByTag("DEVICE_BINDING_METHODS_FRAGMENT_TAG")?.view != null }
        methods.findFragmentByTag("DEVICE_BINDING_METHODS_FRAGMENT_TAG")!!.requireView().findViewById<View>(R.id.resultPrimaryButton).performClick()

        // The consent screen is two screens after the method choice.
        val consent = choose.follow().follow()
        consent.tap(R.id.idnv_privacy_consent_continue)
        val pageInstructions = consent.follow()
        pageInstructions.tap(R.id.idnv_instructions_continue)
        // The page scan is two screens after its instructions.
        val pageScan = pageInstructions.follow().follow()
        assertEquals(DeviceBindingIdnVScanActivity::class.java, pageScan.javaClass)

        val chipInstructions = pageScan.follow()
        chipInstructions.tap(R.id.idnv_instructions_continue)
        val chipScan = chipInstructions.follow()
        assertEquals(DeviceBindingIdnVNfcScanActivity::class.java, chipScan.javaClass)
        // The tag is dispatched only after the chip-scan screen has put the adapter in reader
        // mode.
        SettingsSteps.await { nfc.isInReaderMode }
        // An ISO-DEP tag (technology 3), as the platform hands it over (API 35 adds the tag's cookie).
        val mock = Tag::class.java.declaredMethods.single { it.name == "createMockTag" }
        // createMockTag takes a different number of parameters on different API levels, so copyOf
        // trims or null-pads the arguments to parameterCount. With three parameters the 0L cookie
        // is dropped; with four it is passed. The tag's id is 1,2,3,4, its technology list is [3],
        // and its extras are one empty Bundle.
        val tag = mock.invoke(null, *arrayOf<Any>(byteArrayOf(1, 2, 3, 4), intArrayOf(3), arrayOf(Bundle()), 0L).copyOf(mock.parameterCount)) as Tag
        // Dispatching the tag hands it to the reader callback registered in reader mode.
        nfc.dispatchTagDiscovered(tag)
        // The chip is read off the main thread; its data goes to the bank for verification.
        SettingsSteps.await { backend.requests().any { it.contains("verifydocument") } }

        val selfieInstructions = chipScan.follow()
        selfieInstructions.tap(R.id.idnv_instructions_continue)
        val selfieScan = selfieInstructions.follow()
        assertEquals(DeviceBindingIdnVScanActivity::class.java, selfieScan.javaClass)
        val limit = selfieScan.follow()
        limit.tap(R.id.idnv_daily_limit_next)
        // By the time the limit screen's next button is tapped, the backend holds a document check
        // id and a checked selfie for the customer.
        assertEquals(listOf(true, true), listOf(customer.documentCheckId != null, customer.selfieChecked))
        val pin = limit.follow()
        "13579".forEach { pin.findViewById<COBPasscodeInputV2>(R.id.idnv_enter_pin_input).onDigit(it) }
        // The confirm-PIN screen is two screens after the PIN screen.
        val confirm = pin.follow().follow()
        "13579".forEach { confirm.findViewById<PasscodeInputV2>(R.id.idnv_enter_pin_input).onDigit(it) }
        val signing = confirm.follow()
        assertEquals(DeviceBindingIdnVSigningActivity::class.java, signing.javaClass)
        // Signing proceeds without input; the wait ends once the backend marks this customer's
        // device ACTIVE.
        SettingsSteps.await { backend.state().boundDevices.values.any { it.customer == customer && it.status == "ACTIVE" } }
        val device = backend.state().boundDevices.values.single { it.customer == customer }
        assertEquals(listOf("ACTIVE", "13579"), listOf(device.status, device.pin))
        val profiles = KoinContextHandler.get().get<AccountStore>()
        // accountList can be null before profiles load; the null-safe call with == true treats
        // that case as not yet present.
        SettingsSteps.await { profiles.accountList?.any { it.phone == device.toolId && it.baseNumber == 417164300L } == true }
        // logIn waits up to thirty seconds for the login. The assertion then requires a logged-in
        // session tied to this exact device.
        ActivationSteps.logIn(device.toolId, "13579")
        assertTrue(backend.state().sessions.values.any { it.customer == customer && it.loggedIn && it.device == device })
    }
}
