package com.calrinor.nl.mobile.payments

import android.preference.PreferenceManager
import android.widget.TextView
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.modules.about.tour.TourActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.modules.about.tour.TourFragment2
import com.calrinor.nl.mobile.payments.modules.about.tour.TourSource
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeFragment
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import com.eldevex.icelibs.ui.view.navigation.CarouselViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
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
 * skipping returns to the launcher. The tour from the login screen's information page shows its pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class TourTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() = backend.stop()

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

    /** The login screen's information page: its tour row opens the tour, whose pages show each its title and text as it is swiped to. */
    @Test
    fun tourFromTheInfoPage() {
        val tour = SettingsSteps.infoPageRow(2).next<TourActivity>()
        val pager = tour.findViewById<CarouselViewPager>(R.id.tour_pager)
        assertEquals(5, pager.adapter!!.count)
        assertEquals(tour.getString(R.string.tour_title_tourIBMenu), tour.findViewById<TextView>(R.id.tour_item_title).text.toString())
        pager.setCurrentItem(1, false)
        SettingsSteps.idle()
        assertEquals(tour.getString(R.string.tour_content_tourPaySaveInvest), tour.findViewById<TextView>(R.id.tour_item_text).text.toString())
    }
}
