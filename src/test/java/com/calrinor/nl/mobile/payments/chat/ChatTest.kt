/*
 * Robolectric tests of the chat screen, run against a local backend stub. openChat logs in through
 * SettingsSteps on the help tab and taps the contact button. It then waits until the bank has
 * started a chat and the app has stored that chat's secure key. Each test acts on the screen and
 * checks the stub's chat state, the chat storage and the recorded requests. JUnit builds a new
 * instance for each test, so each test starts its own server in the field initializer; tearDown
 * stops that server and Koin afterwards.
 */
package com.calrinor.nl.mobile.payments.chat

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatActivity
import com.calrinor.nl.mobile.payments.modules.help.postlogin.shared.AskForHelp
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.google.android.material.appbar.MaterialToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The chat with the bank, opened from the help tab's contact button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class ChatTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        // Koin refuses a second start while one is running, so it is stopped here and the next
        // test's application can start it again.
        stopKoin()
    }

    /** The help tab's contact button opens the chat; it has started at the bank once the app keeps its secure key in the bank's storage. */
    private fun openChat(): Triple<ChatActivity, BackendState.Chat, BackendState.Customer> {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend, tab = 2)
        await { dashboard.findViewById<AskForHelp>(R.id.ask_for_help) != null }
        dashboard.findViewById<AskForHelp>(R.id.ask_for_help).findViewById<View>(R.id.faq_ask_for_help_contact_us).performClick()
        val chat = dashboard.next<ChatActivity>()
        // Starting the chat at the bank is asynchronous. lastChat is read only once the key is
        // stored, and matching the two shows that the app kept the key of this very chat.
        await { customer.chatStorage["secureKey"] != null }
        val started = backend.state().lastChat()!!
        assertEquals(started.secureKey, customer.chatStorage["secureKey"])
        return Triple(chat, started, customer)
    }

    @Test
    fun theCustomersMessageReachesTheBankAndTheAgentsReplyShows() {
        val (chat, started) = openChat()
        assertEquals("MB_Help", started.subject)

        chat.findViewById<EditText>(R.id.chat_text_input).setText("Where is my new card?")
        chat.findViewById<View>(R.id.chat_send_button).performClick()
        await { started.transcript.any { it["text"] == "Where is my new card?" } }
        // The sent entry must be the transcript's last one, and it must come from the client
        // rather than the agent.
        assertEquals("Client", (started.transcript.last()["from"] as Map<*, *>)["type"])
        started.agentSays("Eva", "It is on its way to you.")

        val messages = chat.findViewById<RecyclerView>(R.id.chat_recycler_view)
        await { messages.rowViews().any { "It is on its way to you." in it.texts() } }
        val shown = messages.rowViews().flatMap { it.texts() }
        // indexOf gives -1 for a missing text, so this passes only if the question is shown above
        // the reply. With the question at 0 and the reply at 3, the check is 0 in 0..2.
        assertTrue(shown.indexOf("Where is my new card?") in 0 until shown.indexOf("It is on its way to you."))
    }

    /** The end-chat action, confirmed, ends the chat at the bank, forgets its secure key and closes the screen. */
    @Test
    fun endingTheChatEndsItAtTheBank() {
        val (chat, started, customer) = openChat()
        // The end action is clicked only once it is enabled, and the await covers the time until
        // then.
        await { chat.findViewById<MaterialToolbar>(R.id.chat_toolbar).menu.findItem(R.id.menu_chat_end).isEnabled }
        chat.findViewById<MaterialToolbar>(R.id.chat_toolbar).menu.performIdentifierAction(R.id.menu_chat_end, 0)
        // Idling lets the confirmation dialog be shown before the latest dialog is read.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { chat.isFinishing }
        assertTrue(chat.isFinishing)
        assertTrue(started.ended)
        // Ending must also drop the key from the chat storage, where openChat saw it being set.
        assertNull(customer.chatStorage["secureKey"])
        assertTrue(backend.requests().any { it == "POST /proxy/gms/genesys/cometd/disconnect" })
    }
}
