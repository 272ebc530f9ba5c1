package com.calrinor.nl.mobile.payments.activation

import android.app.Activity
import android.view.View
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
import org.junit.AfterClass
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
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private fun Activity.next(): Activity {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val intent = shadowOf(this).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    private fun Activity.view(id: Int): View = findViewById(id)

    private fun accountNumberScreen(): Activity {
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get().next()
        assertEquals(SaldoLauncherActivity::class.java, launcher.javaClass)
        launcher.view(R.id.tour_existing_user).performClick()
        return launcher.next().next()
    }

    @Test
    fun accountAndCardNumberLeadToCardReaderRegistration() {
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
