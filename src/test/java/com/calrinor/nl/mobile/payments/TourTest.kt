package com.calrinor.nl.mobile.payments

import android.preference.PreferenceManager
import android.widget.TextView
import com.calrinor.nl.mobile.payments.modules.about.tour.TourFragment2
import com.calrinor.nl.mobile.payments.modules.about.tour.TourSource
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeFragment
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import com.eldevex.icelibs.ui.view.navigation.CarouselViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The what's-new tour as the startup router shows it in the launcher's content container: its
 * pages show, the release is marked shown, the router's rule then keeps it from showing again and
 * skipping returns to the launcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class TourTest {

    @Test
    fun tourShowsOnceThenNotAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val fm = launcher.supportFragmentManager
        assertTrue(fm.findFragmentByTag("MAIN_CONTENT_FRAGMENT_TAG") is WelcomeFragment)

        val tour = TourFragment2.newInstance(null)
        fm.beginTransaction().replace(R.id.simple_fragment_container, tour, "MAIN_CONTENT_FRAGMENT_TAG").commitNow()
        val pager = tour.requireView().findViewById<CarouselViewPager>(R.id.whats_new_pager)
        assertEquals(1, pager.adapter!!.count)

        assertEquals(103600, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("key_release_version", 0))
        assertFalse(KoinJavaComponent.get(TourSource::class.java).shouldShowTour())
        tour.requireView().findViewById<TextView>(R.id.whats_new_skip).performClick()
        assertEquals(SaldoLauncherActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}
