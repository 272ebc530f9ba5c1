package com.calrinor.nl.mobile.payments.accounts

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.EditText
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.CreateSavingsGoalActivity
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.SavingsGoalSuggestionsChipActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import java.math.BigDecimal

/** A savings goal made from a savings account's page (the new savings goal toggle on), through the goal suggestions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class SavingsGoalTest {

    companion object {
        private const val IBAN = "NL04ABNA0509876543"
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** The savings account's page (500,00 on it, beside a current account), the bank holding the goal [goal] for it. */
    private fun accountPage(goal: BackendState.SavingTarget? = null): AccountDetailsContainerActivity {
        backend.state().accounts.clear()
        backend.state().savingTargets.clear()
        goal?.let { backend.state().savingTargets[IBAN] = it }
        backend.state().openAccount("1234567", BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1000.00")))
        backend.state().openAccount("1234567", BackendState.Account(5098765432L, IBAN, "Savings account", "J. Jansen", BigDecimal("500.00"))
            .apply { productGroup = "VARIABLE_SAVINGS_TOR_FLAT" })
        // The bank switches the new savings goal on in its remote configuration.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ham_new_savings_goal" to true))
        val dashboard = SettingsSteps.settingsTab(backend, tab = 0).first
        return Robolectric.buildActivity(AccountDetailsContainerActivity::class.java, dashboard.openAccount { it.contractIban == IBAN }).setup().get().also { idle() }
    }

    /** The account's page; its add-target row opens the suggestions. */
    private fun suggestions(): Pair<AccountDetailsContainerActivity, SavingsGoalSuggestionsChipActivity> {
        val account = accountPage()
        account.findViewById<View>(R.id.saving_target_add_container).performClick()
        idle()
        return account to account.opened()
    }

    /** The screen this one started for a result, set up. */
    private inline fun <reified T : Activity> Activity.opened(): T {
        val intent = shadowOf(this).peekNextStartedActivityForResult().intent
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
    }

    /** Hands the result of the screen this one started back to it. */
    private fun Activity.resultFrom(started: Activity) {
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        idle()
    }

    /** The suggestion "Holiday" names the goal; its amount is typed and saved: the bank keeps it, and the account's page shows it. */
    @Test
    fun goalFromASuggestionIsKeptAndShown() {
        val (account, suggestions) = suggestions()
        val chips = suggestions.findViewById<ChipGroup>(R.id.suggestions_chip_group)
        (0 until chips.childCount).map { chips.getChildAt(it) }.first { "Holiday" in it.texts() }.performClick()
        idle()
        val form = suggestions.opened<CreateSavingsGoalActivity>()
        assertEquals("Holiday", form.findViewById<EditText>(R.id.savings_goal_name_edit_text).text.toString())
        form.findViewById<EditText>(R.id.savings_goal_amount_edit_text).setText("600")
        form.findViewById<View>(R.id.save_btn).performClick()
        await { form.isFinishing }
        assertEquals(listOf("Holiday", BigDecimal("600.0")), backend.state().savingTargets[IBAN]!!.run { listOf(name, amount) })

        suggestions.resultFrom(form)
        assertTrue(suggestions.isFinishing)
        account.resultFrom(suggestions)
        await { "Holiday" in account.window.decorView.texts() }
        assertTrue(account.window.decorView.texts().toString(), "Holiday" in account.window.decorView.texts())
    }

    /** A goal of one's own left without a name shows the code's message once the name field is left; nothing is saved. */
    @Test
    fun goalWithoutANameIsRefused() {
        val form = suggestions().second.run {
            findViewById<View>(R.id.create_your_own_goal_chip).performClick()
            idle()
            opened<CreateSavingsGoalActivity>()
        }
        form.findViewById<EditText>(R.id.savings_goal_amount_edit_text).run { setText("600"); requestFocus() }
        idle()
        assertEquals(form.getString(R.string.savingTargets_label_errorNameFieldEmpty), form.findViewById<TextInputLayout>(R.id.savings_goal_name_text_input_layout).error)
        assertFalse(form.findViewById<View>(R.id.save_btn).isEnabled)
        assertTrue(backend.state().savingTargets.isEmpty())
    }

    /** A goal of 19,99 at the bank shows on the account's page to the cent. */
    @Test
    fun shownGoalKeepsItsCents() {
        val account = accountPage(BackendState.SavingTarget("T1", "Holiday", BigDecimal("19.99")))
        await { "Holiday" in account.window.decorView.texts() }
        assertTrue(account.window.decorView.texts().toString(), account.window.decorView.texts().any { "19,99" in it })
    }

    /** The form the goal shown on the account's page (Holiday, 800) opens. */
    private fun shownGoalForm(): CreateSavingsGoalActivity {
        val account = accountPage(BackendState.SavingTarget("T1", "Holiday", BigDecimal("800")))
        account.findViewById<View>(R.id.saving_target_show_container).performClick()
        idle()
        return account.opened()
    }

    /** The goal shown on the account's page opens its form filled in; a new amount saved changes the goal the bank keeps. */
    @Test
    fun shownGoalIsChanged() {
        val form = shownGoalForm()
        val amountField = form.findViewById<EditText>(R.id.savings_goal_amount_edit_text)
        assertEquals(listOf("Holiday", "800"), listOf(form.findViewById<EditText>(R.id.savings_goal_name_edit_text).text.toString(), amountField.text.toString()))
        amountField.setText("900")
        assertTrue(form.findViewById<View>(R.id.save_btn).isEnabled)
        form.findViewById<View>(R.id.save_btn).performClick()
        await { form.isFinishing }
        assertEquals(listOf("T1", "Holiday", BigDecimal("900.0")), backend.state().savingTargets[IBAN]!!.run { listOf(id, name, amount) })
    }

    /** The form's delete action, confirmed, deletes the goal at the bank. */
    @Test
    fun shownGoalIsDeleted() {
        val form = shownGoalForm()
        form.findViewById<View>(R.id.top_right_action_button).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { form.isFinishing }
        assertTrue(backend.state().savingTargets.isEmpty())
    }
}
