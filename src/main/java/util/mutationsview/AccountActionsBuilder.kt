/*
 * Turns one Contract into the flat list of ListItems for a self-service action menu: an account
 * section with a title, an account row and account actions, then an "other actions" section with
 * its own title. buildActions is the only public entry point. It creates one fresh mutable list,
 * and every private add helper appends to that same list in a fixed order. Each optional row is
 * kept or dropped by a predicate that combines contract-type checks, the AppWebBridge's
 * isSupported answer for an AppToWebItemType, and two public visibility flags. The flags are
 * instance state, so they must be set before buildActions is called to affect its result.
 */
package util.mutationsview

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewSelfServiceRouter.IntentType
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase.MUTATIONS_OVERVIEW_SELF_SERVICE_CLOSE_ACCOUNT_ACTION
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase.MUTATIONS_OVERVIEW_SELF_SERVICE_DEBIT_CARDS_ACTION
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase.MUTATIONS_OVERVIEW_SELF_SERVICE_MANAGE_WEARABLES_ACTION
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase.MUTATIONS_OVERVIEW_SELF_SERVICE_REQUEST_CHANGE_OVERDRAFT_ACTION
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase.MUTATIONS_OVERVIEW_SELF_SERVICE_REQUEST_OVERDRAFT_ACTION
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase.MUTATIONS_OVERVIEW_SELF_SERVICE_REQUEST_STUDENT_LIMIT_ACTION
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceCancelStatementsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceChangeOverdraftEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceCloseAccountEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceConditionalPaymentsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceDownloadStatementsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceEditAccountEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceManageDebitCardsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceManageWearablesEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceRequestOverdraftEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.SelfserviceRequestStudentLimitEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionOverviewSelfserviceGooglePayEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsSelfserviceCancelStatementsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsSelfserviceCloseAccountEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsSelfserviceConditionalPaymentsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsSelfserviceDownloadStatementsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsSelfserviceEditAccountEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsSelfserviceSavingsTargetEvent
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.CHANGE_OVERDRAFT
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.CLOSE_PAYMENT_ACCOUNT
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.CLOSE_SAVINGS_ACCOUNT
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.CONDITIONAL_PAYMENT
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.DOWNLOAD_STATEMENTS
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.MANAGE_WEARABLES
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.OVERDRAFT
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.REQUEST_STUDENT_LIMIT
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType.STOP_PAPER_STATEMENTS
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accounts2.ContractTextFormatter
import util.extensions.identity
import util.listitem.ListItem
import util.listitem.ListItem.AccountItem
import util.listitem.ListItem.ActionItem
import util.listitem.ListItem.TitleItem
import util.network.AppWebBridge

/**
 * contractPresenter supplies the account row's logo key and the icon for non-savings contracts,
 * while appToWebManager decides which rows carrying an AppToWebItemType may appear.
 */
