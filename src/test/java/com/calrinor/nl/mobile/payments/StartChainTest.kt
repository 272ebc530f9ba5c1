/*
 * Checks the first screens of a fresh start. The splash screen must hand over to the launcher,
 * which shows the language choice. Picking a language must restart the launcher, which then shows
 * the welcome screen. startScreen() performs the splash hop, and shownScreen() searches the
 * launcher's fragments for whichever of the two screens is showing.
 */
package com.calrinor.nl.mobile.payments

import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.WelcomeLanguageSelectFragment
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeFragment
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start chain: launcher splash, start screen, language choice, welcome screen. The device
 * language is neither Dutch nor English, so a fresh install has no language set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "fr")
class StartChainTest {

    private fun startScreen(): FragmentActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // One second of main-looper time lets the splash screen's delayed start fire, so that
        // nextStartedActivity is not null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(SaldoLauncherActivity::class.java.name, next.component!!.className)
        // The launcher is built from the splash screen's own Intent, so that any extras the splash
        // screen set reach it.
        return Robolectric.buildActivity(SaldoLauncherActivity::class.java, next).setup().get()
    }

    private fun FragmentActivity.shownScreen(): Fragment? {
        ShadowLooper.idleMainLooper()
        // Each top-level fragment is checked after its direct children, and the tagged content
        // fragment comes last. findFragmentByTag may give null, which the type check in
        // firstOrNull skips. The result is null when neither screen is present.
        return supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .plus(supportFragmentManager.findFragmentByTag("MAIN_CONTENT_FRAGMENT_TAG"))
            .firstOrNull { it is WelcomeLanguageSelectFragment || it is WelcomeFragment }
    }

    @Test
    fun launcherShowsLanguageChoice() {
        assertTrue(startScreen().shownScreen() is WelcomeLanguageSelectFragment)
    }

    @Test
    fun choosingLanguageLeadsToWelcome() {
        val launcher = startScreen()
        val languageScreen = launcher.shownScreen() as WelcomeLanguageSelectFragment
        val list = languageScreen.requireView().findViewById<ListView>(R.id.language_list)
        // Clicks the list's first drawn row at position 0, which the launcher answers by starting
        // itself again.
        list.performItemClick(list.getChildAt(0), 0, 0)

        val restart = shadowOf(launcher).nextStartedActivity
        assertEquals(SaldoLauncherActivity::class.java.name, restart.component!!.className)
        // A fresh launcher is built from the restart Intent. The old activity is left as it is.
        val welcome = Robolectric.buildActivity(SaldoLauncherActivity::class.java, restart).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(welcome.shownScreen() is WelcomeFragment)
    }
}
