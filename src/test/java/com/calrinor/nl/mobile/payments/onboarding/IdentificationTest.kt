package com.calrinor.nl.mobile.payments.onboarding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.customeronboarding.applink.IdvAppLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.COBScanPassportActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.followLink
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.started
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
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
        KoinJavaComponent.get(AccountStore::class.java).let { accounts -> await { accounts.loadingState.value == true } }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        launcher.findViewById<View>(R.id.tour_new_user).performClick()
        val intro = launcher.next<COBIntroductionActivity>()
        intro.findViewById<View>(R.id.cob_introduction_continue_button).performClick()
        return intro.next<COBDocumentSelectionActivity>()
    }

    /** The passport chosen and photographed (camera allowed): the bank keeps the image and what it reads on it in the application. */
    @Test
    fun scanPassport() {
        val document = mapOf("idCardType" to "PASSPORT", "idCardNumber" to "NX1234567", "idCountryOfIssue" to "NLD", "expiryDate" to "2031-05-01")
        backend.state().documentReadings["passport"] = mapOf("officialName" to mapOf("givenName" to "Jan", "surname" to "Jansen"),
            "dateOfBirth" to "2001-01-31", "nationality" to "NLD", "identityDocument" to document)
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
        val asked = shadowOf(scan).lastRequestedPermission
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        return scan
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
