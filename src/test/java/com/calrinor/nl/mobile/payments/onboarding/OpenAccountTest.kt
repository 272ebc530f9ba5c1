package com.calrinor.nl.mobile.payments.onboarding

import util.manager.AccountStore
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggles
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.ConfirmActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin.COBCreateSoftTokenActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.COBFeedbackActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.thankyou.ThankYouActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.sign.CustomerOnboardingCustomSecurityDialogActivity
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.widget.CheckBox
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection.AnswersSelectionActivity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress.COBDataEntryAddressActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.COBDataEntryContactActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.COBDataEntryTaxActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.selectgift.CustomerOnboardingMedicalStudentGiftActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.COBDataEntryTaxSearchCountryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.COBDataEntryPlaceOfBirthActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca.COBDataEntryTaxFatcaActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.COBDataEntryTaxSelectedCountryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new.TaxIdentificationNumberActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails.COBPackageDetailsActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.COBProductSelectionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A new user starts opening an account from the welcome screen: the introduction creates the application, then a package is chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en", shadows = [OutsideMaintenanceWindow::class])
class OpenAccountTest {

    companion object {
        private val backend = BackendServer(8480)
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }

        /** The questionnaire the test gives the app: a yes/no question whose first option goes on to a multiple-answers one, whose answers end the questions. */
        private val KEYS = listOf(R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9)

        /** The next activity the given one starts, waiting for its background call. */
        fun next(activity: Activity): Intent {
            repeat(100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                shadowOf(activity).nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            error("nothing started")
        }
    }

    /** The standard package (the basic one while no campaign runs): its details shown, Continue goes on to the contact form. */
    @Test
    fun startOpeningAccount() {
        val details = Robolectric.buildActivity(COBPackageDetailsActivity::class.java,
            choosePackage(R.id.customeronboarding_standardproduct, SelectedProduct.STANDARD_PACKAGE)).setup().get()
        idle()
        assertEquals(details.getString(R.string.customeronboarding_label_basicProductDetails_title), details.findViewById<TextView>(R.id.package_details_title).text.toString())
        details.findViewById<View>(R.id.button_continue).performClick()
        assertEquals(COBDataEntryContactActivity::class.java.name, next(details).component!!.className)
    }

    /** From 23:15 to 23:44 (Amsterdam time) opening an account is closed: the welcome screen leads to the unavailable screen. */
    @Test
    fun closedDuringMaintenance() {
        OutsideMaintenanceWindow.hourAndMinute = 23 to 20
        try {
            assertEquals(UnavailableActivity::class.java.name, newUser().component!!.className)
        } finally {
            OutsideMaintenanceWindow.hourAndMinute = 12 to 0
        }
    }

    /** The welcome screen's new-user button; the intent it starts. */
    private fun newUser(): Intent {
        // The launcher routes on the profile store's first load from its database (as LoginTest waits for it).
        KoinJavaComponent.get(AccountStore::class.java).let { accounts -> await { accounts.profilesUpdated.value == true } }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        launcher.findViewById<View>(R.id.tour_new_user).performClick()
        return next(launcher)
    }

