/*
 * Drives the card-reader activation screens with the CardReaderSteps helpers against one backend.
 * All tests in the class share it, and it is started and stopped once. The customer (account
 * 417164300, card 123, bank limit 2500) is added to the backend's state when the companion is
 * initialised, before any test runs. One test completes the activation and checks the bound device
 * and the stored profile. The other two check how the app refuses a card-reader response computed
 * from the wrong secret and an altered account number.
 */
package com.calrinor.nl.mobile.payments.activation

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.google.android.material.textfield.TextInputLayout
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import util.text2.StringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import util.store4.ProfileStore
import org.koin.core.context.KoinContextHandler
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Activation with account number, card number and the card reader, from the welcome screen's existing-user button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class CardReaderActivationTest {

    companion object {
        private val backend = BackendServer(8480)
        private val customer = backend.state().addCustomer(417164300L, 123, "4171643").apply { bankLimit = 2500 }
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun cardReaderActivatesTheApp() {
        val challenge = logonChallenge()
        challenge.respond(customer.cardSecret)
        // next() opens the screen the challenge starts once the response is accepted; activate
        // then enters the PIN, sets the limit, signs and names the profile.
        challenge.next().activate(backend, customer)
        val device = backend.state().boundDevices.values.single { it.customer == customer }
        // 13579 is the PIN that activate types, and 2500 is the limit it slides to, which equals
        // the bank limit set on the customer above.
        assertEquals(listOf("ACTIVE", "13579", 2500L), listOf(device.status, device.pin, customer.dailyLimit))
        val profiles = runBlocking(Dispatchers.IO) { KoinContextHandler.get().get<ProfileStore>().observeAll().first() }
        assertTrue(profiles.any { it.accountNumber == 417164300L && it.deviceBindingToolId == device.toolId })
    }

    @Test
    fun wrongCardReaderResponseIsRefused() {
        val challenge = logonChallenge() as FragmentActivity
        // The secret differs from the customer's, so the response computed from it is not the one
        // the challenge calls for.
        challenge.respond(ByteArray(16))
        await { challenge.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null }
        val dialog = challenge.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG")!!
        // The error fragment carries its ErrorData in its arguments under ERROR_INFO_KEY; the
        // message is compared with the StringProvider text for that code.
        val shown = dialog.requireArguments().getParcelable<ErrorData>("ERROR_INFO_KEY")!!.message
        assertEquals(KoinContextHandler.get().get<StringProvider>().getString("MESSAGE_SEC02L_0030"), shown)
    }

    @Test
    fun wrongAccountNumberShowsTheCodesMessage() {
        val account = accountNumberScreen()
        (account.view(R.id.idnv_account_input_et) as EditText).setText("NL92 ABNA 0417 1643 00")
        // Lets work posted to the main looper run before the field's error is read.
        ShadowLooper.idleMainLooper()
        val layout = account.view(R.id.idnv_account_input_layout) as TextInputLayout
        assertEquals(account.getString(R.string.deviceBinding_accountNumber_textHintError), layout.error.toString())
        // With the account number in error, the next button stays disabled.
        assertEquals(false, account.view(R.id.idnv_account_next).isEnabled)
    }
}
