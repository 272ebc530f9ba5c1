/*
 * Exercises several profiles on one device through the real account store and its Room-backed
 * profile store, both reached through Koin. bindProfile and awaitStored are top-level helpers, and
 * SecondaryLoginTest uses bindProfile too. They write a profile and then poll until both the
 * database and the in-memory account list show the expected names in order, newest or selected
 * first. The tests drive the profiles overview, the login screen's carousel and its manage page.
 * After each switch, delete or add, they check that the stored order changed.
 */
package com.calrinor.nl.mobile.payments.profiles

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEntryActivity
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.ProfilesOverviewActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ChangeProfileOptionFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.manager.AccountStore
import util.store4.ProfileStore
import java.util.concurrent.TimeUnit

/** A profile as device binding stores it: the newest one is the selected one. */
fun bindProfile(name: String, baseNumber: Long, sequenceNumber: Int) {
    // Only name, base number and sequence number are set; everything else keeps UserProfile's
    // defaults.
    val profile = UserProfile().apply { this.name = name; this.baseNumber = baseNumber; this.sequenceNumber = sequenceNumber }
    // Read before the write, so the expected order is the new name in front of the profiles
    // already stored.
    val before = storedProfileNames()
    KoinContextHandler.get().get<AccountStore>().updateAccount(profile, true)
    awaitStored(listOf(name) + before)
}

/** Waits until the Room database, and the store that follows it, hold these profiles, newest first. */
fun awaitStored(names: List<String?>) {
    val store = KoinContextHandler.get().get<AccountStore>()
    // Up to 101 rounds of 50 ms, about five seconds. Each round first runs the main looper so that
    // posted store updates can land.
    for (i in 0..100) {
        ShadowLooper.idleMainLooper()
        if (storedProfileNames() == names && store.accountList.map { it.name } == names) return
        Thread.sleep(50)
    }
    // Reached only on timeout, where these asserts fail showing the expected and actual lists
    // instead of passing silently.
    assertEquals(names, storedProfileNames())
    assertEquals(names, store.accountList.map { it.name })
}

/**
 * Blocks on the IO dispatcher for the first list the store emits and maps each entry to its alias,
 * so it shows the database as it is right now.
 */
fun storedProfileNames(): List<String?> = runBlocking(kotlinx.coroutines.Dispatchers.IO) { KoinContextHandler.get().get<ProfileStore>().observeAll().first() }.map { it.alias }

/** Several profiles on one device: the profiles overview switches to one and deletes another, in the Room database too. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class ProfilesTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun switchAndDeleteProfiles() {
        // Bram is bound last, so the stored order is Bram, Anna.
        bindProfile("Anna", 1234567890, 101)
        bindProfile("Bram", 2345678901, 202)
        val intent = ProfilesOverviewActivity.getStartIntent(org.robolectric.RuntimeEnvironment.getApplication(), null, ChangeProfileOptionFlow.MAIN_FLOW)
        var activity = Robolectric.buildActivity(ProfilesOverviewActivity::class.java, intent).setup().get()
        var list = activity.findViewById<ListView>(R.id.profiles_overview_list)
        assertEquals(2, list.adapter.count)

        // Row 1 is Anna. Choosing her moves her to the front of the stored order and starts the
        // launcher.
        list.performItemClick(list.getChildAt(1), 1, 1)
        ShadowLooper.idleMainLooper()
        awaitStored(listOf("Anna", "Bram"))
        assertEquals(SaldoLauncherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The overview again: edit mode, tick Bram's row, delete.
        activity = Robolectric.buildActivity(ProfilesOverviewActivity::class.java, intent).setup().get()
        list = activity.findViewById<ListView>(R.id.profiles_overview_list)
        // The header's primary button puts the list into edit mode, where a row click ticks the
        // row instead of switching to it.
        activity.findViewById<android.view.View>(R.id.header_bar_detailed_primary_button).performClick()
        // After the switch, Bram sits at row 1.
        list.performItemClick(list.getChildAt(1), 1, 1)
        activity.findViewById<android.view.View>(R.id.profiles_delete_button).performClick()
        awaitStored(listOf("Anna"))
        // The list redraws from the store later, so its count is read only after a second of
        // looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, list.adapter.count)
    }

    /** A profile without a name shows the last four digits of its base number in the overview, all of them when it has fewer. */
    @Test
    fun overviewShowsTheBaseNumberOfAnUnnamedProfile() {
        // An empty name and a base number with fewer than four digits, so all of "417" is
        // expected.
        bindProfile("", 417, 5)
        val intent = ProfilesOverviewActivity.getStartIntent(org.robolectric.RuntimeEnvironment.getApplication(), null, ChangeProfileOptionFlow.MAIN_FLOW)
        val list = Robolectric.buildActivity(ProfilesOverviewActivity::class.java, intent).setup().get().findViewById<ListView>(R.id.profiles_overview_list)
        assertEquals("417", list.getChildAt(0).findViewById<android.widget.TextView>(R.id.profile_name).text.toString())
    }

    /** The login screen's profile carousel: swiped to another profile, it switches to it; its last page lists the profiles to manage, whose "add" starts the activation of another. */
    @Test
    fun loginScreenSwitchesAndAddsProfiles() {
        bindProfile("Anna", 1234567890, 101)
        bindProfile("Bram", 2345678901, 202)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A second of looper time passes before the splash's started intent is read, and again
        // before the launcher's views are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val carousel = launcher.findViewById<RecyclerView>(R.id.rv_profile_slider)
        // Two profiles plus the manage page.
        assertEquals(3, carousel.adapter!!.itemCount)
        // Position 1 is Anna. Swiping to her selects her, which shows as her name moving to the
        // front of the store.
        carousel.smoothScrollToPosition(1)
        awaitStored(listOf("Anna", "Bram"))

        carousel.smoothScrollToPosition(2)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val login = launcher.supportFragmentManager.findFragmentByTag("MAIN_CONTENT_FRAGMENT_TAG")!!
        val manage = login.childFragmentManager.findFragmentByTag("MANAGE_PROFILE_FRAGMENT_TAG")!!.requireView()
        // The manage page holds one entry per bound profile.
        assertEquals(2, manage.findViewById<ViewGroup>(R.id.profilesContainer).childCount)
        manage.findViewById<View>(R.id.addProfileItem).performClick()
        assertEquals(DeviceBindingIdnVEntryActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        // The activation's signing step binds the new profile; the device then switches to it.
        ActivationSteps.bind(backend)
        // The newly activated profile comes first, ahead of the two bound here.
        assertEquals(listOf(123456789L, 1234567890L, 2345678901L), KoinContextHandler.get().get<AccountStore>().accountList.map { it.baseNumber })
    }
}
