/*
 * Drives the contact form in Robolectric against a backend stub that the companion starts once
 * before the class and stops after it. The test sets the onboarding scope and builds the form from
 * an intent carrying an application bundle. It then types into the e-mail field and moves focus to
 * the phone field, so the check runs when the e-mail field is left. Finally it reads the e-mail
 * layout's error text: the invalid-address string for a malformed value, and null once a valid
 * address is entered.
 */
package com.calrinor.nl.mobile.payments.onboarding

import android.os.Bundle
import android.widget.EditText
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.COBDataEntryContactActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.onboardingscope.OnboardingScopeManager

/** The contact form refuses a malformed e-mail address with its own message once the field is left (on a phone's screen, which holds the whole form). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en-w411dp-h891dp")
class ContactValidationTest {

    companion object {
        /**
         * One stub on port 8480 is shared by every test in the class, which is why it is started
         * and stopped in class-level hooks.
         */
        private val backend = BackendServer(8480)
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun malformedEmailRefused() {
        // The scope is set before the activity is built, so the form's creation already runs under
        // it.
        KoinJavaComponent.get(OnboardingScopeManager::class.java).setScope(CustomerOnboardingScope.COB)
        // As identification's Continue route hands the application over.
        val data = Bundle().apply { putParcelable("ONBOARDING_DATA_DOMAIN", OnboardingDataDomain(orchestratorProcessId = "OP1", customerProcessId = "CP1", applicationId = "AP1")) }
        val contact = Robolectric.buildActivity(COBDataEntryContactActivity::class.java,
            COBDataEntryContactActivity.createIntent(KoinJavaComponent.get(android.content.Context::class.java), data)).setup().get()
        // Runs the work posted during setup before the fields are looked up.
        ShadowLooper.idleMainLooper()
        val email = contact.findViewById<EditText>(R.id.dataEntryEmailInputText)
        val layout = contact.findViewById<TextInputLayout>(R.id.dataEntryEmailInputLayout)
        email.requestFocus()
        email.setText("jan@")
        // Moving focus away from the e-mail field is what makes it validate "jan@".
        contact.findViewById<EditText>(R.id.dataEntryPhoneNumberInputText).requestFocus()
        ShadowLooper.idleMainLooper()
        // Compared with the string resource itself, so the expected text follows the English
        // qualifier in the config.
        assertEquals(contact.getString(R.string.customeronboarding_label_dataEntryInvalidEmail), layout.error)

        // Focus goes back to the e-mail field first, so that leaving it again fires the check for
        // the new text.
        email.requestFocus()
        email.setText("jan@example.nl")
        contact.findViewById<EditText>(R.id.dataEntryPhoneNumberInputText).requestFocus()
        ShadowLooper.idleMainLooper()
        // A null error means the earlier message was cleared, not just replaced.
        assertNull(layout.error)
    }
}
