package com.calrinor.nl.mobile.payments.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import androidx.fragment.app.DialogFragment
import com.calrinor.nl.emerald.widgets.bc.EmeraldBusinessContactView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui.CountrySelectorActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui.ChangeEmailActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ChangePhoneNumberActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAddressOverviewActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsChangeAddressActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReviewAddressActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketSoftTokenActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import util.country.Country2
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.logIn
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAddressSelectAccountsActivity
import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableView
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Personal details from the dashboard's settings tab: the customer's data as the backend keeps it, and changing the e-mail address and phone numbers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class PersonalDetailsTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            backend.state().addresses["1012CD 5"] = mapOf("zipCode" to "1012CD", "streetNumber" to "5", "thoroughfareName" to "Kalverstraat", "town" to "Amsterdam")
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()


    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    /** The personal-details row opens the overview of the customer (as [prepare] sets it). */
    private fun overview(prepare: (BackendState.Customer) -> Unit): PersonalDetailsCoordinatorActivity {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend, bound = true)
        prepare(customer)
        return Robolectric.buildActivity(PersonalDetailsCoordinatorActivity::class.java, dashboard.open(R.id.settings_profile_list, R.string.profile_personalDetails_title)).setup().get()
    }

    /** The overview of the customer (as [prepare] sets it); once its section [tag] shows [shown], its edit button opens that section's form. */
    private fun <T : Activity> form(tag: String, shown: String, form: Class<T>, prepare: (BackendState.Customer) -> Unit): T {
        val overview = overview(prepare)
        val section = { overview.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag(tag)?.view }
        await { section()?.let { texts(it).any { t -> shown in t } } == true }
        assert(texts(section()!!).any { shown in it }) { texts(overview.window.decorView) }
        section()!!.findViewById<View>(R.id.personal_details_overview_section_edition_btn).performClick()
        idle()
        return Robolectric.buildActivity(form, shadowOf(overview).nextStartedActivity).setup().get().also { idle() }
    }

    private fun emailForm() = form("EMAIL_SECTION", "jan@example.nl", ChangeEmailActivity::class.java) { it.email = "jan@example.nl" }

    /** Once [form] has started the signing basket, signs it there with the PIN. */
    private fun signWithPin(form: Activity) {
        val flow = Robolectric.buildActivity(SigningBasketFlowActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        idle()
        val signing = Robolectric.buildActivity(SigningBasketSoftTokenActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get()
        idle()
        "13579".forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
    }

    /** A new address is validated and sent, then signed with the PIN; the backend then keeps it. */
    @Test
    fun changingTheEmailStoresIt() {
        val form = emailForm()
        form.findViewById<TextView>(R.id.email_edit_text).text = "jan.nieuw@example.nl"
        idle()
        form.findViewById<View>(R.id.save_btn).performClick()
        await { shadowOf(form).peekNextStartedActivity() != null }
        assertEquals("jan@example.nl", backend.state().customers.values.single().email)
        signWithPin(form)
        await { backend.state().customers.values.single().email != "jan@example.nl" }
        assertEquals("jan.nieuw@example.nl", backend.state().customers.values.single().email)
    }

    /** An address the form's rule refuses shows its message, and save stays off. */
    @Test
    fun invalidEmailIsRefused() {
        val form = emailForm()
        form.findViewById<TextView>(R.id.email_edit_text).text = "jan@"
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(form.getString(R.string.textField_hint_invalidEmail), form.findViewById<TextInputLayout>(R.id.email_text_input_layout).error)
        assertFalse(form.findViewById<View>(R.id.save_btn).isEnabled)
    }

    private fun phoneForm() = form("TELEPHONE_SECTION", "+31 612345678", ChangePhoneNumberActivity::class.java) { it.phone = "612345678" }

    /** A new mobile number, its country picked in the country selector, is validated and sent, then signed with the PIN; the backend then keeps it. */
    @Test
    fun changingTheMobileNumberStoresIt() {
        val form = phoneForm()
        form.findViewById<View>(R.id.mobile_number_international_calling_code_edit_text).performClick()
        val pick = shadowOf(form).nextStartedActivity
        val selector = Robolectric.buildActivity(CountrySelectorActivity::class.java, pick).setup().get()
        val list = selector.findViewById<RecyclerView>(R.id.recycler_view)
        await { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
            .first { it.findViewById<TextView>(R.id.txt_phone_code).text.endsWith("31") }.performClick()
        idle()
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).resultIntent)
        form.findViewById<TextView>(R.id.mobile_number_value_edit_text).text = "687654321"
        idle()
        form.findViewById<View>(R.id.save_btn).performClick()
        await { shadowOf(form).peekNextStartedActivity() != null }
        signWithPin(form)
        await { backend.state().customers.values.single().phone != "612345678" }
        assertEquals("687654321", backend.state().customers.values.single().phone)
    }

    /** Once a country is picked for the mobile number, the country selector opened from it again shows that country as the current one. */
    @Test
    fun countrySelectorShowsThePickedCountry() {
        val form = phoneForm()
        val field = form.findViewById<View>(R.id.mobile_number_international_calling_code_edit_text)
        field.performClick()
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("SELECTED_COUNTRY", Country2("NL", "Nederland", "+31", "")))
        field.performClick()
        val selector = Robolectric.buildActivity(CountrySelectorActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        val current = selector.findViewById<TextView>(R.id.txt_current_phone_code)
        await { current.text.isNotEmpty() }
        assertTrue(current.text.toString(), current.text.endsWith("31"))
    }

    /** A landline number given as the mobile number is refused with the form's message, and nothing is sent. */
    @Test
    fun landLineAsMobileIsRefused() {
        val form = phoneForm()
        form.findViewById<TextView>(R.id.mobile_number_value_edit_text).text = "201234567"
        idle()
        form.findViewById<View>(R.id.save_btn).performClick()
        await { form.findViewById<TextInputLayout>(R.id.mobile_number_value_layout).error != null }
        assertEquals(form.getString(R.string.personalData_phoneNumber_message_land_line_as_mobile), form.findViewById<TextInputLayout>(R.id.mobile_number_value_layout).error)
        assertEquals("612345678", backend.state().customers.values.single().phone)
    }

    private fun damstraat(c: BackendState.Customer) = c.apply { street = "Damstraat"; houseNumber = "12"; postcode = "1011AB"; city = "Amsterdam" }

    /** The address overview (by default from the address section) shows the customer's home address; its change button opens the address form. */
    private fun addressForm(overview: SettingsAddressOverviewActivity = form("ADDRESS_SECTION", "Damstraat", SettingsAddressOverviewActivity::class.java) { damstraat(it) }): SettingsChangeAddressActivity {
        await { "Damstraat" in overview.findViewById<TextView>(R.id.official_address_formatted).text }
        assert("Damstraat" in overview.findViewById<TextView>(R.id.official_address_formatted).text)
        overview.findViewById<View>(R.id.official_address_change_button).performClick()
        idle()
        return Robolectric.buildActivity(SettingsChangeAddressActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get().also { idle() }
    }

    /** Kalverstraat 5, found by zip code and number in [form] and confirmed on the review screen: the review, once it has sent the change. */
    private fun reviewKalverstraat(form: SettingsChangeAddressActivity): SettingsReviewAddressActivity {
        form.findViewById<TextView>(R.id.address_zip_code_input).text = "1012CD"
        form.findViewById<TextView>(R.id.address_house_number_input).text = "5"
        idle()
        form.findViewById<View>(R.id.change_address_next_button).performClick()
        await { shadowOf(form).peekNextStartedActivity() != null }
        val review = Robolectric.buildActivity(SettingsReviewAddressActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        idle()
        assert("Kalverstraat" in review.findViewById<TextView>(R.id.review_address_found_address).text)
        review.findViewById<View>(R.id.review_address_primary_button).performClick()
        await { shadowOf(review).peekNextStartedActivity() != null }
        return review
    }

    /** The change [screen] sent, signed with the PIN: the backend then keeps the new address. */
    private fun signedAndStored(screen: Activity) {
        val customer = backend.state().customers.values.single()
        assertEquals("Damstraat", customer.street)
        signWithPin(screen)
        await { customer.street != "Damstraat" }
        assertEquals(listOf("Kalverstraat", "5", "1012CD", "Amsterdam"), listOf(customer.street, customer.houseNumber, customer.postcode, customer.city))
    }

    /** A new address found by zip code and number and confirmed on the review screen is sent and signed with the PIN; the backend then keeps it. */
    @Test
    fun changingTheAddressStoresIt() = signedAndStored(reviewKalverstraat(addressForm()))

    /** The address-change link, followed while logged out, leads after the secondary login with the PIN to the address overview of the customer (as [prepare] sets it). */
    private fun linkedOverview(prepare: (BackendState.Customer) -> Unit): SettingsAddressOverviewActivity {
        backend.state().boundDevices.clear()
        SettingsSteps.boundAndLoggedOut(backend)
        prepare(damstraat(backend.state().customers.values.single()))
        return SettingsSteps.followLink<DeepLinkEntryActivity>("com.example.deeplink.addresschange://change").get().logIn<SettingsAddressOverviewActivity>().get()
    }

    @Test
    fun addressLinkLeadsThroughTheLoginToTheChange() = signedAndStored(reviewKalverstraat(addressForm(linkedOverview {})))

    /** A post box's zip code and number lead to the review's message that a post box is not allowed, which offers no button to go on and no found address. */
    @Test
    fun aPostBoxIsNotOfferedForTheChange() {
        backend.state().addresses["1000AA 1234"] = mapOf("zipCode" to "1000AA", "streetNumber" to "1234", "thoroughfareName" to "Postbus", "town" to "Amsterdam")
        val form = addressForm()
        form.findViewById<TextView>(R.id.address_zip_code_input).text = "1000AA"
        form.findViewById<TextView>(R.id.address_house_number_input).text = "1234"
        idle()
        form.findViewById<View>(R.id.change_address_next_button).performClick()
        await { shadowOf(form).peekNextStartedActivity() != null }
        val review = Robolectric.buildActivity(SettingsReviewAddressActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        idle()
        assertEquals(review.getString(R.string.profile_dialog_postbusNotAllowedBody), review.findViewById<TextView>(R.id.review_address_info_message).text.toString())
        assertFalse(review.findViewById<View>(R.id.review_address_primary_button).isShown)
        assertFalse(review.findViewById<View>(R.id.review_address_found_address).isShown)
    }

    /** A customer who acts for a company and gets his post at a post box picks, after the review, the company to move along; once signed, both have the new address. */
    @Test
    fun aRepresentedCustomerPickedMovesAlong() {
        val company = BackendState.Customer(0L, 0, "7654321").apply { name = "Jansen B.V." }
        val review = reviewKalverstraat(addressForm(linkedOverview { it.postbox = "123"; it.represents += company }))
        val select = review.next<SettingsAddressSelectAccountsActivity>()
        val rows = select.findViewById<RecyclerView>(R.id.accountsRecyclerView)
        await { rows.adapter!!.itemCount > 0 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        assertEquals("Jansen B.V.", (rows.findViewHolderForAdapterPosition(0)!!.itemView as EmeraldCheckableView).title.toString())
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(rows.findViewHolderForAdapterPosition(0)!!.itemView.drawableState.contains(android.R.attr.state_checked))
        select.findViewById<View>(R.id.continueButton).performClick()
        await { shadowOf(select).peekNextStartedActivity() != null }
        signedAndStored(select)
        await { company.street == "Kalverstraat" }
        assertEquals(listOf("Kalverstraat", "5"), listOf(company.street, company.houseNumber))
        assertEquals("123", backend.state().customers.values.single().postbox)
    }

    /** A zip code the form's rule refuses shows its message once the house number is typed, and no next button is offered. */
    @Test
    fun invalidZipCodeIsRefused() {
        val form = addressForm()
        form.findViewById<TextView>(R.id.address_zip_code_input).text = "0000AB"
        form.findViewById<TextView>(R.id.address_house_number_input).text = "5"
        idle()
        assertEquals(form.getString(R.string.profile_content_changeAddressPostcodeNotValid), form.findViewById<TextInputLayout>(R.id.address_zip_code_hint).error)
        assertFalse(form.findViewById<View>(R.id.button_container).isShown)
    }

    /** The overview asks the bank for the actions of every kind of personal detail. */
    @Test
    fun overviewAsksForTheActionsOfEveryKind() {
        overview { it.email = "jan@example.nl" }
        val asked = { backend.requests().lastOrNull { it.startsWith("GET /ssr/servicerequests/client/v1") }.orEmpty().substringAfter("includeActions=") }
        await { asked().isNotEmpty() }
        assertTrue(asked(), listOf("ADDRESS", "EMAIL", "PHONE", "TAX").all { it in asked() })
    }

    /** A customer who also acts for a company: the picker lists both, and picking the company shows the company's details, read from the bank for its number. */
    @Test
    fun switchingToARepresentedCustomerShowsItsDetails() {
        val overview = overview {
            it.email = "jan@example.nl"
            it.represents += BackendState.Customer(0L, 0, "7654321").apply { name = "Jansen B.V."; email = "info@jansen.example" }
        }
        val shown = { texts(overview.window.decorView) }
        await { "jan@example.nl" in shown() }
        val selected = overview.findViewById<EmeraldBusinessContactView>(R.id.personal_details_selected_bc)
        assertEquals("J. Jansen", selected.name.toString())

        selected.performClick()
        idle()
        val sheet = overview.supportFragmentManager.findFragmentByTag("BC_SELECTOR_BOTTOM_SHEET") as DialogFragment
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.bc_items_recycler_view).rowViews()
        assertEquals(listOf("J. Jansen", "Jansen B.V."), rows.map { it.findViewById<EmeraldBusinessContactView>(R.id.bc_selector_list_item_view).name.toString() })
        rows[1].findViewById<View>(R.id.bc_selector_list_item_view).performClick()
        await { "info@jansen.example" in shown() }
        assertTrue(shown().toString(), "info@jansen.example" in shown() && "jan@example.nl" !in shown())
        assertEquals("Jansen B.V.", selected.name.toString())
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET /ssr/clients/v2/7654321") })
    }
}
