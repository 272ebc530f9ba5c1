/*
 * Turns a MortgageResult from the mortgage API into the DashboardContent that the mortgage
 * dashboard renders. toDashboardState is the only public entry point and calls one private builder
 * per section: address, building fund, debt progress, savings progress, action feed, custom
 * notification and notifications. Amounts go through the injected AmountFormatter, and texts and
 * icons are Android resource ids. The extra-redemption copy depends on a feature toggle that is
 * read again on every mapping. MortgageActionMapper decides which actions apply, and each action
 * is then paired with fixed resources and analytics tags.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.AddressData
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.BuildingFundData
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.DashboardUiState
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.FeedItem
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageData
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageSavingsData
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.address.MortgageAddressMapper
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ChangeInterestAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ChangeMortgageTypeAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ClaimCreditAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ConsiderationPeriodAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.ExtraRedemptionAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.NewInterestAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.loanaction.RecurringRedemptionAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.serviceaction.ClaimBuildingFundAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.serviceaction.MortgageCheckAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.serviceaction.MyMessagesAction
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDashboardChangeInterestRateEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDashboardChangeTypeEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDashboardChooseNewInterestEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDashboardClaimBuildingFundEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDashboardClaimCreditEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDashboardConsiderationPeriodEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDashboardExtraRedemptionEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDashboardMortgageCheckEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageMyMessagesEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageRecurringRedemptionEvent
import util.accountcard.AmountFormatter
import util.directactions.MortgageActionMapper
import util.extensions.identity
import util.locale.LocaleSettings
import util.network.AppWebBridge

/**
 * Holds no mutable state, so one instance can map any number of results. The toggle and language
 * settings are queried at mapping time, not captured at construction. amountFormatter defaults to
 * the shared AmountFormatter but can be replaced through the constructor.
 */
