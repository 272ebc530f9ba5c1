package com.calrinor.nl.mobile.payments.dashboard

import android.Manifest
import com.calrinor.nl.mobile.payments.activation.await
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.AppsInfoActivity
import android.content.pm.PackageManager
import android.view.View
import util.relevancebanner.BannerFragment
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import android.widget.ListView
import com.google.android.material.badge.BadgeDrawable
import android.widget.TextSwitcher
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccountsOverviewFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.formdata.ParcelableNameValueSet
import util.manager.AccountStore
import util.text2.Translations
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.network.DashboardService
import util.network.DeviceSessionService
import java.math.BigDecimal
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/** The home screen as a login opens it: the tabs, and the accounts overview with the backend's balances and the customer's mortgage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class DashboardTest {

    companion object {
        private const val CUSTOMER = "1234567"
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            backend.state().openAccount(CUSTOMER, BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75")))
            backend.state().mortgages[CUSTOMER] = mutableListOf(BackendState.Mortgage("1234567890", "Home mortgage", "J. Jansen"))
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** What a login leaves: the selected profile, the session, the backend's session cookie and the user's preferences. */
    private fun dashboardAfterLogin(sessionCookie: Boolean): DashboardMainActivity {
        // A login comes after the app's start has loaded the remote configuration: the overview's alert banner reads the privacy
        // statement's address from it as the contracts arrive, and contracts arriving before it list no account (and so no banner).
        await { KoinJavaComponent.get(Translations::class.java).getCurrentLanguageString("PRIVACY_STATEMENT_URL") != null }
        KoinJavaComponent.get(AccountStore::class.java).updateAccount(UserProfile().apply { baseNumber = 501234567; sequenceNumber = 1 }, false)
        // The store's first load from its database replaces its list: wait until the list holds the profile (as SettingsSteps does).
        KoinJavaComponent.get(AccountStore::class.java).let { accounts -> await { accounts.profilesUpdated.value == true && accounts.hasProfiles() } }
        KoinJavaComponent.get(DeviceSessionService::class.java).storeSession(DeviceInfo().apply { pushToken = CUSTOMER; name = CUSTOMER })
        if (sessionCookie) {
            val cookies = ParcelableNameValueSet().apply { addPair(ParcelableNameValue("SMSession", backend.state().openSession(backend.state().addCustomer(501234567L, 1, CUSTOMER)))) }
            KoinJavaComponent.get(NameValueContainer::class.java, named("CookieStoreManager")).add(cookies)
            KoinJavaComponent.get(DashboardService::class.java).isAvailable()
        }
        val intent = DashboardMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, EnumSet.of(AfterLoginAction.NONE))
        val activity = Robolectric.buildActivity(DashboardMainActivity::class.java, intent).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        return activity
    }

    private fun DashboardMainActivity.overview() =
        supportFragmentManager.findFragmentByTag("accounts_overview_fragment") as AccountsOverviewFragment

    @Test
    fun dashboardShowsTabsAndAccountBalances() {
        val activity = dashboardAfterLogin(true)
        assertEquals(4, activity.findViewById<TabsLayout>(R.id.dashboard_tabs).count)
        assertEquals(0, activity.findViewById<TabsLayout>(R.id.dashboard_tabs).selectedTabIndex)
        val rows = activity.overview().requireView().findViewById<ListView>(R.id.accounts_list).adapter
            .let { adapter -> (0 until adapter.count).map { adapter.getView(it, null, ListView(activity)) } }
        val texts = rows.map { it.texts() }
        assertTrue(texts.toString(), texts.any { it.containsAll(listOf("Home mortgage", "123.45.67.890")) })
        val row = rows.first { it.findViewById<View>(R.id.account_balance) != null }
        val balance = (row.findViewById<TextSwitcher>(R.id.account_balance).currentView as TextView).text.toString()
        assertTrue(balance, balance.contains("1.250,75") || balance.contains("1,250.75"))
    }

    /** The tabs switch screens; the products tab lists the customer's agreements from the backend. */
    @Test
    fun tabsOpenTheirScreens() {
        val activity = dashboardAfterLogin(true)
        for ((index, tag) in listOf(1 to "products_fragment", 2 to "help_in_app_fragment", 3 to "beheer_fragment")) {
            activity.findViewById<TabsLayout>(R.id.dashboard_tabs).selectTabAndNotify(index)
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
            assertTrue(tag, activity.supportFragmentManager.findFragmentByTag(tag)!!.isVisible)
            if (index == 1) {
                val list = activity.findViewById<RecyclerView>(R.id.products_recycler_view)
                val names = list.rowViews().mapNotNull { it.findViewById<TextView>(R.id.product_name)?.text?.toString() }
                assertTrue(names.toString(), "Current account" in names)
            }
        }
        assertTrue(activity.overview().isHidden)
    }

    /** The bell's badge counts the customer's open sign items at the backend. */
    @Test
    fun bellBadgeCountsOpenSignItems() {
        backend.state().signItems[CUSTOMER] = mutableListOf("1", "2", "3")
        val bell = dashboardAfterLogin(true).findViewById<View>(R.id.header_bar_master_image_left)
        backend.state().signItems.remove(CUSTOMER)
        assertEquals(3, ((bell.parent as FrameLayout).foreground as BadgeDrawable).number)
    }

    /** The accounts overview shows the customer's banner from the backend's relevant content. */
    @Test
    fun overviewShowsTheBackendsBanner() {
        backend.state().banners[CUSTOMER] = mutableMapOf("AccountOverview" to arrayOf("B1", "Save more", "Open a savings account", backend.baseUrl() + "savings"))
        val activity = dashboardAfterLogin(true)
        backend.state().banners.remove(CUSTOMER)
        assertTrue(BannerFragment.isShown(activity.supportFragmentManager))
    }

    /** The banner's button opens its link through the web handover; the banner then closes. */
    @Test
    fun bannerButtonOpensItsLink() {
        backend.state().banners[CUSTOMER] = mutableMapOf("AccountOverview" to arrayOf("B2", "Save more", "Open a savings account", backend.baseUrl() + "savings"))
        val activity = dashboardAfterLogin(true)
        activity.supportFragmentManager.findFragmentByTag("RELEVANT_CONTENT_BANNER")!!.requireView().findViewById<View>(R.id.emerald_banner_cta_btn).performClick()
        await { !BannerFragment.isShown(activity.supportFragmentManager) }
        backend.state().banners.remove(CUSTOMER)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(opened?.dataString, opened!!.dataString!!.startsWith(backend.baseUrl() + "savings"))
        assertTrue(BannerFragment.isShown(activity.supportFragmentManager).not())
    }

    /** Closing the banner removes it and deletes it at the bank (DELETE incontextmessages/v1/{id}): the backend has it no more. */
    @Test
    fun closedBannerIsDeletedAtTheBank() {
        backend.state().banners[CUSTOMER] = mutableMapOf("AccountOverview" to arrayOf("B3", "Save more", "Open a savings account", backend.baseUrl() + "savings"))
        val activity = dashboardAfterLogin(true)
        activity.supportFragmentManager.findFragmentByTag("RELEVANT_CONTENT_BANNER")!!.requireView().findViewById<View>(R.id.emerald_banner_close_btn).performClick()
        // The delete runs in the banner's view model scope, which ends with the banner: it reaches the bank before the close is carried out on the main thread.
        repeat(200) { if ("DELETE /incontextmessages/v1/B3" !in backend.requests()) Thread.sleep(100) }
        await { !BannerFragment.isShown(activity.supportFragmentManager) && backend.state().banners[CUSTOMER].isNullOrEmpty() }
        val left = backend.state().banners.remove(CUSTOMER)
        assertTrue(left.toString(), left!!.isEmpty())
        assertTrue(backend.requests().toString(), "DELETE /incontextmessages/v1/B3" in backend.requests())
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** The header's QR button opens the QR flow once the camera is allowed; the bell opens the messages. */
    @Test
    fun headerOpensQrScanAndMessages() {
        val activity = dashboardAfterLogin(true)
        activity.findViewById<View>(R.id.header_bar_master_image_far_left).performClick()
        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(QrCodeFlowActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.findViewById<View>(R.id.header_bar_master_image_left).performClick()
        assertEquals(MessageCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The header's logout ends the session at the backend and returns to the start, telling the login screen it was an explicit logout. */
    @Test
    fun logoutReturnsToStart() {
        val activity = dashboardAfterLogin(true)
        activity.findViewById<View>(R.id.header_bar_master_right).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SaldoLauncherActivity::class.java.name, next.component?.className)
        assertEquals(LogoutReason.LOGOUT_EXPLICIT.ordinal, next.getBundleExtra("extra_bundle")!!.getInt("LOGOUT_REASON"))
        await { backend.state().sessions.isEmpty() }
    }

    /** A request without the session cookie is refused as an ended session: the app logs out to the login screen. */
    @Test
    fun refusedSessionLeadsBackToLogin() {
        val activity = dashboardAfterLogin(false)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), SaldoLauncherActivity::class.java.name in started)
    }

    /** The grip banner on the overview: while the app is not installed its info popup leads to the store, once installed it opens the app. */
    @Test
    fun gripBannerLeadsToStoreOrApp() {
        val flags = KoinJavaComponent.get(Translations::class.java).apply { reload() }
        await { flags.getCurrentLanguageString("CONSTELLATION_GRIP_ANDROID_CONTEXTUAL_INSTALLED") != null }
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calrinor.grip"))
        packages.addResolveInfoForIntent(market, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } })
        fun DashboardMainActivity.gripBanner(): View {
            val list = overview().requireView().findViewById<ListView>(R.id.accounts_list)
            return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.first { it.findViewById<View>(R.id.grip_banner_ok_button) != null }
        }
        var activity = dashboardAfterLogin(true)
        assertEquals("Get Grip", activity.gripBanner().findViewById<TextView>(R.id.grip_banner_not_installed_text).text.toString())
        activity.gripBanner().findViewById<View>(R.id.grip_banner_ok_button).performClick()
        val info = Robolectric.buildActivity(AppsInfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        info.findViewById<View>(R.id.contextual_primary_button).performClick()
        assertEquals(market.data, shadowOf(info).nextStartedActivity.data)
        assertTrue(info.isFinishing)
        val grip = ComponentName("com.calrinor.grip", "com.calrinor.grip.Main")
        packages.addActivityIfNotPresent(grip)
        packages.addIntentFilterForActivity(grip, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        activity = dashboardAfterLogin(true)
        assertEquals(View.VISIBLE, activity.gripBanner().findViewById<View>(R.id.grip_banner_installed_wrapper).visibility)
        activity.gripBanner().findViewById<View>(R.id.grip_banner_installed_wrapper).performClick()
        assertEquals(grip, shadowOf(activity).nextStartedActivity.component)
    }
}
