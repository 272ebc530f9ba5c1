package com.calrinor.nl.mobile.payments.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui.ChangeEmailActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketSoftTokenActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Personal details from the dashboard's settings tab: the customer's data as the backend keeps it, and changing the e-mail address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class PersonalDetailsTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            backend.state().putBundleEntry("remotefunctionalities.json", "en", "SSO_PREFERRED_NAME_URL", backend.baseUrl() + "preferredname")
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()


    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    /** The personal-details row opens the overview with the customer's e-mail; its e-mail section opens the e-mail form. */
    private fun emailForm(): ChangeEmailActivity {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend, bound = true)
        customer.email = "jan@example.nl"
        val overview = Robolectric.buildActivity(PersonalDetailsCoordinatorActivity::class.java, dashboard.open(R.id.settings_profile_list, R.string.profile_personalDetails_title)).setup().get()
        val email = { overview.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("EMAIL_SECTION")?.view }
        await { email()?.let { "jan@example.nl" in texts(it) } == true }
        assert("jan@example.nl" in texts(email()!!)) { texts(overview.window.decorView) }
        email()!!.findViewById<View>(R.id.personal_details_overview_section_edition_btn).performClick()
        idle()
        return Robolectric.buildActivity(ChangeEmailActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get().also { idle() }
    }

    /** A new address is validated and sent, then signed with the PIN; the backend then keeps it. */
    @Test
    fun changingTheEmailStoresIt() {
        val form = emailForm()
        form.findViewById<TextView>(R.id.email_edit_text).text = "jan.nieuw@example.nl"
        idle()
        form.findViewById<View>(R.id.save_btn).performClick()
        await { shadowOf(form).peekNextStartedActivity() != null }
        val flow = Robolectric.buildActivity(SigningBasketFlowActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        idle()
        val signing = Robolectric.buildActivity(SigningBasketSoftTokenActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get()
        idle()
        assertEquals("jan@example.nl", backend.state().customers.values.single().email)
        "13579".forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        await { backend.state().customers.values.single().email != "jan@example.nl" }
        assertEquals("jan.nieuw@example.nl", backend.state().customers.values.single().email)
    }

    /** An address the form's rule refuses shows its message, and save stays off. */
    @Test
    fun invalidEmailIsRefused() {
        val form = emailForm()
        form.findViewById<TextView>(R.id.email_edit_text).text = "jan@"
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(form.getString(R.string.textField_hint_invalidEmail), form.findViewById<TextInputLayout>(R.id.email_text_input_layout).error)
        assertFalse(form.findViewById<View>(R.id.save_btn).isEnabled)
    }
}
