/*
 * Serves the accounts overview's ContractPresenter calls by forwarding them to three injected
 * managers, the analytics object, and services fetched from Koin each time a method runs.
 * Listeners are added and removed in matching pairs on four sources, and both calls must be given
 * the same listener objects. Account loading from the item store is a two-stage call: a flag fetch
 * decides whether the item list is fetched at all. Alert actions are built into three chain steps
 * handed to a StepChain in a fixed order, and the total amount is summed in cents over a filtered
 * set of contracts.
 */
package util.accountoverview

import android.content.Context
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AccountsEvents.AccountsOverviewActions
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.accounts2.ContractPresenter
import util.manager.AccountStore
import util.action2.CopyTextAction
import util.action2.CreditCardAuthorizeAction
import util.action2.DelegatingAction
import util.action2.FinishAndDismissAction
import util.alert.AlertPresenter
import util.alertsteps.AlertFlagStep
import util.alertsteps.BankMailAlertStep
import util.alertsteps.PrivacyStatementStep
import util.analytics18.AnalyticsTracker
import util.bankmailalert.BankMailAlertSource
import util.chain.ChainStep
import util.chain.StepChain
import util.contract.ContractLoadingListener
import util.contract.ContractManager
import util.contracts2.ContractsCallback
import util.contracts2.Refreshable
import util.creditcards.view.CreditCardsView
import util.itemcache.ItemStoreView
import util.itemcache.Reloadable
import org.koin.java.KoinJavaComponent
import util.network.AppWebBridge
import util.paymentservice2.PaymentServiceApi
import org.koin.core.qualifier.named
import util.handler.StandardResultHandler
import util.task.Task2
import util.text2.Translations

