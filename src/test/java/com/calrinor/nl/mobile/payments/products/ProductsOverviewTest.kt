/*
 * Checks that rows on the products tab open the right detail screens, given agreements stored in
 * the backend stub's state under the customer key "1234567". Each test gets the logged-in
 * dashboard from SettingsSteps.settingsTab and asks it for the intent of a row by name. It then
 * builds that activity and reads its text views. The stub server lives for the whole class,
 * started before the first test and stopped after the last. Koin is stopped after each test, so
 * the next one starts a fresh container.
 */
package com.calrinor.nl.mobile.payments.products

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openProduct
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggles
import com.calrinor.nl.mobile.payments.modules.products.account.ProductAccountDetailsActivity
import com.calrinor.nl.mobile.payments.modules.products.insurance.TravelInsuranceDetailsActivity
import com.calrinor.nl.mobile.payments.modules.products.liability.LiabilityInsuranceDetailsActivity
import com.calrinor.nl.mobile.payments.modules.products.loan.LoanActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The products tab of a logged-in dashboard lists the customer's agreements; an account row or an insurance row opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class ProductsOverviewTest {

    companion object {
        /**
         * One server for the whole class: the tests add to its state rather than starting their
         * own.
         */
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun accountRowOpensTheAccountsDetails() {
        val account = BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("310.00"))
        backend.state().openAccount("1234567", account)
        // The account row's intent goes straight into the details activity. idle lets its data
        // load before the fields are read.
        val details = Robolectric.buildActivity(ProductAccountDetailsActivity::class.java, SettingsSteps.settingsTab(backend, tab = 1).first.openProduct(account.name)).setup().get()
        idle()
        assertEquals(account.holder, details.findViewById<TextView>(R.id.account_holder_name).text.toString())
        // The IBAN is expected in groups of four characters.
        assertEquals("NL01 ABNA 0501 2345 67", details.findViewById<TextView>(R.id.account_number).text.toString())
    }

    @Test
    fun insuranceRowsOpenTheirDetails() {
        // The travel insurance gets only the constructor's four values. The liability one adds
        // insured amount, excess, premium, household and frequency.
        val travel = BackendState.Insurance("123456789", "691", "Long travel insurance", "J. Jansen")
        val liability = BackendState.Insurance("987654321", "680", "Liability insurance", "P. Jansen").apply {
            insuredAmount = "1250000.00"; excess = "100.00"; premium = "4.95"; household = "YOU_AND_PARTNER"; frequency = "Monthly"
        }
        backend.state().insurances["1234567"] = mutableListOf(travel, liability)
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1).first
        val travelDetails = Robolectric.buildActivity(TravelInsuranceDetailsActivity::class.java, dashboard.openProduct(travel.name)).setup().get()
        idle()
        assertEquals(travel.holder, travelDetails.findViewById<TextView>(R.id.travel_insurance_account_holder_name).text.toString())
        // The nine-digit policy number is expected grouped as 2, 2, 2 and 3 digits.
        assertEquals("12.34.56.789", travelDetails.findViewById<TextView>(R.id.travel_insurance_account_number).text.toString())
        val details = Robolectric.buildActivity(LiabilityInsuranceDetailsActivity::class.java, dashboard.openProduct(liability.name)).setup().get()
        val insured = details.findViewById<TextView>(R.id.liability_insurance_insured_amount)
        // The liability details fill in later, so the test waits for the insured amount before
        // reading any field.
        SettingsSteps.await { insured.text.isNotEmpty() }
        assertEquals(liability.holder, details.findViewById<TextView>(R.id.liability_insurance_account_holder_name).text.toString())
        // 1250000.00 in Dutch notation. The excess of 100.00 becomes "100,00" the same way.
        assertEquals("1.250.000,00", insured.text.toString())
        assertEquals("100,00", details.findViewById<TextView>(R.id.liability_insurance_own_risk).text.toString())
        // The household value YOU_AND_PARTNER is expected to show as this string resource's text.
        assertEquals(details.getString(R.string.selfService_value_insuranceFamilyComposition2), details.findViewById<TextView>(R.id.liability_insurance_family_composition).text.toString())
    }

    /** With the personal-loan toggle on, an account row opens the loan's details: what is owed, with this month's interest (6,90% a year on 7.500,00). */
    @Test
    fun accountRowOpensThePersonalLoanWithItsToggle() {
        val account = BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("310.00"))
        backend.state().openAccount("1234567", account)
        // The loan's settlement is the same account whose row is opened below.
        backend.state().loans["1234567"] = mutableListOf(BackendState.Loan(69500088, "Personal loan", "CAR", "2024-03-01", "10000", "7500.00", "6.90", 60, 45, "197.54")
            .apply { settlement = account })
        // The module is loaded with override before the dashboard is built. It replaces the app's
        // checker with one that reports only SPK_PERSONAL_LOAN as on, and stopKoin in tearDown
        // drops it again.
        loadKoinModules(module(override = true) {
            single { FeatureToggleChecker(object : util.featuretoggle.FeatureToggleChecker { override fun isEnabled(toggle: FeatureToggles) = toggle == FeatureToggles.SPK_PERSONAL_LOAN }) }
        })
        val loan = Robolectric.buildActivity(LoanActivity::class.java, SettingsSteps.settingsTab(backend, tab = 1).first.openProduct(account.name)).setup().get()
        // 7500.00 × 6.90% / 12 = 43.125, which rounds to 43.13; added to 7.500,00 that gives
        // 7.543,13. The screen loads asynchronously, so the test waits for that text before
        // reading the rest.
        SettingsSteps.await { loan.window.decorView.texts().any { "7.543,13" in it } }
        val shown = loan.window.decorView.texts()
        assertTrue(shown.toString(), "69.50.00.88" in shown && shown.any { "7.543,13" in it } && shown.any { "197,54" in it } && account.holder in shown)
    }

}
