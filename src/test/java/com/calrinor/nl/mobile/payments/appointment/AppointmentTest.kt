/*
 * Drives the appointment screens against one shared backend server that runs for the whole class.
 * The settings test seeds appointments out of order, plus a cancelled one, and checks the list
 * order and the web links its buttons open. The refresh test checks that a new earlier appointment
 * arrives as a single insert at the top. The deep-link test builds a question tree, binds a
 * device, logs in through the link and walks questions, branch, day page and slot to the contact
 * form, whose confirm button follows e-mail validation. Koin is stopped after every test.
 */
package com.calrinor.nl.mobile.payments.appointment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentActivity
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview.AppointmentOverviewActivity
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.logIn
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** Appointments with the bank's advisers: the coming ones listed, booked and changed on the bank's web pages, or made in the app from the link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class AppointmentTest {

    /**
     * One server serves all tests, so state added by one test, such as appointments and bound
     * devices, is still there for later ones.
     */
    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Stopping Koin lets the next test's application start its own container instead of failing on
     * one already started.
     */
    @After
    fun tearDown() = stopKoin()

    /** The next working day after today, in Dutch time. */
    private fun nextWorkingDay(): LocalDate {
        // Only weekends are skipped: from a Friday, Saturday and Sunday are passed over and Monday
        // is returned. The Amsterdam zone keeps the date independent of the machine's zone.
        var day = LocalDate.now(ZoneId.of("Europe/Amsterdam")).plusDays(1)
        while (day.dayOfWeek == DayOfWeek.SATURDAY || day.dayOfWeek == DayOfWeek.SUNDAY) day = day.plusDays(1)
        return day
    }

    /** The view-intent's link a tap on [button] opens. */
    private fun AppointmentOverviewActivity.linkOf(button: View): Uri {
        // The click may start the activity asynchronously, so this waits until a start is
        // recorded.
        button.performClick()
        await { shadowOf(this).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the recorded start while peek does not, so a second call
        // sees only its own button's intent.
        return shadowOf(this).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.data!!
    }

    /** The settings' appointments row lists the customer's coming appointments, earliest first (a cancelled one left out); making one
     *  and changing or cancelling one open the bank's web pages. */
    @Test
    fun settingsListTheComingAppointmentsAndOpenTheWebPagesToBookAndChangeThem() {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend)
        // Appointments are seeded out of order: the week-later one first, then the
        // next-working-day one, then a cancelled one in between. The list must therefore sort them
        // itself and drop the cancelled entry.
        val day = nextWorkingDay().atTime(10, 0)
        customer.appointments += BackendState.Appointment("A2", "face2face", day.plusDays(7), day.plusDays(7).plusHours(1), "M. de Vries", "Gustav Mahlerlaan 10, Amsterdam")
        customer.appointments += BackendState.Appointment("A1", "telephone", day, day.plusMinutes(30), "P. Bakker", null)
        customer.appointments += BackendState.Appointment("A3", "webex", day.plusDays(1), day.plusDays(1).plusHours(1), "S. Visser", null).apply { status = "cancelled" }

        val overview = Robolectric.buildActivity(AppointmentOverviewActivity::class.java, dashboard.open(R.id.settings_profile_list, R.string.profile_appointments_title)).setup().get()
        val browser = ComponentName("com.android.browser", "Browser")
        // A browser activity with an http VIEW filter lets the web links resolve to something when
        // the buttons fire them.
        shadowOf(overview.packageManager).apply { addActivityIfNotPresent(browser); addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http") }) }
        val list = overview.findViewById<RecyclerView>(R.id.recycler_view)
        await { list.adapter!!.itemCount > 0 }
        val rows = list.rowViews()
        // Each row's adviser name is picked from its texts. A row for the cancelled appointment
        // would have neither listed name, so first would throw, which also proves that row is
        // absent.
        assertEquals(listOf("P. Bakker", "M. de Vries"), rows.map { it.texts().first { t -> t == "P. Bakker" || t == "M. de Vries" } })
        // Only the face-to-face appointment has an address, and it must be in the second row.
        assertTrue(rows[1].texts().toString(), "Gustav Mahlerlaan 10, Amsterdam" in rows[1].texts())

        // Both buttons open the bank's web pages, told apart by their paths.
        assertEquals("/oam/create", overview.linkOf(overview.findViewById(R.id.create_appointment_button)).path)
        assertEquals("/oam/overview", overview.linkOf(rows[0].findViewById(R.id.editBookingBtn)).path)
    }

    /** Pulling the list down after an earlier appointment was booked inserts its row at the top; the listed appointments keep theirs. */
    @Test
    fun refreshInsertsANewEarlierAppointmentAboveTheListedOnes() {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend)
        val day = nextWorkingDay().atTime(10, 0)
        // Two appointments one and two days after the next working day leave room for an earlier
        // one on that day itself.
        customer.appointments += BackendState.Appointment("C1", "telephone", day.plusDays(1), day.plusDays(1).plusMinutes(30), "P. Bakker", null)
        customer.appointments += BackendState.Appointment("C2", "telephone", day.plusDays(2), day.plusDays(2).plusMinutes(30), "M. de Vries", null)

        val overview = Robolectric.buildActivity(AppointmentOverviewActivity::class.java, dashboard.open(R.id.settings_profile_list, R.string.profile_appointments_title)).setup().get()
        val list = overview.findViewById<RecyclerView>(R.id.recycler_view)
        await { list.adapter!!.itemCount == 2 }
        val inserted = mutableListOf<Int>()
        // The observer records the position of every insert the adapter reports after the first
        // load.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart }
        })
        customer.appointments += BackendState.Appointment("C0", "telephone", day, day.plusMinutes(30), "S. Visser", null)
        // The layout's private listener is called directly, as a pull-down gesture would call it.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(overview.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout), "mListener").onRefresh()
        await { list.adapter!!.itemCount == 3 }
        // Exactly one insert at position 0 means the new row went on top as an insert. A full
        // data-set change would report no insert at all.
        assertEquals(listOf(0), inserted)
    }

    /** The create link leads through the login with the PIN to the bank's questions; the branch answer goes on to the branches, a branch
     *  to its free slots (one another customer took left out) and a slot to the contact details, confirmed only once e-mail and phone are
     *  valid; closing the journey opens the appointments. */
    @Test
    fun createLinkLeadsThroughQuestionsBranchAndFreeSlotToTheContactDetails() {
        val state = backend.state()
        // Devices left bound by earlier tests are cleared before this test binds its own.
        state.boundDevices.clear()
        val day = nextWorkingDay()
        // Another customer's booking from 10:00 to 11:00 on that day occupies the slot that must
        // then be missing from the free slots.
        state.addCustomer(987654321L, 7, "7654321").appointments += BackendState.Appointment("B1", "face2face", day.atTime(10, 0), day.atTime(11, 0), "M. de Vries", "Gustav Mahlerlaan 10, Amsterdam")
        // The intent key matches the link's intent parameter. Its single question offers a branch
        // answer, which goes on to booking, and a phone answer, which ends the journey with a
        // reason.
        state.appointmentQuestions["mortgage"] = mapOf("id" to "Q", "intentId" to "mortgage", "mode" to "face2face", "startingQuestionId" to "where", "questions" to listOf(
            mapOf("id" to "where", "content" to mapOf("title" to "Mortgage advice", "text" to "Where would you like to talk?", "extraInfo" to null), "options" to listOf(
                mapOf("id" to "branch", "content" to mapOf("text" to "At a branch", "icon" to mapOf("resourceName" to "pr_calender", "type" to "local")),
                    "action" to mapOf("type" to "make_appointment", "nextQuestionId" to null, "endReason" to null)),
                mapOf("id" to "phone", "content" to mapOf("text" to "By phone", "icon" to mapOf("resourceName" to "pr_calender", "type" to "local")),
                    "action" to mapOf("type" to "end", "nextQuestionId" to null, "endReason" to mapOf("title" to "Call us", "subtitle" to "We are there", "actionInfo" to null)))))))
        ActivationSteps.bind(backend)
        val context = RuntimeEnvironment.getApplication()
        // setPackage limits resolution to this app, so the next assertion checks that its own
        // manifest routes the link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.example.deeplink.oam.create://create?intent=mortgage")).setPackage(context.packageName)
        assertEquals(DeepLinkEntryActivity::class.java.name, link.resolveActivity(context.packageManager).className)
        val deepLink = Robolectric.buildActivity(DeepLinkEntryActivity::class.java, link).setup().get()
        // logIn passes the PIN login and hands back the screen the link was aiming for.
        val create = deepLink.logIn<CreateAppointmentActivity>().get()

        create.findViewById<View>(R.id.button_create_appointment).performClick()
        idle()
        val answers = create.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("Where would you like to talk?", create.findViewById<TextView>(R.id.extra_text).text.toString())
        answers.rowViews().first { "At a branch" in it.texts() }.performClick()
        idle()
        val branches = create.findViewById<RecyclerView>(R.id.recycler_view)
        // The branch row is found by its text starting with Amsterdam, not by its position.
        branches.rowViews().first { it.texts().any { t -> t.startsWith("Amsterdam") } }.performClick()
        idle()

        val pager = create.findViewById<ViewPager2>(R.id.view_pager_time_slot)
        await { (pager.adapter?.itemCount ?: 0) > 0 }
        val days = pager.adapter!! as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The pager's page index counts days from today: if today is Friday and the day is Monday,
        // page 3.
        val page = ChronoUnit.DAYS.between(LocalDate.now(), day).toInt()
        // The page's view is created and bound directly rather than by scrolling the pager, so its
        // slot rows can be read.
        val holder = days.createViewHolder(pager, days.getItemViewType(page)).also { days.bindViewHolder(it, page) }
        val slots = (holder.itemView as RecyclerView).rowViews()
        val times = slots.flatMap { it.texts() }
        // The slots before and after the other customer's booking are offered; the one it occupies
        // is not.
        assertTrue(times.toString(), "09:00 - 10:00" in times && "11:00 - 12:00" in times)
        assertFalse(times.toString(), "10:00 - 11:00" in times)
        slots.first { "09:00 - 10:00" in it.texts() }.performClick()
        idle()

        val confirm = create.findViewById<View>(R.id.button_confirm)
        // The country code is filled in once the contact form is ready, so this waits for it
        // before checking the button.
        await { create.findViewById<TextView>(R.id.country_code_edit_text)?.text?.contains("+31") == true }
        assertFalse(confirm.isEnabled)
        // An address without a top-level domain must show the invalid-email error and keep
        // confirming disabled, even with a phone number entered.
        create.findViewById<TextView>(R.id.email_edit_text).text = "jan@example"
        create.findViewById<TextView>(R.id.phone_number_edit_text).text = "612345678"
        idle()
        assertEquals(create.getString(R.string.textField_hint_invalidEmail), create.findViewById<TextInputLayout>(R.id.email_input_layout).error?.toString())
        assertFalse(confirm.isEnabled)
        create.findViewById<TextView>(R.id.email_edit_text).text = "jan@example.nl"
        idle()
        // A complete address clears the error, and with the phone number already set the confirm
        // button turns on.
        assertEquals(null, create.findViewById<TextInputLayout>(R.id.email_input_layout).error)
        assertTrue(confirm.isEnabled)

        create.findViewById<View>(R.id.cancel).performClick()
        idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Closing the journey opens the appointment overview.
        assertEquals(AppointmentOverviewActivity::class.java.name, shadowOf(create).nextStartedActivity.component!!.className)
    }
}