class AccountActionsBuilder(
    private val contractPresenter: ContractTextFormatter,
    private val appToWebManager: AppWebBridge,
    private val toggleConfig: FeatureToggleChecker
) {

    /**
     * Read only while buildActions runs. When true, every contract type gets the
     * cancel-paper-statements row, with no bridge support check. The default false hides the row.
     */
    var cancelPaperStatementsVisible = false
    /**
     * When true, this adds the Google Pay row under other actions, but only for payment accounts.
     * Savings contracts never get the row, whatever this flag holds.
     */
    var googlePayVisible = false

    /**
     * Example: a payment account with every type supported, neither flag set and no matching
     * product code gives account title, account row, debit cards, statements, close payment
     * account, other-actions title, conditional payments, wearables. Each call returns a new list,
     * so earlier results are not changed.
     */
    fun buildActions(contract: Contract): List<ListItem> {
        return mutableListOf<ListItem>().also {
            addAccountActions(contract, it)
            addOtherActions(contract, it)
        }
    }

    /**
     * A contract that is both payment and savings gets both rows, debit cards first, and one that
     * is neither gets none. The method returns the list it was given, and the caller ignores that
     * result.
     */
    private fun addOptionalItems(
        contract: Contract, optionList: MutableList<ListItem>
    ): MutableList<ListItem> = optionList.apply {
        if (contract.isPaymentAccount()) add(createDebitCardItem())

        if (contract.isSavings()) add(createSavingGoalItem())

    }

    private fun addAccountActions(
        contract: Contract,
        list: MutableList<ListItem>
    ): MutableList<ListItem> = list.apply {
        // The title and the account row are added unconditionally, so the account section always
        // has at least these two entries.
        add(TitleItem(R.string.selfService_label_accountActionsSection))

        add(createAccountItem(contract))

        // Inside apply the receiver and list are the same object, so this appends directly after
        // the account row. The returned list is discarded.
        addOptionalItems(contract, list)

        // Offered to payment and savings contracts alike. The item itself picks its analytics
        // event by contract type.
        if (isAppToWebEnabled(DOWNLOAD_STATEMENTS)) {
            add(createStatementsItem(contract))
        }

        if (cancelPaperStatementsVisible) {
            add(createCancelPaperStatementsItem(contract))
        }

        // The overdraft, change-overdraft and student-limit rows each need bridge support, their
        // own product-code check and a payment account, so savings contracts never see them. Which
        // of the three appear depends only on which product-code checks the contract passes.
        if (isOverdraftAvailable(contract)) {
            add(createOverdraftItem())
        }

        if (isChangeOverdraftAvailable(contract)) {
            add(createChangeOverdraftItem())
        }

        if (isStudentLimitAvailable(contract)) {
            add(createStudentLimitItem())
        }

        // The closing rows are appended last, so they always end the account section, before the
        // other-actions title.
        addClosingItems(contract, list)
    }

    private fun addClosingItems(
        contract: Contract,
        list: MutableList<ListItem>
    ): MutableList<ListItem> = list.apply {
        // The two checks are independent, so a contract that is both payment and savings, with
        // both types supported, would get both close rows, payment first.
        if (isClosePaymentAccountAvailable(contract)) {
            add(createClosePaymentAccountItem())
        }

        if (isCloseSavingsAccountAvailable(contract)) {
            add(createCloseSavingsAccountItem())
        }
    }

    private fun addOtherActions(
        contract: Contract,
        list: MutableList<ListItem>
    ): MutableList<ListItem> = list.apply {
        // The title is added unconditionally. When no row below qualifies, for example a savings
        // contract with CONDITIONAL_PAYMENT unsupported, the section consists of its heading
        // alone.
        add(TitleItem(R.string.selfService_label_otherActionsSection))

        if (googlePayVisible && contract.isPaymentAccount()) {
            add(createGooglePayItem())
        }

        // There is no contract-type check here, so savings contracts get this row too, with their
        // own analytics event.
        if (isAppToWebEnabled(CONDITIONAL_PAYMENT)) {
            add(createConditionalPaymentsItem(contract))
        }

        if (isAppToWebEnabled(MANAGE_WEARABLES) && contract.isPaymentAccount()) {
            add(createWearablesItem())
        }
    }

    private fun createAccountItem(contract: Contract): AccountItem {

        // Example: productNumber null or "" gives accountHolderName, and productNumber "12345"
        // gives "12345". The chosen value then passes through identity() before it becomes the
        // alias.
        val nameOrNum =
            (contract.productNumber
                .isNullOrEmpty()).let { if (it) contract.accountHolderName else contract.productNumber }
                .identity()

        // The analytics event is chosen by the same isSavings test that getAccountIconRes uses, so
        // icon and event stay consistent for one contract.
        return AccountItem(
            alias = nameOrNum,
            defaultLogo = getAccountIconRes(contract),
            logoKey = contractPresenter.getContractType(contract),
            tealiumAction = if (contract.isSavings()) SavingsSelfserviceEditAccountEvent() else SelfserviceEditAccountEvent(),
            intentType = IntentType.EDIT_ACCOUNT
        )
    }

    /**
     * Savings contracts always get the fixed savings drawable and never consult the formatter. All
     * other contracts use contractPresenter's icon.
     */
    private fun getAccountIconRes(contract: Contract): Int {
        return if (contract.isSavings()) R.drawable.pr_savings_saving else contractPresenter.getIconResId(
            contract
        )
    }

    /**
     * Like the Google Pay and saving-goal rows, this one carries an intentType and the chevron
     * icon instead of an appToWebItemType. It is added for every payment account without a bridge
     * check.
     */
    private fun createDebitCardItem() = ActionItem(
        title = R.string.selfservice_label_debitcardstitle,
        subtitle = R.string.selfservice_label_debitcardsubtitle,
        iconId = R.drawable.core_icon_chevronright,
        tealiumAction = SelfserviceManageDebitCardsEvent(),
        actionCase = MUTATIONS_OVERVIEW_SELF_SERVICE_DEBIT_CARDS_ACTION,

        intentType = IntentType.MANAGE_DEBIT_CARDS,
    )

    /**
     * Its appToWebItemType is the same DOWNLOAD_STATEMENTS value that addAccountActions checks
     * before adding the row.
     */
    private fun createStatementsItem(contract: Contract) = ActionItem(
        title = R.string.selfService_label_downloadStatements_title,
        subtitle = R.string.selfService_label_downloadStatements_subtitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = DOWNLOAD_STATEMENTS,
        tealiumAction = if (contract.isSavings()) SavingsSelfserviceDownloadStatementsEvent() else SelfserviceDownloadStatementsEvent()
    )

    /**
     * STOP_PAPER_STATEMENTS is never passed to isSupported in this class. Whether this row appears
     * depends only on cancelPaperStatementsVisible.
     */
    private fun createCancelPaperStatementsItem(contract: Contract) = ActionItem(
        title = R.string.selfService_label_cancelPaperStatements_title,
        subtitle = R.string.selfService_label_cancelPaperStatements_subtitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = STOP_PAPER_STATEMENTS,
        tealiumAction = if (contract.isSavings()) SavingsSelfserviceCancelStatementsEvent() else SelfserviceCancelStatementsEvent()
    )

    private fun createConditionalPaymentsItem(contract: Contract) = ActionItem(
        title = R.string.selfService_conditionalPayments_title,
        subtitle = R.string.selfService_conditionalPayments_subTitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = CONDITIONAL_PAYMENT,
        tealiumAction = if (contract.isSavings()) SavingsSelfserviceConditionalPaymentsEvent() else SelfserviceConditionalPaymentsEvent()
    )

    /**
     * Added only for payment accounts when CLOSE_PAYMENT_ACCOUNT is supported. It sets both an
     * analytics event and an actionCase.
     */
    private fun createClosePaymentAccountItem() = ActionItem(
        title = R.string.selfService_label_closePaymentAccount_title,
        subtitle = R.string.selfService_label_closePaymentAccount_subtitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = CLOSE_PAYMENT_ACCOUNT,
        tealiumAction = SelfserviceCloseAccountEvent(),
        actionCase = MUTATIONS_OVERVIEW_SELF_SERVICE_CLOSE_ACCOUNT_ACTION
    )

    /**
     * Compared with the payment close row, this one shares the title and subtitle strings, has its
     * own AppToWebItemType and savings analytics event, and sets no actionCase.
     */
    private fun createCloseSavingsAccountItem() = ActionItem(
        title = R.string.selfService_label_closePaymentAccount_title,
        subtitle = R.string.selfService_label_closePaymentAccount_subtitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = CLOSE_SAVINGS_ACCOUNT,
        tealiumAction = SavingsSelfserviceCloseAccountEvent()
    )

    private fun createWearablesItem() = ActionItem(
        title = R.string.selfService_label_manageWearables_title,
        subtitle = R.string.selfService_label_manageWearables_subtitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = MANAGE_WEARABLES,
        tealiumAction = SelfserviceManageWearablesEvent(),
        actionCase = MUTATIONS_OVERVIEW_SELF_SERVICE_MANAGE_WEARABLES_ACTION
    )

    /**
     * This row has no appToWebItemType, so no bridge check applies. googlePayVisible together with
     * isPaymentAccount decide whether it appears.
     */
    private fun createGooglePayItem() = ActionItem(
        title = R.string.selfService_googlePay_title,
        subtitle = R.string.selfService_googlePay_subTitle,
        iconId = R.drawable.core_icon_chevronright,
        tealiumAction = TransactionOverviewSelfserviceGooglePayEvent(),
        intentType = IntentType.GOOGLE_PAY_OVERVIEW
    )


    /**
     * Shown only for payment accounts that pass isProductCode437Or3758 while OVERDRAFT is
     * supported.
     */
    private fun createOverdraftItem() = ActionItem(
        title = R.string.selfService_button_request_overdraft,
        subtitle = R.string.selfService_button_request_overdraft_subtitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = OVERDRAFT,
        tealiumAction = SelfserviceRequestOverdraftEvent(),
        actionCase = MUTATIONS_OVERVIEW_SELF_SERVICE_REQUEST_OVERDRAFT_ACTION
    )

    /**
     * The change variant uses its own product-code check, isProductCode3782, so a contract sees it
     * independently of the request-overdraft row.
     */
    private fun createChangeOverdraftItem() = ActionItem(
        title = R.string.selfService_button_change_overdraft,
        subtitle = R.string.selfService_button_change_overdraft_subtitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = CHANGE_OVERDRAFT,
        tealiumAction = SelfserviceChangeOverdraftEvent(),
        actionCase = MUTATIONS_OVERVIEW_SELF_SERVICE_REQUEST_CHANGE_OVERDRAFT_ACTION
    )


    /**
     * Reuses the request-overdraft subtitle string but has its own title, type, event and
     * actionCase.
     */
    private fun createStudentLimitItem() = ActionItem(
        title = R.string.accounts_options_label_studentLimit,
        subtitle = R.string.selfService_button_request_overdraft_subtitle,
        iconId = R.drawable.sy_arrow_gotoweb,
        appToWebItemType = REQUEST_STUDENT_LIMIT,
        tealiumAction = SelfserviceRequestStudentLimitEvent(),
        actionCase = MUTATIONS_OVERVIEW_SELF_SERVICE_REQUEST_STUDENT_LIMIT_ACTION
    )

    /**
     * Added for every savings contract through addOptionalItems. It has no bridge check and
     * navigates by SAVINGS_GOAL.
     */
    private fun createSavingGoalItem() = ActionItem(
        title = R.string.savingTargets_title_savingTarget,
        subtitle = R.string.selfService_savingTargets_subTitle,
        iconId = R.drawable.core_icon_chevronright,
        tealiumAction = SavingsSelfserviceSavingsTargetEvent(),
        intentType = IntentType.SAVINGS_GOAL
    )

    /**
     * Behaves the same as the direct appToWebManager.isSupported calls in the product-gated
     * predicates below.
     */
    private fun isAppToWebEnabled(type: AppToWebItemType): Boolean =
        appToWebManager.isSupported(type)

    /**
     * && evaluates left to right and short-circuits, so the bridge is queried first for every
     * contract. A false answer skips both the product-code and the account-type checks.
     */
    private fun isOverdraftAvailable(contract: Contract) =
        appToWebManager.isSupported(OVERDRAFT) && contract.isProductCode437Or3758() && contract.isPaymentAccount()

    private fun isChangeOverdraftAvailable(contract: Contract) =
        appToWebManager.isSupported(CHANGE_OVERDRAFT) && contract.isProductCode3782() && contract.isPaymentAccount()


    private fun isStudentLimitAvailable(contract: Contract) =
        appToWebManager.isSupported(REQUEST_STUDENT_LIMIT) && contract.isProductCode423() && contract.isPaymentAccount()

    /**
     * Both conditions must hold. A payment contract with CLOSE_PAYMENT_ACCOUNT unsupported gets no
     * close row.
     */
    private fun isClosePaymentAccountAvailable(contract: Contract) =
        isAppToWebEnabled(CLOSE_PAYMENT_ACCOUNT) && contract.isPaymentAccount()

    /**
     * This mirrors the payment check, using the savings type and isSavings, and feeds the second
     * row appended by addClosingItems.
     */
    private fun isCloseSavingsAccountAvailable(contract: Contract) =
        isAppToWebEnabled(CLOSE_SAVINGS_ACCOUNT) && contract.isSavings()
}