class MortgageDashboardMapper(
    appToWebManager: AppWebBridge,
    private val languageManager: LocaleSettings,
    private val toggleConfig: FeatureToggleChecker,
    private val amountFormatter: AmountFormatter = AmountFormatter
) {
    /**
     * Built once per mapper from the web bridge, which is used for nothing else in this class. It
     * supplies the list of applicable actions in buildActionItems.
     */
    private val loanAmountCalculator = MortgageActionMapper(appToWebManager)

    /**
     * Named arguments are evaluated in the order written, so the builders run top to bottom. An
     * exception from any of them, such as an unmapped action in buildActionItems, aborts the whole
     * state instead of leaving one section empty. Building fund, savings, custom notification and
     * notifications can each come back as null.
     */
    fun toDashboardState(result: MortgageResult): DashboardUiState.DashboardContent = DashboardUiState.DashboardContent(
        addressData = AddressData(
            firstLine = MortgageAddressMapper.firstLine(result),
            secondLine = MortgageAddressMapper.secondLine(result),
        ),
        buildingFundData = buildConstructionDeposit(result.data),
        mortgageData = buildRemainingDebt(result),
        mortgageSavingsData = buildLoanPartsSummary(result.data.loanParts),
        feedItems = buildActionItems(result),
        customNotification = getCustomNotificationText(result),
        notifications = buildOverviewItems(result),
    )

    /**
     * A getter, not a stored value, so the toggle is checked on each access and a change takes
     * effect the next time the feed is built. Only the label and content of the extra-redemption
     * item switch between the two copies; its title stays the same.
     */
    private val extraRedemptionTitleRes: Int
        get() = if (toggleConfig.isExtraRedemptionAlternativeCopy()) {
            R.string.mortgageAction_label_extraRedemption_december
        } else {
            R.string.mortgageAction_label_extraRedemption
        }

    /**
     * Reads the same toggle as extraRedemptionTitleRes, so label and content switch together as
     * long as both reads of the toggle agree.
     */
    private val extraRedemptionContentRes: Int
        get() = if (toggleConfig.isExtraRedemptionAlternativeCopy()) {
            R.string.mortgageAction_content_extraRedemption_december
        } else {
            R.string.mortgageAction_content_extraRedemption
        }

    /**
     * Null when the result has no construction deposit, and also when the formatter returns null
     * for the difference; the building-fund section is absent in both cases. The shown amount is
     * what is left after the reservation, e.g. actual 10000 and reserved 2500 give 7500 to format.
     */
    private fun buildConstructionDeposit(data: MortgageDataObject): BuildingFundData? = data.constructionDeposit?.let { deposit ->
        val actual = deposit.actualAmount.fromAmountObject()
        val reserved = deposit.reservedAmount.fromAmountObject()
        amountFormatter.format(actual minus reserved)?.let { formatted -> BuildingFundData(remainingAmount = formatted) }
    }

    /**
     * Derives the repaid amount instead of reading it: the principals of all loan parts are summed
     * and the API's total remaining debt is taken off. For principals of 200000 and 100000 and a
     * remaining debt of 240000, totalLoan is 300000 and totalRepaid is 60000, and progress is
     * computed from those two values.
     */
    private fun buildRemainingDebt(result: MortgageResult): MortgageData {
        val totalRemaining = result.data.totalRemainingDebt.fromAmountObject()
        val totalLoan = PrincipalSum.sumPrincipals(result.data.loanParts)
        val totalRepaid = totalLoan minus totalRemaining
        // remainingAmount falls back to an empty string when formatting gives null. The contract
        // number is passed through maskContractId before it reaches the UI.
        return MortgageData(
            totalDebtAmount = "${amountFormatter.format(totalLoan)}",
            payedAmount = "${amountFormatter.format(totalRepaid)}",
            remainingAmount = amountFormatter.format(totalRemaining) ?: "",
            progress = RepaymentProgress.percentPaid(totalLoan, totalRepaid),
            mortgageNumber = MortgageActionMapper.maskContractId(result.data.contractNr)
        )
    }

    /**
     * Returns null, so there is no savings section, unless LoanPartsChecker reports an open
     * component. openComponents is the full input list, not a filtered copy, so both sum helpers
     * receive every component.
     */
    private fun buildLoanPartsSummary(components: List<MortgageComponentObject>): MortgageSavingsData? =
        components.takeIf { LoanPartsChecker.hasOpenComponent(it) }?.let { openComponents ->
            val target = TargetCapitalSum.sumOpenTargetCapitals(openComponents)
            val balance = OpenSavingsBalanceSum.sumOpenSavingsBalances(openComponents)
            // Progress here measures the savings balance against the target capital, e.g. a
            // balance of 15000 toward a target of 60000. It uses the same helper as the debt
            // progress.
            MortgageSavingsData(
                targetCapitalAmount = "${amountFormatter.format(target)}",
                remainingAmount = amountFormatter.format(balance) ?: "",
                progress = RepaymentProgress.percentPaid(target, balance)
            )
        }

    /**
     * Only the first custom notification is used; a null or empty list gives null.
     */
    private fun getCustomNotificationText(result: MortgageResult): String? {
        return result.data.customNotifications?.firstOrNull()?.run {
            // isCustomized() returning true selects the Dutch text, otherwise the English one is
            // returned.
            if (languageManager.isCustomized()) notificationDutch else notificationEnglish
        }
    }

    /**
     * Delegates entirely to DashboardMapper, which works on the data object alone.
     */
    private fun buildOverviewItems(result: MortgageResult): List<Notification>? = DashboardMapper.mapNotifications(result.data)

    /**
     * Gives one FeedItem per action, in the order buildActions returns them. A new action type
     * needs a branch here.
     */
    private fun buildActionItems(result: MortgageResult): List<FeedItem> =
        loanAmountCalculator.buildActions(result).map { action ->
            when (action) {
                // when compares each action by equality with these values, so only actions equal
                // to one of them get a card. Anything else reaches the else branch and throws,
                // which makes toDashboardState fail as a whole. Every branch sets navigatesOutside
                // to true. The extra-redemption item is the only one whose label and content
                // depend on the feature toggle.
                ExtraRedemptionAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_repayment,
                    title = R.string.mortgageAction_title_extraRedemption,
                    label = extraRedemptionTitleRes,
                    content = extraRedemptionContentRes,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_EXTRA_REDEMPTION.key,
                    tealiumAnalyticsTag = MortgageDashboardExtraRedemptionEvent(),
                    navigatesOutside = true
                )
                // NewInterestAction, ChangeInterestAction and ConsiderationPeriodAction share the
                // mortgage interest icon, but each has its own texts and analytics events.
                NewInterestAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_mortgage_interest,
                    title = R.string.mortgageAction_title_chooseNewInterest,
                    label = R.string.mortgageAction_label_chooseNewInterest,
                    content = R.string.mortgageAction_content_chooseNewInterest,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_NEW_INTEREST.key,
                    tealiumAnalyticsTag = MortgageDashboardChooseNewInterestEvent(),
                    navigatesOutside = true
                )
                ChangeInterestAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_mortgage_interest,
                    title = R.string.mortgageAction_title_changeInterestRate,
                    label = R.string.mortgageAction_label_changeInterestRate,
                    content = R.string.mortgageAction_content_changeInterestRate,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_CHANGE_INTEREST.key,
                    tealiumAnalyticsTag = MortgageDashboardChangeInterestRateEvent(),
                    navigatesOutside = true
                )
                ChangeMortgageTypeAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_mortgage_type,
                    title = R.string.mortgageAction_title_changeMortgageType,
                    label = R.string.mortgageAction_label_changeMortgageType,
                    content = R.string.mortgageAction_content_changeMortgageType,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_CHANGE_MORTGAGE_TYPE.key,
                    tealiumAnalyticsTag = MortgageDashboardChangeTypeEvent(),
                    navigatesOutside = true
                )
                ClaimCreditAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_withdraw_credit,
                    title = R.string.mortgageAction_title_claimCredit,
                    label = R.string.mortgageAction_label_claimCredit,
                    content = R.string.mortgageAction_content_claimCredit,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_CLAIM_CREDIT.key,
                    tealiumAnalyticsTag = MortgageDashboardClaimCreditEvent(),
                    navigatesOutside = true
                )
                ConsiderationPeriodAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_mortgage_interest,
                    title = R.string.mortgageAction_title_considerationInterestPeriod,
                    label = R.string.mortgageAction_label_considerationInterestPeriod,
                    content = R.string.mortgageAction_content_considerationInterestPeriod,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_CONSIDERATION_INTEREST_PERIOD.key,
                    tealiumAnalyticsTag = MortgageDashboardConsiderationPeriodEvent(),
                    navigatesOutside = true
                )
                // Shares the repayment icon with ExtraRedemptionAction.
                RecurringRedemptionAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_repayment,
                    title = R.string.mortgageAction_title_recurringRedemption,
                    label = R.string.mortgageAction_label_recurringRedemption,
                    content = R.string.mortgageAction_content_recurringRedemption,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_RECURRING_REDEMPTION.key,
                    tealiumAnalyticsTag = MortgageRecurringRedemptionEvent(),
                    navigatesOutside = true
                )
                MortgageCheckAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_mortgage_check,
                    title = R.string.mortgageAction_title_mortgageCheck,
                    label = R.string.mortgageAction_label_mortgageCheck,
                    content = R.string.mortgageAction_content_mortgageCheck,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_MORTGAGE_CHECK.key,
                    tealiumAnalyticsTag = MortgageDashboardMortgageCheckEvent(),
                    navigatesOutside = true
                )
                // Whether this card appears is decided by buildActions, not by
                // buildConstructionDeposit in this class.
                ClaimBuildingFundAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_building_fund,
                    title = R.string.mortgageAction_title_claimBuildingFund,
                    label = R.string.mortgageAction_label_claimBuildingFund,
                    content = R.string.mortgageAction_content_claimBuildingFund,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_CLAIM_BUILDING_FUND.key,
                    tealiumAnalyticsTag = MortgageDashboardClaimBuildingFundEvent(),
                    navigatesOutside = true
                )
                // Uses the mortgage type icon, the same one as ChangeMortgageTypeAction.
                MyMessagesAction -> FeedItem(
                    directAction = action,
                    titleIcon = R.drawable.sy_tools_mortgage_type,
                    title = R.string.mortgageAction_title_myMessages,
                    label = R.string.mortgageAction_label_myMessages,
                    content = R.string.mortgageAction_content_myMessages,
                    analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_MY_MESSAGES.key,
                    tealiumAnalyticsTag = MortgageMyMessagesEvent(),
                    navigatesOutside = true
                )
                else -> throw IllegalArgumentException("No feed item for $action")
            }.identity()
        }
}
