package com.calrinor.nl.mobile.payments.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.customeronboarding.applink.IdvAppLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.COBDriversLicenseExtraDataEntryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.COBEditIdentificationActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.residencepermit.view.COBHowToScanResidencePermitActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanDriversLicenseActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanIDCardActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.COBScanPassportActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.ValidateIdentificationActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.COBVerifyIdentificationActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.COBProductSelectionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.COBSelfieActivity
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.followLink
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.pick
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.started
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.manager.AccountStore

/** A new customer identifies himself with a document the camera scans; a verification started on the website goes on by link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en", shadows = [OutsideMaintenanceWindow::class])
class IdentificationTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The welcome screen's new-customer start through the introduction (which creates the application) to the document choice. */
    private fun documentChoice(): COBDocumentSelectionActivity {
        KoinJavaComponent.get(AccountStore::class.java).let { accounts -> await { accounts.profilesUpdated.value == true } }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        launcher.findViewById<View>(R.id.tour_new_user).performClick()
        val intro = launcher.next<COBIntroductionActivity>()
        intro.findViewById<View>(R.id.cob_introduction_continue_button).performClick()
        return intro.next<COBDocumentSelectionActivity>()
    }

    private val document = mapOf("idCardType" to "PASSPORT", "idCardNumber" to "NX1234567", "idCountryOfIssue" to "NLD", "expiryDate" to "2031-05-01")

    /** What the bank reads on the passport (or on the document of [docType]). */
    private fun readsPassport(docType: String = "passport") {
        backend.state().documentReadings[docType] = mapOf("officialName" to mapOf("givenName" to "Jan", "surname" to "Jansen"),
            "dateOfBirth" to "2001-01-31", "nationality" to "NLD", "identityDocument" to document)
    }

    /** The passport chosen and photographed (camera allowed): the bank keeps the image and what it reads on it in the application. */
    @Test
    fun scanPassport() {
        readsPassport()
        photographPassport()
        val application = backend.state().onboardingRequests.values.single()
        val images = { backend.state().identityImages[application["orchestratorProcessId"]] }
        await { images() != null }
        assertEquals(listOf("passport" to 1), images()!!.map { it["docType"] to it["side"] })
        val contact = (application["customerRequest"] as Map<*, *>)["businessContact"] as Map<*, *>
        assertEquals(document, contact["identityDocument"])
    }

    /** From the document choice, the passport chosen and photographed with the camera allowed: the scan screen. */
    private fun photographPassport(): COBScanPassportActivity {
        val selection = documentChoice()
        selection.findViewById<View>(R.id.customeronboarding_selectid_passport_container).performClick()
        val scan = selection.next<COBScanPassportActivity>()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        scan.findViewById<View>(R.id.scanPassportContinueButton).performClick()
        allowCamera(scan)
        return scan
    }

    /** An ID card chosen, photographed front and back with the camera allowed: the bank keeps both images, and the selfie follows. */
    @Test
    fun scanIdCard() {
        readsPassport("idcard")
        val front = photographCard<ScanIDCardActivity>(R.id.customeronboarding_selectid_id_container)
        val back = front.next<ScanIDCardActivity>()
        photograph(back)
        back.next<COBSelfieActivity>()
        assertEquals(listOf("idcard" to 1, "idcard" to 2), backend.state().identityImages.values.single().map { it["docType"] to it["side"] })
    }

    /** A driving licence chosen and photographed with the camera allowed: the bank keeps the image, then the gender and the Dutch nationality entered, and the selfie follows. */
    @Test
    fun scanDrivingLicence() {
        readsPassport("driving license")
        val entry = photographCard<ScanDriversLicenseActivity>(R.id.customeronboarding_selectid_driverlicense_container).next<COBDriversLicenseExtraDataEntryActivity>()
        assertEquals(listOf("driving license" to 1), backend.state().identityImages.values.single().map { it["docType"] to it["side"] })
        entry.findViewById<View>(R.id.driverLicenseExtraMaleButton).performClick()
        idle()
        entry.findViewById<View>(R.id.driverLicenseExtraDutchNationalityButton).performClick()
        val contact = { (backend.state().onboardingRequests.values.single()["customerRequest"] as Map<*, *>)["businessContact"] as Map<*, *> }
        entry.next<COBSelfieActivity>()
        assertEquals(listOf("1", "NLD"), listOf(contact()["gender"], contact()["nationality"]))
    }

    /** A residence permit chosen and photographed with the camera allowed: the bank keeps the image. */
    @Test
    fun scanResidencePermit() {
        readsPassport("residence permit")
        photographCard<COBHowToScanResidencePermitActivity>(R.id.customeronboarding_selectid_residencepermit_container)
        await { backend.state().identityImages.isNotEmpty() }
        assertEquals(listOf("residence permit" to 1), backend.state().identityImages.values.single().map { it["docType"] to it["side"] })
    }

    /** From the document choice, the card in [container] chosen and its scan screen [T] photographed. */
    private inline fun <reified T : Activity> photographCard(container: Int): T =
        documentChoice().apply { findViewById<View>(container).performClick() }.next<T>().also { photograph(it) }

    /** The card scan screen's Continue, with the camera allowed. */
    private fun photograph(scan: Activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        scan.findViewById<View>(R.id.scanIdContinueButton).performClick()
        allowCamera(scan)
    }

    /** The system's permission screen, answered: the camera allowed. */
    private fun allowCamera(screen: Activity) {
        shadowOf(screen).nextStartedActivity
        val asked = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    /** The passport read and the selfie taken (the camera allowed), both kept at the bank; the identification validated: the check screen. */
    private fun checkScreen(): COBVerifyIdentificationActivity {
        readsPassport()
        val selfie = photographPassport().next<COBSelfieActivity>()
        selfie.findViewById<View>(R.id.customeronboarding_selfie_next_button).performClick()
        allowCamera(selfie)
        val check = selfie.next<ValidateIdentificationActivity>().next<COBVerifyIdentificationActivity>()
        assertEquals(listOf("passport" to 1, "selfie" to 1), backend.state().identityImages.values.single().map { it["docType"] to it["side"] })
        return check
    }

    /** The check screen shows the name the bank read, with Continue; corrected, the bank keeps the new name, and the package choice follows. */
    @Test
    fun selfieCheckAndCorrect() {
        val check = checkScreen()
        assertEquals(listOf(check.getString(R.string.customeronboarding_label_checkScanDetailsHeader), "Jan Jansen", true),
            listOf(R.id.verifyIdentificationTitle, R.id.verifyIdentificationFullName).map { check.findViewById<TextView>(it).text.toString() } + check.findViewById<View>(R.id.verifyIdentificationContinueButton).isShown)
        check.findViewById<View>(R.id.verifyIdentificationIdentityEditButton).performClick()
        idle()
        check.pick<COBEditIdentificationActivity> {
            findViewById<EditText>(R.id.dataEntryEditNameInputText).setText("Johannes")
            findViewById<View>(R.id.dataEntryContinueButton).performClick()
            await { isFinishing }
        }
        val contact = (backend.state().onboardingRequests.values.single()["customerRequest"] as Map<*, *>)["businessContact"] as Map<*, *>
        assertEquals("Johannes" to "Jansen", (contact["officialName"] as Map<*, *>).let { it["givenName"] to it["surname"] })
        check.findViewById<View>(R.id.verifyIdentificationContinueButton).performClick()
        check.next<COBProductSelectionActivity>()
    }

    /** A birth date under eighteen years back is refused on the correction screen: its field shows the error, Continue is off, nothing is sent. */
    @Test
    fun tooYoungRefused() {
        val check = checkScreen()
        check.findViewById<View>(R.id.verifyIdentificationIdentityEditButton).performClick()
        val edit = check.next<COBEditIdentificationActivity>()
        edit.findViewById<EditText>(R.id.dataEntryEditDateOfBirthInputText).setText("1 Jan 2020")
        edit.findViewById<View>(R.id.dataEntryContinueButton).performClick()
        idle()
        assertEquals(true, edit.findViewById<TextInputLayout>(R.id.dataEntryEditDateOfBirthInputLayout).isErrorEnabled)
        assertEquals(false, edit.findViewById<View>(R.id.dataEntryContinueButton).isEnabled)
        assertEquals("2001-01-31", ((backend.state().onboardingRequests.values.single()["customerRequest"] as Map<*, *>)["businessContact"] as Map<*, *>)["dateOfBirth"])
    }

    /** A passport the bank cannot read (MESSAGE_BPMCOB_0071) blocks that document: back to the document choice, nothing kept. */
    @Test
    fun unreadablePassport() {
        val scan = photographPassport()
        await { backend.requests().any { it.endsWith("/sendImage") } }
        idle()
        val back = scan.started<COBDocumentSelectionActivity>()
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertEquals(emptyMap<String, Any>(), backend.state().identityImages)
    }

    /** The website's verification link: the app takes up its transaction (PROCESSING) and opens the document choice. */
    @Test
    fun continueVerificationByLink() {
        backend.state().idvTransactions["TX42"] = "STARTED"
        val entry = followLink<DeepLinkEntryActivity>("com.example.deeplink.hercules.idv://start?transactionId=TX42").get()
        val intro = entry.next<IdvAppLinkEntryActivity>().next<COBIntroductionActivity>()
        intro.findViewById<View>(R.id.cob_introduction_continue_button).performClick()
        intro.next<COBDocumentSelectionActivity>()
        assertEquals("PROCESSING", backend.state().idvTransactions["TX42"])
    }
}
