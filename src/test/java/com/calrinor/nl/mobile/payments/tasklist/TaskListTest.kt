package com.calrinor.nl.mobile.payments.tasklist

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.await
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

    @After
    fun tearDown() = stopKoin()

    /** A transfer the customer made elsewhere waits in the task list; the logged-in dashboard's message center shows it on its task list tab and opens its details. */
    private fun details(): Activity {
        val state = backend.state()
        state.accounts.clear()
        state.openAccount(CUSTOMER, from)
        val payment = BackendState.Payment("7001", from, "NL20INGB0001234567", "P. de Vries", BigDecimal("100.50"), "Rent", System.currentTimeMillis())
        state.payments.add(payment)
        state.signItems[CUSTOMER] = mutableListOf(payment.id)
        val center = SettingsSteps.messageCenter(backend, bound = true)
        center.findViewById<TabLayout>(R.id.tab_container).getTabAt(1)!!.select()
        idle()
        val list = center.findViewById<RecyclerView>(R.id.tasklist_listview)
        val adapter = list.adapter!!
        val row = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == TaskListOverviewItemRowType.ITEM_PAYMENT.ordinal }.single()
            .let { i -> adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView }
        assertEquals("P. de Vries", row.findViewById<TextView>(R.id.tasklist_item_to_name).text.toString())
        row.findViewById<View>(R.id.task_container).performClick()
        idle()
        return center.next()
    }

    /** Sent from its details and signed with PIN 13579: the backend books it and it leaves the task list. */
    @Test
    fun signATransferFromTheTaskList() {
        val details = details()
        details.findViewById<View>(R.id.task_list_details_send).performClick()
        idle()
        val summary = details.next().next()
        summary.findViewById<View>(R.id.tasklist_summary_begin_payment).performClick()
        idle()
        val signing = summary.next().next()
        "13579".forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        await { backend.state().payments.single().booked }
        assertTrue(backend.state().payments.single().booked)
        assertEquals(BigDecimal("1150.25"), from.balance)
        assertEquals(emptyList<String>(), backend.state().signItems[CUSTOMER])
    }
}
