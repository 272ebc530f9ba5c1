package com.calrinor.nl.mobile.payments.activation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterEdentifierFirstTimeActivity
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterUserEdentifier2Activity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.StartAddUserActivity
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeSupportInput
import util.text2.StringProvider
import edentifier.Edentifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import util.crypto6.HexCodec
import util.store4.ProfileStore
import org.koin.core.context.KoinContextHandler
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Activation with account number, card number and the card reader, from the welcome screen's existing-user button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class CardReaderActivationTest {

    companion object {
        private val backend = BackendServer(8480)
        private val customer = backend.state().addCustomer(417164300L, 123, "4171643")
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun Activity.next(): Activity {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var started: Intent? = null
        await { shadowOf(this).nextStartedActivity?.also { started = it } != null }
        val intent = started!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    private fun Activity.view(id: Int): View = findViewById(id)

    /** Types what the card reader answers to the challenge the screen shows, with the given card. */
    private fun Activity.respond(cardSecret: ByteArray) {
        val shown = view(R.id.sign_code_field) as TextView
        await { shown.text.isNotEmpty() }
        (view(R.id.sign_enter_response_field) as EditText).setText(Edentifier.response(cardSecret, shown.text.toString().replace(" ", "")))
        view(R.id.sign_button_next).performClick()
    }

    private fun accountNumberScreen(): Activity {
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get().next()
        assertEquals(SaldoLauncherActivity::class.java, launcher.javaClass)
        launcher.view(R.id.tour_existing_user).performClick()
        return launcher.next().next()
    }

    private fun logonChallenge(): Activity {
        val account = accountNumberScreen()
        (account.view(R.id.idnv_account_input_et) as EditText).setText("NL91 ABNA 0417 1643 00")
        account.view(R.id.idnv_account_next).performClick()
        val card = account.next()
        (card.view(R.id.idnv_card_input) as TextInputLayout).editText!!.setText("123")
        card.view(R.id.idnv_card_next).performClick()
        val addUser = card.next()
        assertEquals(StartAddUserActivity::class.java, addUser.javaClass)
        addUser.view(R.id.register_user_button).performClick()
        val cardReader = addUser.next().next()
        assertEquals(RegisterUserEdentifier2Activity::class.java, cardReader.javaClass)
        cardReader.view(R.id.register_user_edentifier_button_next).performClick()
        val challenge = cardReader.next()
        assertEquals(RegisterEdentifierFirstTimeActivity::class.java, challenge.javaClass)
        val data = challenge.intent.getBundleExtra("extra_bundle")!!.getParcelable<RegistrationValue>("ARG_DATA_KEY")!!
        assertEquals(listOf(417164300L, 123, DeviceType.EDENTIFIER2), listOf(data.accountNumber, data.cardNumber, data.deviceType))
        return challenge
    }

    @Test
    fun cardReaderActivatesTheApp() {
        val context = RuntimeEnvironment.getApplication()
        backend.state().provisioningKeys[context.getString(R.string.server_provisioning_key_id)] =
            HexCodec.fromHex(context.getString(R.string.server_provisioning_key))
        val challenge = logonChallenge()
        challenge.respond(customer.cardSecret)
        val password = challenge.next()
        val input = password.view(R.id.passcode) as PasscodeSupportInput
        "1357913579".forEach { input.onDigit(it); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        val limit = password.next()
        await { limit.view(R.id.set_daily_limit_button_next).isEnabled }
        limit.view(R.id.set_daily_limit_button_next).performClick()
        val sign = limit.next()
        sign.respond(customer.cardSecret)
        val profile = sign.next()
        (profile.view(R.id.update_profile_alias) as EditText).setText("Kaartlezer")
        profile.view(R.id.register_update_profile_button_done).performClick()
        assertEquals(DashboardMainActivity::class.java, profile.next().javaClass)
        val device = backend.state().boundDevices.values.single { it.customer == customer }
        assertEquals(listOf("ACTIVE", "13579", 1000L), listOf(device.status, device.pin, customer.dailyLimit))
        val profiles = runBlocking(Dispatchers.IO) { KoinContextHandler.get().get<ProfileStore>().observeAll().first() }
        assertTrue(profiles.any { it.accountNumber == 417164300L && it.deviceBindingToolId == device.toolId })
    }

    @Test
    fun wrongCardReaderResponseIsRefused() {
        val challenge = logonChallenge() as FragmentActivity
        challenge.respond(ByteArray(16))
        await { challenge.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null }
        val dialog = challenge.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG")!!
        val shown = dialog.requireArguments().getParcelable<ErrorData>("ERROR_INFO_KEY")!!.message
        assertEquals(KoinContextHandler.get().get<StringProvider>().getString("MESSAGE_SEC02L_0030"), shown)
    }

    @Test
    fun wrongAccountNumberShowsTheCodesMessage() {
        val account = accountNumberScreen()
        (account.view(R.id.idnv_account_input_et) as EditText).setText("NL92 ABNA 0417 1643 00")
        ShadowLooper.idleMainLooper()
        val layout = account.view(R.id.idnv_account_input_layout) as TextInputLayout
        assertEquals(account.getString(R.string.deviceBinding_accountNumber_textHintError), layout.error.toString())
        assertEquals(false, account.view(R.id.idnv_account_next).isEnabled)
    }
}
