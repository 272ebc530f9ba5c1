package com.calrinor.nl.mobile.payments.tasklist

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import android.app.Activity
import android.content.Intent
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.await
import com.calrinor.nl.mobile.payments.activation.endFlow
import com.calrinor.nl.mobile.payments.activation.next
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The task list tab of the message center: a transfer waiting to be signed, its details, signed with the mobile PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class TaskListTest {

    companion object {
        private const val CUSTOMER = "1234567"
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private val from = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75"))

    private lateinit var center: Activity
    private lateinit var detailsIntent: Intent

    @After
    fun tearDown() = stopKoin()

    /** A transfer the customer made elsewhere waits in the task list; the logged-in dashboard's message center shows it on its task list tab and opens its details. */
    private fun details(): Activity {
        val state = backend.state()
        state.accounts.clear()
        state.payments.clear()
        state.openAccount(CUSTOMER, from)
        val payment = BackendState.Payment("7001", from, "NL20INGB0001234567", "P. de Vries", BigDecimal("100.50"), "Rent", System.currentTimeMillis())
        state.payments.add(payment)
        state.signItems[CUSTOMER] = mutableListOf(payment.id)
        center = SettingsSteps.messageCenter(backend, bound = true)
        center.findViewById<TabLayout>(R.id.tab_container).getTabAt(1)!!.select()
        idle()
        val list = center.findViewById<RecyclerView>(R.id.tasklist_listview)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { list.getChildViewHolder(it).itemViewType == TaskListOverviewItemRowType.ITEM_PAYMENT.ordinal }
        assertEquals("P. de Vries", row.findViewById<TextView>(R.id.tasklist_item_to_name).text.toString())
        row.findViewById<View>(R.id.task_container).performClick()
        idle()
        detailsIntent = shadowOf(center).peekNextStartedActivity()
        return center.next()
    }

    /** Sent from its details and signed with PIN 13579: the backend books it, and back on the task list nothing waits any more. */
    @Test
    fun signATransferFromTheTaskList() {
        val details = details()
        details.findViewById<View>(R.id.task_list_details_send).performClick()
        idle()
        val flow = details.next()
        val summary = flow.next()
        summary.findViewById<View>(R.id.tasklist_summary_begin_payment).performClick()
        idle()
        val signing = summary.next().next()
        "13579".forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        await { backend.state().payments.single().booked }
        assertEquals(BigDecimal("1150.25"), from.balance)
        assertEquals(emptyList<String>(), backend.state().signItems[CUSTOMER])
        signing.endFlow(flow, details)
        assertTrue(details.isFinishing)
        shadowOf(center).receiveResult(detailsIntent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        val empty = center.getString(R.string.tasklist_content_noTasksOnOverview)
        await { empty in center.window.decorView.texts() }
        assertTrue(center.window.decorView.texts().toString(), empty in center.window.decorView.texts())
    }

    /** Deleted from its details after the code's warning: the backend drops the transfer and the task list shows the code's message. */
    @Test
    fun deleteATransferFromTheTaskList() {
        delete(details())
        await { backend.state().payments.isEmpty() && ShadowToast.getLatestToast() != null }
        assertEquals(emptyList<String>(), backend.state().signItems[CUSTOMER])
        assertEquals(center.getString(R.string.tasklist_dialog_taskDeleted), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_message).text.toString())
    }

    /** A task no longer waiting at the bank (dealt with elsewhere) cannot be deleted: the task list shows the code's error. */
    @Test
    fun deletingATaskGoneAtTheBankShowsTheError() {
        val details = details()
        backend.state().signItems[CUSTOMER]!!.clear()
        delete(details)
        val tab = (center as FragmentActivity).supportFragmentManager.findFragmentByTag("MESSAGE_CENTER_TAB_HOLDER")!!.childFragmentManager
        await { tab.findFragmentByTag("ERROR_FRAGMENT_TAG") != null }
        val texts = (tab.findFragmentByTag("ERROR_FRAGMENT_TAG") as DialogFragment).dialog!!.window!!.decorView.texts()
        assertTrue(texts.toString(), center.getString(R.string.error_unknown) in texts)
    }

    /** Confirms the code's delete warning on the details and hands their result to the task list. */
    private fun delete(details: Activity) {
        details.findViewById<View>(R.id.task_list_details_delete).performClick()
        idle()
        ((details as FragmentActivity).supportFragmentManager.findFragmentByTag(ButtonDialogFragment::class.java.name) as ButtonDialogFragment)
            .let { it.dialog as AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(details.isFinishing)
        shadowOf(center).receiveResult(detailsIntent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
    }
}
