package com.calrinor.nl.mobile.payments.onboarding

import android.app.Activity
import android.content.Intent
import android.view.View
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails.COBPackageDetailsActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.COBProductSelectionActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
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

/** A new user starts opening an account from the welcome screen: the introduction creates the application, then a package is chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class OpenAccountTest {

    companion object {
        private val backend = BackendServer(8480)
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }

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

    @Test
    fun startOpeningAccount() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        launcher.findViewById<View>(R.id.tour_new_user).performClick()
        val introIntent = next(launcher)
        assertEquals(COBIntroductionActivity::class.java.name, introIntent.component!!.className)

        val intro = Robolectric.buildActivity(COBIntroductionActivity::class.java, introIntent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        intro.findViewById<View>(R.id.cob_introduction_continue_button).performClick()
        val selection = next(intro)
        assertEquals(COBDocumentSelectionActivity::class.java.name, selection.component!!.className)
        val data = selection.getParcelableExtra<OnboardingDataDomain>("navigation_payload")!!
        assertEquals(data.applicationId, backend.state().onboardingRequests[data.orchestratorProcessId]!!["applicationId"])

        // Identification (job 16) hands the same data to the package choice.
        val products = Robolectric.buildActivity(COBProductSelectionActivity::class.java,
            Intent().putExtra("navigation_payload", data)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        products.findViewById<View>(R.id.customeronboarding_studentproduct).performClick()
        val details = next(products)
        assertEquals(COBPackageDetailsActivity::class.java.name, details.component!!.className)
        val chosen = details.getBundleExtra("extra_bundle")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!
        assertEquals(SelectedProduct.STUDENT_PACKAGE to data.applicationId, chosen.selectedProduct to chosen.applicationId)
    }
}
