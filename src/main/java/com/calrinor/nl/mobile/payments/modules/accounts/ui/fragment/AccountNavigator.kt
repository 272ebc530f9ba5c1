/*
 * Picks the screen to open for an account, an external account, a payment or settings, and
 * publishes the resulting Intent on one SingleEvent that callers observe through getIntents.
 * navigateToAccount tests contract kinds in a fixed order, with two branches gated by feature
 * checks, and falls back to the account details container. navigateToAccount and
 * navigateToSettings post their intent, while navigateToExternalAccount and navigateToPayment
 * assign it directly.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity.MutationsOverviewActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.GuidedInvestmentsOverviewActivity
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity.SelfDirectedOverviewActivity
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageDashboardActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.NewSettingsAccountsActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import util.paymentservice2.PaymentServiceApi
import util.jc.ContractFeatureToggle
import util.jc.WhitelistedBcChecker
import util.livedata.SingleEvent

class AccountNavigator(
    private val paymentManager: PaymentServiceApi,
    private val mutationsOverviewIsEnabledUseCase: WhitelistedBcChecker,
    private val savingsMutationsOverviewIsEnabledUseCase: ContractFeatureToggle
) {
    /**
     * One stream for every destination, so its observer gets only an Intent, not which method
     * built it.
     */
    private val intents = SingleEvent<Intent>()

    fun getIntents(): SingleEvent<Intent> {
        return intents
    }

    fun navigateToAccount(contract: Contract?, context: Context, index: Int) {
        // A null contract is ignored and no intent is posted.
        if (contract != null) {
            // Order decides the screen when a contract matches several checks; a mortgage, for
            // example, never reaches the payment-account or savings checks.
            if (contract.isMortgage()) {
                val agreement: Agreement = contract.toAgreement()
                intents.postValue(MortgageDashboardActivity.getStartIntent(context, agreement))
            } else if (contract.isProfileFundSettings()) {
                intents.postValue(GuidedInvestmentsOverviewActivity.getStartIntent(context, contract))
            } else if (contract.isPureInvestment()) {
                intents.postValue(SelfDirectedOverviewActivity.createIntent(context, contract))
            } else if (mutationsOverviewIsEnabledUseCase.isWhitelisted() && contract.isPaymentAccount()) {
                intents.postValue(MutationsOverviewActivity.createIntent(context, contract))
            } else if (savingsMutationsOverviewIsEnabledUseCase.isEnabled() && contract.isSavings()) {
                // Savings contracts open the same mutations overview as payment accounts, but
                // behind a different toggle.
                intents.postValue(MutationsOverviewActivity.createIntent(context, contract))
            } else {
                // The contract is passed and the external transaction slot is left null, the
                // reverse of navigateToExternalAccount.
                intents.postValue(
                    AccountDetailsContainerActivity.getStartIntent(
                        context, null, MutationType.TRANSACTIONS, contract, null, index
                    )
                )
            }
        }
    }

    fun navigateToExternalAccount(context: Context, externalAccount: Transaction, index: Int) {
        // Here the contract slot is null and the Transaction fills the other slot.
        intents.value = AccountDetailsContainerActivity.getStartIntent(context, null, MutationType.TRANSACTIONS, null, externalAccount, index)
    }

    fun navigateToPayment(contract: Contract, context: Context) {
        var intent: Intent
        // Either way the flow goes through PaymentFlowActivity, which receives the input or the
        // disabled intent as its inner intent.
        if (paymentManager.isAvailable()) {
            intent = PaymentInputActivity.getStartIntent(context, null, contract, null, null, 0L, null, null)
        } else {
            intent = PaymentDisabledActivity.getStartIntent(context)
        }
        intents.value = PaymentFlowActivity.getStartIntent(context, intent)
    }

    fun navigateToSettings(context: Context) {
        intents.postValue(NewSettingsAccountsActivity.createIntent(context))
    }
}
