/*
 * Runs a guided investment account through the app under Robolectric against a local backend stub.
 * The test seeds the stub with one fund position, a plan and one past value, and opens the account
 * from the dashboard's first tab. It then checks the overview's figures and goal, and the history
 * screen's chart labels. The next helper links the screens: it checks and launches each started
 * intent and waits for that screen's data to show.
 */
package com.calrinor.nl.mobile.payments.investments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.GuidedInvestmentsOverviewActivity
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.PortfolioHistoryActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.LocalDate

/** The accounts tab's guided investment opens its plan with its value, performance and goal, and from there the history of its value. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class GuidedInvestmentTest {

    /**
     * JUnit builds a new instance for each test, so each test starts a server on the same port
     * with empty stub state, and tearDown must stop it.
     */
    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        // Without this, the next test's application would start Koin while the old context still
        // exists.
        stopKoin()
    }

    /**
     * Uses the given intent, or else the next one the receiver started, and asserts that it
     * targets T. It builds T through its full lifecycle and returns it once some text in its views
     * contains text, since the data comes from the backend asynchronously.
     */
    private inline fun <reified T : Activity> Activity.next(text: String, started: Intent? = null): T {
        // Peeks so that waiting does not consume the intent that the next line reads.
        await { started != null || shadowOf(this).peekNextStartedActivity() != null }
        val intent = started ?: shadowOf(this).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { screen -> await { screen.window.decorView.texts().any { text in it } } }
    }

    @Test
    fun guidedInvestmentShowsItsPlanAndHistory() {
        val guided = BackendState.Account(7112345678L, "NL07ABNA0711234567", "Guided investing", "J. Jansen", BigDecimal.ZERO).apply {
            productGroup = "PROFILE_FUND_SETTINGS"
            positions += BackendState.Position("789", "NL0000000001", "Profielfonds 3", "FUND", "100", "12.50", "12.40", "11.00")
            // a day short of two years away: 1 year, 11 months and some days, which the goal rounds to 2 years
            plan = BackendState.Plan("LABEL_CHILD_STUDY", "25000", LocalDate.now().plusYears(2).minusDays(1).toString(), "Defensive", "100", "MONTHLY")
            // One value about 90 days back; the chart's start shows it in whole euros, so 1000.40
            // becomes € 1.000.
            plan!!.history[System.currentTimeMillis() - 90L * 24 * 3600 * 1000] = BigDecimal("1000.40")
        }
        backend.state().openAccount("1234567", guided)
        val dashboard = SettingsSteps.settingsTab(backend, tab = 0).first
        // 100 x 12.50, bought for 100 x 11.00
        val overview = dashboard.next<GuidedInvestmentsOverviewActivity>("Defensive", dashboard.openAccount { it.contractNumber == guided.number })
        val shown = overview.window.decorView.texts()
        // 100 × 12.50 = 1.250,00, minus the 1.100,00 paid, gives 150,00; 150 / 1100 = 13.636…%,
        // shown as 13,64% in Dutch number format.
        assertTrue(shown.toString(), shown.any { "1.250,00" in it } && shown.any { "150,00" in it } && "13,64%" in shown)
        val goal = overview.findViewById<EmeraldDynamicLabel>(R.id.guided_investment_goal_item).value.toString()
        assertTrue(goal, goal.endsWith(" 2 " + overview.getString(R.string.investments_guided_goal_child_study)))
        overview.findViewById<View>(R.id.guided_investment_goto_history).performClick()
        // Runs the main looper so the click's activity start is recorded before next reads it.
        idle()
        // the values in whole euros: the one recorded, then today's
        val history = overview.next<PortfolioHistoryActivity>("1.250")
        // The formatter puts a non-breaking space between symbol and amount, so it is swapped for
        // a plain space before comparing.
        assertEquals("€ 1.000", history.findViewById<TextView>(R.id.portfolio_chart_start_value).text.toString().replace('\u00a0', ' '))
        assertEquals(history.getString(R.string.core_label_today), history.findViewById<TextView>(R.id.portfolio_chart_end_date).text.toString())
    }
}