internal class AccountsInteractor(
    private val accountsManager: ContractManager,
    private val showTotalAmountManager: ContractLoadingListener,
    private val multiBankingManager: ItemStoreView,
    private val analytics: Analytics
) : ContractPresenter {

    companion object {}

    /**
     * Enabled once the item store reports its items loaded.
     */
    override fun isEnabled(): Boolean = multiBankingManager.isItemsLoaded
    override fun isShowTotalAmount(): Boolean = showTotalAmountManager.isShowTotalAmount
    /**
     * Koin lookups here and below happen on every call, so they return whatever is registered at
     * that moment, and KoinJavaComponent.get throws if nothing is.
     */
    override fun isPaymentAvailable(): Boolean = KoinJavaComponent.get(PaymentServiceApi::class.java).isAvailable
    override fun getTimestamp(): Long =
        KoinJavaComponent.get(HttpConnectionManager::class.java, named("AbnHttpConnectionManager")).serverDate.time
    override fun getPrivacyStatementUrl(): String =
        KoinJavaComponent.get(Translations::class.java).getCurrentLanguageString("PRIVACY_STATEMENT_URL")

    /**
     * Registers one listener on each of four sources. removeListeners removes them again, so it must
     * be given the same instances to unregister them.
     */
    override fun addListeners(contractsListener: ContractsCallback, showTotalAmountListener: Refreshable, creditCardListener: Task2, externalAccountCacheListener: Reloadable) {
        accountsManager.addObserver(contractsListener)
        showTotalAmountManager.addObserver(showTotalAmountListener)
        // The credit card source is looked up again in removeListeners, so unregistering only
        // works if Koin hands back the same instance both times.
        KoinJavaComponent.get(CreditCardsView::class.java).addObserver(creditCardListener)
        multiBankingManager.addObserver(externalAccountCacheListener)
    }

    override fun removeListeners(contractsListener: ContractsCallback, showTotalAmountListener: Refreshable, creditCardListener: Task2, externalAccountCacheListener: Reloadable) {
        accountsManager.removeObserver(contractsListener)
        showTotalAmountManager.removeObserver(showTotalAmountListener)
        KoinJavaComponent.get(CreditCardsView::class.java).removeObserver(creditCardListener)
        multiBankingManager.removeObserver(externalAccountCacheListener)
    }

    override fun refresh() = accountsManager.clearNotifications()

    override fun showActions(context: Context, ogvAction: FinishAndDismissAction, mcdAction: DelegatingAction, creditCardAction: CreditCardAuthorizeAction<*>, privacyPolicyAction: CopyTextAction, handler: StandardResultHandler<AlertPresenter>) {
        val bankMailSource = KoinJavaComponent.get(BankMailAlertSource::class.java)
        val ogvAnalytics = KoinJavaComponent.get(AnalyticsTracker::class.java, named("TRACKER_OGV"))
        val undeliverableMailAnalytics = KoinJavaComponent.get(AnalyticsTracker::class.java, named("TRACKER_UNDELIVERABLE_MAIL"))
        val bankMailAlertStep: ChainStep<AlertPresenter> = BankMailAlertStep(bankMailSource, mcdAction, ogvAction, ogvAnalytics, undeliverableMailAnalytics)
        // The CreditCardsView definition used for the credit card listener also serves as the
        // alert flag source here.
        val alertFlagSource = KoinJavaComponent.get(CreditCardsView::class.java)
        val creditCardAnalytics = KoinJavaComponent.get(AnalyticsTracker::class.java, named("TRACKER_CREDIT_CARD"))
        val alertFlagStep: ChainStep<AlertPresenter> = AlertFlagStep(context.resources, alertFlagSource, creditCardAction, creditCardAnalytics)
        val translations = KoinJavaComponent.get(Translations::class.java)
        val accountStore = KoinJavaComponent.get(AccountStore::class.java)
        val privacyStatementStep = PrivacyStatementStep(context.resources, translations, accountStore, privacyPolicyAction)
        val stepChain = StepChain()
        // The steps are passed to runAll in this order: bank mail alert, alert flag, then privacy
        // statement, all reporting to the same handler.
        stepChain.runAll(handler, bankMailAlertStep, alertFlagStep, privacyStatementStep)
    }

    override fun clear() = accountsManager.isAvailable()

    /**
     * Only a flag result of true leads to fetchItemList with the caller's force value; false or
     * null both end in a generic ServerDataException, and an error from the flag fetch is passed
     * on unchanged. Each flag callback therefore leads to one call on the caller's handler, either
     * directly or through fetchItemList.
     */
    override fun loadAccounts(resultHandler: StandardResultHandler<List<Transaction>>, force: Boolean) = multiBankingManager.fetchItemFlag(object : StandardResultHandler<Boolean> {
        override fun onResult(result: Boolean?) {
            if (result != null) {
                if (result) {
                    multiBankingManager.fetchItemList(resultHandler, force)
                } else {
                    resultHandler.onError(ServerDataException(IceException.IceExceptionType.GENERIC))
                }
            } else {
                resultHandler.onError(ServerDataException(IceException.IceExceptionType.GENERIC))
            }
        }

        override fun onError(error: ServerDataException) {
            resultHandler.onError(error)
        }
    })

    override fun loadWebItem(appToWebItemType: AppToWebItemType, resultListener: StandardResultHandler<String>) {
        val appWebBridge = KoinJavaComponent.get(AppWebBridge::class.java)
        appWebBridge.sendItem(appToWebItemType, resultListener)
    }

    /**
     * Sums balanceAmount.cents over contracts that are neither credit card or payment service nor
     * mortgage and have a euro balance; for example balances of 1050 and -250 cents give an Amount
     * of 800 cents. A null or empty list, or one with no qualifying contract, gives zero. The
     * result is always in CurrencyRegistry.DEFAULT_CODE.
     */
    override fun getTotalAmount(list: List<Contract>?): Amount {
        var balance = 0L
        if (list != null) {
            for (contract in list) {
                if (!contract.isCreditCardOrPaymentService && !contract.isMortgage && contract.hasEuroBalance()) {
                    val amount = contract.balanceAmount
                    balance += amount.cents
                }
            }
        }
        return Amount(balance, CurrencyRegistry.DEFAULT_CODE)
    }

    override fun trackTransferButtonClick() {
        // Each call records one TransferButtonClickEvent screen action on the injected analytics.
        analytics.trackScreenAction(AccountsOverviewActions.TransferButtonClickEvent())
    }
}
