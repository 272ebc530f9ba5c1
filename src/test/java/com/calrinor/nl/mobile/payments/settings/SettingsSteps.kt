package com.calrinor.nl.mobile.payments.settings

import com.calrinor.nl.mobile.payments.shared.models.Contract
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.app.ListFragment
import com.calrinor.nl.mobile.payments.modules.about.ui.activity.InfoPageActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import android.content.Intent
import android.widget.ListView
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenSoftTokenActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.SettingsOverviewListView
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketSoftTokenActivity
import android.net.Uri
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import org.junit.Assert.assertEquals
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import util.crypto6.HexCodec
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.formdata.ParcelableNameValueSet
import util.manager.AccountStore
import util.network.AuthService
import util.network.DashboardService
import util.network.DeviceSessionService
import org.junit.rules.ExternalResource
import java.util.EnumSet
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Steps to the settings tab of a logged-in dashboard that several settings tests take. */
object SettingsSteps {

    private const val CUSTOMER = "1234567"

    fun idle(times: Int = 20) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }

    /** A Dutch phone: each test of the class runs with Amsterdam's zone as the default, and the phone's own zone is back after it. */
    class DutchPhone : ExternalResource() {
        private val zone = TimeZone.getDefault()
        override fun before() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"))
        override fun after() = TimeZone.setDefault(zone)
    }

    /** Waits (up to some 100 s on a busy machine, the clock moving with it) until [done]. */
    fun await(done: () -> Boolean) = repeat(500) { if (!done()) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) } }

    /** A logged-in dashboard (as DashboardTest sets it up) on its settings tab (or the tab [tab]), and its customer; with [bound], its soft token was bound in the session with PIN 13579 (as LoginTest does); [afterLogin] runs once the session is in place, before the dashboard opens. */
    fun settingsTab(backend: BackendServer, bound: Boolean = false, tab: Int = 3, afterLogin: () -> Unit = {}): Pair<DashboardMainActivity, BackendState.Customer> {
        val state = backend.state()
        val customer = state.addCustomer(123456789L, 42, CUSTOMER).apply { dailyLimit = 250 }
        val cookie = state.openSession(customer)
        KoinJavaComponent.get(NameValueContainer::class.java, named("CookieStoreManager")).add(ParcelableNameValueSet().apply { addPair(ParcelableNameValue("SMSession", cookie)) })
        val profile = UserProfile().apply { baseNumber = 123456789L; sequenceNumber = 42 }
        if (bound) {
            val context = RuntimeEnvironment.getApplication()
            state.provisioningKeys[context.getString(R.string.server_provisioning_key_id)] = HexCodec.fromHex(context.getString(R.string.server_provisioning_key))
            state.sessions.getValue(cookie).pin = "13579"
            KoinJavaComponent.get(AuthService::class.java).enroll(profile)
        } else KoinJavaComponent.get(AccountStore::class.java).updateAccount(profile, false)
        // The store's first load from its database replaces its list: wait until the list holds the profile.
        KoinJavaComponent.get(AccountStore::class.java).let { accounts -> await { accounts.profilesUpdated.value == true && accounts.hasProfiles() } }
        KoinJavaComponent.get(DeviceSessionService::class.java).storeSession(DeviceInfo().apply { pushToken = CUSTOMER; name = CUSTOMER })
        KoinJavaComponent.get(DashboardService::class.java).isAvailable()
        afterLogin()
        val intent = DashboardMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, EnumSet.of(AfterLoginAction.NONE))
        val activity = Robolectric.buildActivity(DashboardMainActivity::class.java, intent).setup().get()
        idle()
        activity.findViewById<TabsLayout>(R.id.dashboard_tabs).selectTabAndNotify(tab)
        idle()
        return activity to customer
    }

    /** Logged in as [settingsTab] sets it up (on the accounts tab); the header's messages action opens the message center. */
    fun messageCenter(backend: BackendServer, bound: Boolean = false): MessageCenterActivity {
        val dashboard = settingsTab(backend, bound, tab = 0).first
        dashboard.findViewById<android.view.View>(R.id.header_bar_master_image_left).performClick()
        val activity = Robolectric.buildActivity(MessageCenterActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        idle()
        return activity
    }

    /** The login screen's help button (a profile stored) opens the information page; the row at [row] is chosen. */
    fun infoPageRow(row: Int): Activity {
        val accounts = KoinJavaComponent.get(AccountStore::class.java)
        accounts.updateAccount(UserProfile().apply { baseNumber = 123456789L; sequenceNumber = 42; phone = "0123456789_04_00001" }, true)
        await { accounts.profilesUpdated.value == true && accounts.hasProfiles() }
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { idle() }.next<SaldoLauncherActivity>()
        launcher.findViewById<View>(R.id.header_bar).findViewById<View>(R.id.right_button).performClick()
        val infoPage = launcher.next<InfoPageActivity>()
        (infoPage.fragmentManager.findFragmentByTag("simple_fragment_tag") as ListFragment).listView.performItemClick(null, row, row.toLong())
        return infoPage
    }

    /** Taps the settings row titled [title] in the list [listId]; gives the screen it starts. */
    fun DashboardMainActivity.open(listId: Int, title: Int): Intent {
        val list = findViewById<SettingsOverviewListView>(listId)
        val adapter = list.adapter!!
        (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
            .first { it.findViewById<TextView>(R.id.item_button_title).text == getString(title) }.performClick()
        idle()
        return shadowOf(this).nextStartedActivity
    }

    /** The rows a RecyclerView's adapter holds, each bound to its item (a row the list shows as it is). */
    fun RecyclerView.rowViews() = (0 until adapter!!.itemCount).map { i ->
        findViewHolderForAdapterPosition(i)?.itemView ?: adapter!!.createViewHolder(this, adapter!!.getItemViewType(i)).also { adapter!!.bindViewHolder(it, i) }.itemView
    }

    /** Taps the products tab's row named [name]; gives the screen it starts. */
    fun DashboardMainActivity.openProduct(name: String): Intent {
        findViewById<RecyclerView>(R.id.products_recycler_view).rowViews()
            .first { it.findViewById<TextView>(R.id.product_name)?.text == name }.findViewById<View>(R.id.product_container).performClick()
        idle()
        return shadowOf(this).nextStartedActivity
    }

    /** Taps the accounts tab's row of the contract [pick] picks, once it is listed; gives the screen it starts. */
    fun DashboardMainActivity.openAccount(pick: (Contract) -> Boolean): Intent {
        val list = supportFragmentManager.findFragmentByTag("accounts_overview_fragment")!!.requireView().findViewById<ListView>(R.id.accounts_list)
        await { (0 until list.adapter.count).any { (list.adapter.getItem(it) as? Contract)?.let(pick) == true } }
        list.tap { item, _ -> (item as? Contract)?.let(pick) == true }
        return shadowOf(this).nextStartedActivity
    }

    /** Signs the user-token flow [screen] started with the soft token's PIN; gives the flow's finishing intent. */
    fun signUserToken(screen: Activity): Intent {
        val flow = Robolectric.buildActivity(SigningUserTokenFlowActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val signing = Robolectric.buildActivity(SigningUserTokenSoftTokenActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get()
        idle()
        "13579".forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        await { shadowOf(signing).peekNextStartedActivity() != null }
        return shadowOf(signing).nextStartedActivity
    }

    /** The texts this view and the views inside it show. */
    fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    /** Clicks the list's first row whose item and view pass [pick], as a tap would. */
    fun ListView.tap(pick: (Any?, View) -> Boolean) {
        val position = (0 until adapter.count).first { pick(adapter.getItem(it), adapter.getView(it, null, this)) }
        performItemClick(adapter.getView(position, null, this), position, adapter.getItemId(position))
        idle(5)
    }

    /** The message of the code's message box on this screen. */
    fun FragmentActivity.dialogMessage() =
        (supportFragmentManager.findFragmentByTag(ButtonDialogFragment::class.java.name) as ButtonDialogFragment?)
            ?.dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Signs what the signing basket flow that [screen] starts holds with the bound soft token's PIN [pin]; gives the flow's intent. */
    fun sign(screen: Activity, pin: String = "13579"): Intent {
        await { shadowOf(screen).peekNextStartedActivity()?.component?.className == SigningBasketFlowActivity::class.java.name }
        val flow = shadowOf(screen).nextStartedActivity
        val basket = Robolectric.buildActivity(SigningBasketFlowActivity::class.java, flow).setup().get()
        idle()
        val signing = Robolectric.buildActivity(SigningBasketSoftTokenActivity::class.java, shadowOf(basket).nextStartedActivity).setup().get()
        idle()
        pin.forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        return flow
    }

    /** The screen this one started (waited for), as [T], set up. */
    inline fun <reified T : Activity> Activity.started(): ActivityController<T> {
        await { shadowOf(this).peekNextStartedActivity() != null }
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().also { idle() }
    }

    inline fun <reified T : Activity> Activity.next(): T = started<T>().get()

    /** The app bound (PIN 13579) by ActivationSteps and logged out, once its new session's start (its contract load) ended. */
    fun boundAndLoggedOut(backend: BackendServer) {
        ActivationSteps.bind(backend)
        idle()
        KoinJavaComponent.get(DeviceSessionService::class.java).logout()
        idle()
    }

    /** The link [link] as the browser opens it: resolved to [T], which is set up. */
    inline fun <reified T : Activity> followLink(link: String): ActivityController<T> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(T::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(T::class.java, intent).setup().also { idle() }
    }

    /** The secondary login this screen starts, logged in to with the PIN: the screen the login leads to. */
    inline fun <reified T : Activity> Activity.logIn(): ActivityController<T> {
        val login = next<SecondaryLoginEntryActivity>().next<SecondaryLoginActivity>()
        val passcode = login.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG")!!
        "13579".forEach { passcode.requireView().findViewById<PasscodeInputV2>(R.id.passcode_input).onDigit(it) }
        return login.started<T>()
    }

    /** Opens the screen this one started for a result, does [act] there and hands its result back. */
    inline fun <reified T : Activity> Activity.pick(act: T.() -> Unit) {
        val started = shadowOf(this).nextStartedActivity
        assertEquals(T::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(T::class.java, started).setup().get().also { idle() }
        screen.act()
        idle()
        shadowOf(this).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    /** The calendar's day cells: views tagged with their date. */
    fun View.days(): List<View> = listOfNotNull(takeIf { tag is Long }) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).days() } } ?: emptyList())
}