    /** Welcome to the package choice; the chosen package's details screen intent. */
    private fun choosePackage(card: Int = R.id.customeronboarding_studentproduct, product: SelectedProduct = SelectedProduct.STUDENT_PACKAGE): Intent {
        val introIntent = newUser()
        assertEquals(COBIntroductionActivity::class.java.name, introIntent.component!!.className)

        val intro = Robolectric.buildActivity(COBIntroductionActivity::class.java, introIntent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        intro.findViewById<View>(R.id.cob_introduction_continue_button).performClick()
        val selection = next(intro)
        assertEquals(COBDocumentSelectionActivity::class.java.name, selection.component!!.className)
        val data = selection.getParcelableExtra<OnboardingDataDomain>("navigation_payload")!!
        assertEquals(data.applicationId, backend.state().onboardingRequests[data.orchestratorProcessId]!!["applicationId"])

        // Identification hands the same data to the package choice.
        val products = Robolectric.buildActivity(COBProductSelectionActivity::class.java,
            Intent().putExtra("navigation_payload", data)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        products.findViewById<View>(card).performClick()
        val details = next(products)
        assertEquals(COBPackageDetailsActivity::class.java.name, details.component!!.className)
        val chosen = details.getBundleExtra("extra_bundle")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!
        assertEquals(product to data.applicationId, chosen.selectedProduct to chosen.applicationId)
        return details
    }

    /** From the package's Continue (or the contact form's intent [form]) the new customer enters contact data and an address the bank's register finds; the tax question's intent. */
    private fun enterContactAndAddress(form: Intent? = null): Intent {
        backend.state().addresses["1011AB 12"] = mapOf("zipCode" to "1011AB", "streetNumber" to "12", "thoroughfareName" to "Damstraat", "town" to "Amsterdam")
        val contact = Robolectric.buildActivity(COBDataEntryContactActivity::class.java, form ?: Robolectric.buildActivity(COBPackageDetailsActivity::class.java, choosePackage()).setup().get().let { details ->
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            details.findViewById<View>(R.id.button_continue).performClick()
            next(details)
        }).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        contact.findViewById<View>(R.id.dataEntryGreetingsContinueButton).performClick()
        contact.findViewById<EditText>(R.id.dataEntryEmailInputText).setText("jan@example.nl")
        contact.findViewById<EditText>(R.id.dataEntryPhoneNumberInputText).setText("0612345678")
        ShadowLooper.idleMainLooper()
        contact.findViewById<View>(R.id.dataEntryContinueButton).performClick()

        val address = Robolectric.buildActivity(COBDataEntryAddressActivity::class.java, next(contact)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        address.findViewById<EditText>(R.id.dataEntryPostCodeInputText).setText("1011AB")
        address.findViewById<EditText>(R.id.dataEntryHouseNumberInputText).setText("12")
        val found = address.findViewById<TextView>(R.id.dataEntryAddressResultTextView)
        repeat(100) { if (!found.isVisible) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        assertEquals("Damstraat 12\n1011AB Amsterdam", found.text.toString())
        address.findViewById<View>(R.id.dataEntryContinueButton).performClick()
        val tax = next(address)
        assertEquals(COBDataEntryTaxActivity::class.java.name, tax.component!!.className)
        val entered = tax.getBundleExtra("navigation_payload")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!
        assertEquals(listOf("jan@example.nl", "+31 6 12345678", "Damstraat", "12", "1011AB", "Amsterdam"), with(entered) { listOf(userEmail, userPhoneNumber, userStreet, userHouseNumber, userZip, userPlace) })
        return tax
    }

    /** Contact, address, then taxed in the Netherlands only: the BSN is asked and must pass the eleven test. */
    @Test
    fun enterPersonalData() {
        taxedInNetherlands()
    }

    /** enterPersonalData's steps; the purpose-and-nature questions' intent. */
    private fun taxedInNetherlands(form: Intent? = null): Intent {
        val taxes = Robolectric.buildActivity(COBDataEntryTaxActivity::class.java, enterContactAndAddress(form)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        taxes.findViewById<View>(R.id.taxQuestionYesButton).performClick()
        val bsn = Robolectric.buildActivity(TaxIdentificationNumberActivity::class.java, next(taxes)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val number = bsn.findViewById<EditText>(R.id.tinEditText)
        number.setText("123456789")
        bsn.findViewById<View>(R.id.continueButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("", number.text.toString())
        number.setText("111222333")
        bsn.findViewById<View>(R.id.continueButton).performClick()
        val questions = next(bsn)
        assertEquals(PurposeAndNatureActivity::class.java.name, questions.component!!.className)
        val taxed = questions.getBundleExtra("navigation_payload")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!
        assertEquals(listOf("NLD" to "111222333"), taxed.selectedCountries.map { it?.reasonCode to it?.tinDetails?.taxEntry?.tin })
        return questions
    }

    /** The purpose-and-nature questions come from the questionnaire the app reads from its assets: a yes/no question's answer leads to a multiple-answers one, answered on the selection screen; the answers go on to the confirm screen. */
    @Test
    fun answerQuestions() {
        val answered = answered().getBundleExtra("extra_bundle")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!.amlQuestions!!
        assertEquals(listOf("Q2" to listOf("Q2_NO"), "Q4" to listOf("Q4_SAVINGS")), answered.questions.map { it.questionId to it.chosenAnswerIds })
    }

    /** Stepping back from the multiple-answers question shows the yes/no one again; answered anew, the answers are the same. */
    @Test
    fun stepBackToTheFirstQuestion() {
        val answered = answered(stepBack = true).getBundleExtra("extra_bundle")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!.amlQuestions!!
        assertEquals(listOf("Q2" to listOf("Q2_NO"), "Q4" to listOf("Q4_SAVINGS")), answered.questions.map { it.questionId to it.chosenAnswerIds })
    }

    /** The questions ([asked]) answered (Q2's first option, Q4's second; with [stepBack], the toolbar's back taken from Q4 and Q2 answered again); the confirm screen's intent. */
    private fun answered(asked: Intent = taxedInNetherlands(), stepBack: Boolean = false): Intent {
        // A Dutch client, as identification leaves the data; anyone else is asked the expat income next.
        val start = asked.apply { getBundleExtra("navigation_payload")!!.let { it.putParcelable("ONBOARDING_DATA_DOMAIN", it.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!.apply { nationality = "NLD" }) } }
        val questions = Robolectric.buildActivity(PurposeAndNatureActivity::class.java, start).setup().get()
        idle()
        questions.findViewById<View>(R.id.purposeAndNatureLeftOptionButton).performClick()
        idle()
        if (stepBack) {
            ReflectionHelpers.getField<View>(questions.findViewById(R.id.purposeAndNatureToolbar), "mNavButtonView").performClick()
            idle()
            questions.findViewById<View>(R.id.purposeAndNatureLeftOptionButton).performClick()
            idle()
        }
        while (shadowOf(questions).nextStartedActivityForResult != null) Unit
        questions.findViewById<View>(R.id.purposeAndNatureSelectMultipleAnswersButton).performClick()
        await { shadowOf(questions).peekNextStartedActivityForResult() != null }
        val selecting = shadowOf(questions).nextStartedActivityForResult.intent
        assertEquals(AnswersSelectionActivity::class.java.name, selecting.component!!.className)
        val selection = Robolectric.buildActivity(AnswersSelectionActivity::class.java, selecting).setup().get()
        val answers = selection.findViewById<RecyclerView>(R.id.answersSelectionRecyclerView)
        await { answers.adapter!!.itemCount == 2 }
        answers.scrollToPosition(1)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        answers.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.cob_answers_select_icon).isChecked = true
        selection.findViewById<View>(R.id.answersSelectionSelectAnswerToolbarFinishButton).performClick()
        shadowOf(questions).receiveResult(selecting, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
        idle()
        while (shadowOf(questions).nextStartedActivity != null) Unit
        questions.findViewById<View>(R.id.purposeAndNatureSelectMultipleAnswersContinueButton).performClick()
        val confirm = next(questions)
        assertEquals(ConfirmActivity::class.java.name, confirm.component!!.className)
        return confirm
    }

    /** The answered application, its identity stored as identification leaves it, is reviewed and submitted; the code the dialog shows, typed back, confirms it; a mobile PIN is made (the direct-access toggle on) and the feedback step signs the application. */
    @Test
    fun submitAndSign() {
        val confirm = reviewed()
        confirm.findViewById<View>(R.id.button_continue).performClick()
        val codeDialog = dialogOf(confirm)
        val application = applicationOf(codeDialog)
        val code = application["securityCode"] as String
        loadKoinModules(module(override = true) {
            single { FeatureToggleChecker(object : util.featuretoggle.FeatureToggleChecker { override fun isEnabled(toggle: FeatureToggles) = toggle == FeatureToggles.CUOA_DIRECT_ACCESS }) }
        })
        typeCode(confirm, codeDialog, code)
        await { application["state"] == "CONFIRMED" }
        assertEquals("CONFIRMED", application["state"])

        val pin = Robolectric.buildActivity(COBCreateSoftTokenActivity::class.java, next(confirm)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        repeat(2) { "13579".forEach { digit -> pin.findViewById<View>(KEYS[digit - '0']).performClick() }; idle() }
        val feedbackIntent = next(pin)
        assertEquals(COBFeedbackActivity::class.java.name, feedbackIntent.component!!.className)
        Robolectric.buildActivity(COBFeedbackActivity::class.java, feedbackIntent).setup()
        await { application["state"] == "SIGNED" }
        assertEquals("SIGNED", application["state"])
    }

    /** A code typed wrong is refused: the application stays unconfirmed and the code's own retry message shows; retrying asks a new code. */
    @Test
    fun wrongSecurityCode() {
        val confirm = reviewed()
        confirm.findViewById<View>(R.id.button_continue).performClick()
        val codeDialog = dialogOf(confirm)
        val application = applicationOf(codeDialog)
        val code = application["securityCode"] as String
        typeCode(confirm, codeDialog, code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        val message = confirm.getString(R.string.customeronboarding_dialog_securityhashMessage)
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }
        val retry = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(message to "SUBMITTED",
            retry.findViewById<TextView>(android.R.id.message)!!.text.toString() to application["state"])
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        dialogOf(confirm)
        assertTrue(application["securityCode"] != code)
    }

    /** The thank-you screen (identification's end opens it) closes to the launcher when no session is open. */
    @Test
    fun thankYou() {
        choosePackage()
        val thanks = Robolectric.buildActivity(ThankYouActivity::class.java).setup().get()
        idle()
        while (shadowOf(thanks).nextStartedActivity != null) Unit
        thanks.findViewById<View>(R.id.onboarding_close_button).performClick()
        assertEquals(SaldoLauncherActivity::class.java.name, next(thanks).component!!.className)
    }

    /** The confirm screen that the questions' end ([answered]) opens, shown with the application the backend holds once submitted. */
    private fun reviewed(answered: Intent = answered()): Activity {
        val application = applicationOf(answered)
        val confirm = confirming(answered)
        while (shadowOf(confirm).nextStartedActivityForResult != null) Unit
        val name = confirm.findViewById<TextView>(R.id.customeronboarding_confirm_client_official_name)
        await { name.text.isNotEmpty() }
        assertEquals("Jan Jansen" to "SUBMITTED", name.text.toString() to application["state"])
        val answers = ((application["customerRequest"] as Map<*, *>)["customerProcessData"] as Map<*, *>)["purposeAndNature"] as Map<*, *>
        assertEquals(listOf("Q2", "Q4"), (answers["questions"] as List<*>).map { (it as Map<*, *>)["questionId"] })
        return confirm
    }

    /** The confirm screen opened on [answered], which stores the entered details; the application's identity is stored as identification leaves it. */
    private fun confirming(answered: Intent): Activity {
        @Suppress("UNCHECKED_CAST") val contact = (applicationOf(answered)["customerRequest"] as MutableMap<String, Any?>)
            .getOrPut("businessContact") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
        contact.putAll(mapOf("dateOfBirth" to "2001-04-02", "officialName" to mapOf("givenName" to "Jan", "surname" to "Jansen"),
            "identityDocument" to mapOf("idCardNumber" to "NX1234567", "idCardType" to "PASSPORT")))
        return Robolectric.buildActivity(ConfirmActivity::class.java, answered).setup().get()
    }

    /** The entered details the bank keeps on the application of the confirm screen's [intent]: contact, address, then liable for tax in the Netherlands, elsewhere, born in the US, place of birth, the CRS countries with their TINs. */
    private fun storedDetails(intent: Intent): List<Any?> {
        val contact = (applicationOf(intent)["customerRequest"] as Map<*, *>)["businessContact"] as Map<*, *>
        val (mail, address, tax) = listOf("communicationData", "officialAddress", "personalData").map { contact[it] as Map<*, *> }
        return listOf(mail["email"], mail["contactNumber"], address["streetName"], address["houseNumber"], address["postCode"], address["city"],
            tax["liableForTaxationInTheNetherlands"], tax["liableForTaxationElsewhere"], tax["bornInUsa"], tax["placeOfBirth"],
            (tax["crsProfile"] as List<*>).map { (it as Map<*, *>)["country"] to it["TIN"] })
    }

    /** The confirm screen stores the entered contact, address and tax details with the bank. */
    @Test
    fun detailsStored() {
        val confirm = reviewed()
        assertEquals(listOf("jan@example.nl", "+31 6 12345678", "Damstraat", "12", "1011AB", "Amsterdam", true, false, false, null, listOf("NL" to "111222333")),
            storedDetails(confirm.intent))
    }

    /** The bank takes no Dutch number but a mobile one (the contact form lets a landline through): the confirm screen shows the code's own invalid-fields error, nothing is stored. */
    @Test
    fun landlineRefused() {
        val answered = answered().apply { getBundleExtra("extra_bundle")!!.let { it.putParcelable("ONBOARDING_DATA_DOMAIN", it.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!.apply { userPhoneNumber = "+31 201234567" }) } }
        val confirm = confirming(answered)
        val title = confirm.getString(R.string.customeronboarding_error_invalid_fields_title)
        await { title in confirm.window.decorView.texts() }
        assertTrue(title in confirm.window.decorView.texts())
        assertEquals(null, ((applicationOf(answered)["customerRequest"] as Map<*, *>)["businessContact"] as Map<*, *>)["communicationData"])
    }

    /** The security code dialog the confirm screen opened for its result. */
    private fun dialogOf(confirm: Activity): Intent {
        await { shadowOf(confirm).peekNextStartedActivityForResult() != null }
        return shadowOf(confirm).peekNextStartedActivityForResult().intent.also {
            assertEquals(CustomerOnboardingCustomSecurityDialogActivity::class.java.name, it.component!!.className)
        }
    }

    /** The backend's application whose data the screen's [intent] carries. */
    private fun applicationOf(intent: Intent) =
        backend.state().onboardingRequests[intent.getBundleExtra("extra_bundle")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!.orchestratorProcessId]!!

    /** Types [code] on the dialog's keyboard, agrees, and hands its result back to the confirm screen. */
    private fun typeCode(confirm: Activity, intent: Intent, code: String) {
        val dialog = Robolectric.buildActivity(CustomerOnboardingCustomSecurityDialogActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        code.forEach { digit -> dialog.findViewById<View>(KEYS[digit - '0']).performClick() }
        dialog.findViewById<View>(R.id.button_agree).performClick()
        while (shadowOf(confirm).nextStartedActivity != null) Unit
        shadowOf(confirm).receiveResult(shadowOf(confirm).nextStartedActivityForResult.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        ShadowLooper.idleMainLooper()
    }

    /** Taxed elsewhere too: a US person is refused with the code's own message; anyone else chooses the tax countries, gives their TINs and the place of birth. */
    @Test
    fun taxedAbroad() {
        val taxes = Robolectric.buildActivity(COBDataEntryTaxActivity::class.java, enterContactAndAddress()).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        taxes.findViewById<View>(R.id.taxQuestionNoButton).performClick()
        val fatca = Robolectric.buildActivity(COBDataEntryTaxFatcaActivity::class.java, next(taxes)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        fatca.findViewById<RadioGroup>(R.id.radio_group).check(R.id.radio_button_yes)
        fatca.findViewById<View>(R.id.button_continue).performClick()
        ShadowLooper.idleMainLooper()
        val texts = fatca.window.decorView.texts()
        assertTrue(texts.toString(), fatca.getString(R.string.customeronboarding_label_USPersonErrorHeaderLabel) in texts)

        fatca.findViewById<RadioGroup>(R.id.radio_group).check(R.id.radio_button_no)
        fatca.findViewById<View>(R.id.button_continue).performClick()
        val countries = Robolectric.buildActivity(COBDataEntryTaxSelectedCountryActivity::class.java, next(fatca)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Two tax countries: Germany asks a TIN, Aruba none, so the place of birth is asked after it.
        countries.findViewById<View>(R.id.cardview_tax_selected_country_add_country).performClick()
        val searchIntent = next(countries)
        val search = Robolectric.buildActivity(COBDataEntryTaxSearchCountryActivity::class.java, searchIntent).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.countryList)
        repeat(100) { if (list.adapter!!.itemCount < 2) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        (0 until 2).forEach {
            list.scrollToPosition(it)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.cob_country_row).performClick()
        }
        search.findViewById<View>(R.id.doneButton).performClick()
        shadowOf(countries).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        ShadowLooper.idleMainLooper()
        countries.findViewById<View>(R.id.tax_selected_country_button_continue).performClick()
        val tin = Robolectric.buildActivity(TaxIdentificationNumberActivity::class.java, next(countries)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tin.findViewById<EditText>(R.id.tinEditText).setText("DE12345")
        tin.findViewById<View>(R.id.continueButton).performClick()
        val birth = Robolectric.buildActivity(COBDataEntryPlaceOfBirthActivity::class.java, next(tin)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        birth.findViewById<EditText>(R.id.cob_data_entry_place_of_birth).setText("Berlin")
        birth.findViewById<View>(R.id.place_of_birth_button_continue).performClick()
        val questions = next(birth)
        assertEquals(PurposeAndNatureActivity::class.java.name, questions.component!!.className)
        val taxed = questions.getBundleExtra("navigation_payload")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!
        assertEquals("Berlin" to listOf("ABW" to "", "DEU" to "DE12345"), taxed.placeOfBirth to taxed.selectedCountries.map { it?.reasonCode to it?.tinDetails?.taxEntry?.tin })
        // Stored with the bank once confirmed.
        assertEquals(listOf(false, true, false, "Berlin", listOf("AW" to "", "DE" to "DE12345")), storedDetails(reviewed(answered(questions)).intent).drop(6))
    }

    /** The medical student package asks for a gift first; the chosen gift travels on to the contact form and is stored with the bank. */
    @Test
    fun chooseGift() {
        val details = Robolectric.buildActivity(COBPackageDetailsActivity::class.java,
            choosePackage(R.id.customeronboarding_medicalstudentproduct, SelectedProduct.MEDICAL_STUDENT_PACKAGE)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        details.findViewById<View>(R.id.button_continue).performClick()
        val gift = Robolectric.buildActivity(CustomerOnboardingMedicalStudentGiftActivity::class.java, next(details)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        gift.findViewById<View>(R.id.tv_gift_suturing_kit).performClick()
        gift.findViewById<View>(R.id.tv_button_continue).performClick()
        val contact = next(gift)
        assertEquals(COBDataEntryContactActivity::class.java.name, contact.component!!.className)
        assertEquals("hechtset", contact.getBundleExtra("extra_bundle")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!.selectedGift)
        val stored = ((applicationOf(reviewed(answered(taxedInNetherlands(contact))).intent)["customerRequest"] as Map<*, *>)["businessContact"] as Map<*, *>)["personalData"] as Map<*, *>
        assertEquals(listOf("hechtset", true), listOf(stored["selectedGift"], stored["isMedicalStudent"]))
    }
}
