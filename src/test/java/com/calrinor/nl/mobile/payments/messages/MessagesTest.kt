/*
 * Robolectric tests of the message center against a stub backend server shared by the whole class.
 * The server starts once before the first test and stops after the last, and Koin is stopped after
 * each test. Each test seeds one customer's messages in the server's state, then opens the message
 * center through SettingsSteps and opens the only card with openTheMessage. It then checks both
 * the screen and the server's state, which the app changes through its calls.
 */
package com.calrinor.nl.mobile.payments.messages

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import util.bankmaildetails.BankMailDetailsFragment

/** The secure messages, opened from the dashboard header's messages action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class MessagesTest {

    companion object {
        private const val CUSTOMER = "1234567"
        /**
         * One server on port 8480 serves every test, and its state lives as long as the class, so
         * each test assigns the customer's message list itself.
         */
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Koin's global context is static and outlives each Robolectric application, so it is stopped
     * after every test.
     */
    @After
    fun tearDown() = stopKoin()

    private fun messageCenter() = SettingsSteps.messageCenter(backend)

    /** Opens the inbox's only message card. */
    private fun MessageCenterActivity.openTheMessage() {
        val list = findViewById<RecyclerView>(R.id.message_center_list)
        // Only children whose view holder reports view type 1002 count as message cards; any other
        // rows in the list are skipped.
        val cards = (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it).itemViewType == 1002 }
        // The seeded inbox holds one message, so anything other than exactly one card fails here,
        // before a click reaches the wrong row.
        assertEquals(1, cards.size)
        cards[0].performClick()
        idle()
    }

    /** The inbox lists the backend's messages; opening the unread one shows its text and the backend marks it read; its toolbar's delete, confirmed, deletes it at the backend. */
    @Test
    fun readAMessage() {
        val message = BackendState.Message("Customer service", "Your new card", "<p>Your new card is on its way.</p>")
        backend.state().messages[CUSTOMER] = mutableListOf(message)
        val activity = messageCenter()
        activity.openTheMessage()
        assertEquals("Your new card", activity.findViewById<TextView>(R.id.bankmail_message_subject).text.toString())
        // The body is read from what Robolectric's shadow recorded for the WebView's last
        // loadDataWithBaseURL call, not from rendered text; the assertion's message is the HTML
        // itself.
        val html = shadowOf(activity.findViewById<WebView>(R.id.bankmail_details_message_content)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Your new card is on its way."))
        // The test kept the same Message object it put in the server's state, so the server
        // marking it read shows through this reference.
        assertTrue(message.seen)
        val details = activity.supportFragmentManager.fragments.filterIsInstance<BankMailDetailsFragment>().single()
        details.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SettingsSteps.await { backend.state().messages.getValue(CUSTOMER).isEmpty() }
        assertTrue(backend.state().messages.getValue(CUSTOMER).isEmpty())
    }

    /** A message the bank no longer holds (deleted elsewhere after the list loaded) shows the code's error instead. */
    @Test
    fun aMessageGoneAtTheBankShowsTheError() {
        backend.state().messages[CUSTOMER] = mutableListOf(BackendState.Message("Customer service", "Old news", "<p>Gone</p>"))
        val activity = messageCenter()
        // The list is emptied after the activity has loaded it, so the card still shows while the
        // server no longer holds the message it opens.
        backend.state().messages[CUSTOMER]!!.clear()
        activity.openTheMessage()
        val texts = activity.window.decorView.texts()
        assertTrue(texts.toString(), activity.getString(R.string.core_dialog_errorGenericTitle) in texts)
    }
}
