/*
 * Checks where a link that needs a fresh login leads. It goes through the deep-link entry and then
 * the secondary login entry, which picks the login screen when a profile is bound and the error
 * screen when none is. openLink walks that chain one activity at a time, reading each next intent
 * from Robolectric's shadow. The third test keeps the login screen open across pauses to check
 * that the PIN entry stays attached.
 */
package com.calrinor.nl.mobile.payments.profiles

import android.content.Intent
import android.net.Uri
import android.view.View
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginErrorActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.secondarylogin2.SecondaryLoginFragment

/** A link that needs the user to log in again opens the secondary login, or its error screen when no profile is bound. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class SecondaryLoginTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** Follows the address-change link from the system to the screen the secondary login entry opens. */
    private fun openLink(): Intent {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // setPackage limits resolution to this app, so the app's own filter for this scheme
        // decides which activity receives the link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.example.deeplink.addresschange://change")).setPackage(context.packageName)
        assertEquals(DeepLinkEntryActivity::class.java.name, link.resolveActivity(context.packageManager).className)
        val deepLink = Robolectric.buildActivity(DeepLinkEntryActivity::class.java, link).setup().get()
        val entry = shadowOf(deepLink).nextStartedActivity
        assertEquals(SecondaryLoginEntryActivity::class.java.name, entry.component!!.className)
        val entryActivity = Robolectric.buildActivity(SecondaryLoginEntryActivity::class.java, entry).setup().get()
        // The entry picks its next screen in posted work, so the looper is idled before its
        // started intent is read.
        ShadowLooper.idleMainLooper()
        return shadowOf(entryActivity).nextStartedActivity
    }

    @Test
    fun linkOpensSecondaryLogin() {
        bindProfile("Anna", 1234567890, 101)
        val login = openLink()
        assertEquals(SecondaryLoginActivity::class.java.name, login.component!!.className)
    }

    @Test
    fun linkWithoutProfileShowsError() {
        // No profile is bound in this test, so the entry leads to the error screen.
        assertEquals(SecondaryLoginErrorActivity::class.java.name, openLink().component!!.className)
    }

    @Test
    fun passcodeStaysShownWhenUserLeavesAndComesBack() {
        bindProfile("Anna", 1234567890, 101)
        val controller = Robolectric.buildActivity(SecondaryLoginActivity::class.java, openLink()).setup()
        // Three visits: the first as opened, the next two after a pause and resume.
        for (visit in 0..2) {
            if (visit > 0) controller.pause().resume()
            ShadowLooper.idleMainLooper()
            val login = controller.get().supportFragmentManager.fragments.filterIsInstance<SecondaryLoginFragment>().single()
            val passcode = login.childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG")
            // On each visit the passcode fragment's view must sit inside the login method
            // container. A missing fragment gives null, so the check fails with the visit number
            // instead of throwing.
            assertSame("visit $visit", login.requireView().findViewById<View>(R.id.login_method_container), passcode?.view?.parent)
        }
    }
}
