package util.directactions2

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.MortgageAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.ServiceAction
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.directactions.DirectActionUiItem
import util.directactions.MortgageActionMapper
import util.extensions.identity
import util.network.AppWebBridge

/**
 * Converter for mortgage model to local model, using the [MortgageActionMapper]
 */
class DirectActionMapper(
  appToWebManager: AppWebBridge,
) {
  private val webManager = appToWebManager

  /**
   * The converter decides which actions apply to the result. This class only adds titles, texts
   * and tracking data.
   */
  private val modelConverter = MortgageActionMapper(appToWebManager)

  /**
   * Builds one item per action, in the order the converter returns them. An empty action list
   * gives an empty list.
   */
  fun toDirectActionItems(result: MortgageResult): List<DirectActionUiItem> {
    val actions = modelConverter.buildActions(result)

    // The when is used as an expression, so it must cover every action type the converter can
    // return. A new action with no branch does not compile.
    return actions.map { action ->
      when (action) {
        // Every tracking tag is the prefix "mba,prod,mortgage_directactions_action_" plus the
        // lowercased suffix of the title key. For example, changeMortgageType gives
        // "...action_changemortgagetype". Keep new tags in this form.
        MortgageAction.ChangeMortgageTypeAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_changeMortgageType,
            descriptionResource = R.string.mortgageDirectAction_content_changeMortgageType,
            trackingTag = "mba,prod,mortgage_directactions_action_changemortgagetype",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectChangeTypeEvent(),
          )
        }

        // The resource keys, not the action names, set what the user sees. For example,
        // AccumulateMortgageAction shows the building fund texts and FeedBackAction shows the
        // mortgage check texts.
        ServiceAction.AccumulateMortgageAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_claimBuildingFund,
            descriptionResource = R.string.mortgageDirectAction_content_claimBuildingFund,
            trackingTag = "mba,prod,mortgage_directactions_action_claimbuildingfund",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectClaimBuildingFundEvent(),
          )
        }

        ServiceAction.FeedBackAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_mortgageCheck,
            descriptionResource = R.string.mortgageDirectAction_content_mortgageCheck,
            trackingTag = "mba,prod,mortgage_directactions_action_mortgagecheck",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectMortgageCheckEvent(),
          )
        }

        ServiceAction.ReceiveSummaryAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_myMessages,
            descriptionResource = R.string.mortgageDirectAction_content_myMessages,
            trackingTag = "mba,prod,mortgage_directactions_action_mymessages",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectMyMessagesEvent(),
          )
        }

        MortgageAction.FixInterestAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_changeInterestRate,
            descriptionResource = R.string.mortgageDirectAction_content_changeInterestRate,
            trackingTag = "mba,prod,mortgage_directactions_action_changeinterestrate",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectChangeInterestRateEvent(),
          )
        }

        MortgageAction.FixInterestPeriodAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_considerationInterestPeriod,
            descriptionResource = R.string.mortgageDirectAction_content_considerationInterestPeriod,
            trackingTag = "mba,prod,mortgage_directactions_action_considerationinterestperiod",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectConsiderationPeriodEvent(),
          )
        }

        MortgageAction.FixExtraRedemptionAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_extraRedemption,
            descriptionResource = R.string.mortgageDirectAction_content_extraRedemption,
            trackingTag = "mba,prod,mortgage_directactions_action_extraredemption",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectExtraRedemptionEvent(),
          )
        }

        MortgageAction.RestoreExtraRedemptionAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_recurringRedemption,
            descriptionResource = R.string.mortgageDirectAction_content_recurringRedemption,
            trackingTag = "mba,prod,mortgage_directactions_action_recurringredemption",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectRecurringRedemptionEvent(),
          )
        }

        MortgageAction.ClaimCreditAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_claimCredit,
            descriptionResource = R.string.mortgageDirectAction_content_claimCredit,
            trackingTag = "mba,prod,mortgage_directactions_action_claimcredit",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectClaimCreditEvent(),
          )
        }

        MortgageAction.TemporaryInterestRateAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_chooseNewInterest,
            descriptionResource = R.string.mortgageDirectAction_content_chooseNewInterest,
            trackingTag = "mba,prod,mortgage_directactions_action_choosenewinterest",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectChooseNewInterestEvent(),
          )
        }
      }.identity()
    }
  }
}
