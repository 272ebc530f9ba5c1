/*
 * Turns a MortgageResult into the rows of the direct actions list. MortgageActionMapper first
 * decides which actions apply to the result, and this class then pairs each action with its title
 * and description string resources, a tracking tag and a new analytics event. The output keeps the
 * converter's order and has one item per action. An action with no branch here aborts the whole
 * conversion with IllegalArgumentException rather than being dropped.
 */
package util.directactions2

import com.calrinor.nl.mobile.payments.R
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
   * Built with the same bridge passed to this class, so the action list depends on that bridge as
   * well as on the result.
   */
  private val modelConverter = MortgageActionMapper(appToWebManager)

  /**
   * For example, if buildActions returns [MyMessagesAction, ExtraRedemptionAction], the result is
   * two items in that order: the first uses the myMessages title and description and a tag ending
   * in mymessages, and the second uses the extraRedemption resources and a tag ending in
   * extraredemption.
   */
  fun toDirectActionItems(result: MortgageResult): List<DirectActionUiItem> {
    // Everything about which actions appear, and in what order, comes from this call; the code
    // below only decorates each action.
    val actions = modelConverter.buildActions(result)

    // Every action type the converter can return needs a branch.
    return actions.map { action ->
      when (action) {
        // Each branch compares the action with a constant by equality, so a value that is not one
        // of these constants reaches the throwing else branch.
        ChangeMortgageTypeAction -> {
          // Every item follows the same pattern: the title comes from a mortgageAction_title_ key,
          // the description from a mortgageDirectAction_content_ key, and the tag is a
          // comma-separated string whose last part is the lowercased key suffix.
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_changeMortgageType,
            descriptionResource = R.string.mortgageDirectAction_content_changeMortgageType,
            trackingTag = "mba,prod,mortgage_directactions_action_changemortgagetype",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectChangeTypeEvent(),
          )
        }

        ClaimBuildingFundAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_claimBuildingFund,
            descriptionResource = R.string.mortgageDirectAction_content_claimBuildingFund,
            trackingTag = "mba,prod,mortgage_directactions_action_claimbuildingfund",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectClaimBuildingFundEvent(),
          )
        }

        MortgageCheckAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_mortgageCheck,
            descriptionResource = R.string.mortgageDirectAction_content_mortgageCheck,
            trackingTag = "mba,prod,mortgage_directactions_action_mortgagecheck",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectMortgageCheckEvent(),
          )
        }

        MyMessagesAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_myMessages,
            descriptionResource = R.string.mortgageDirectAction_content_myMessages,
            trackingTag = "mba,prod,mortgage_directactions_action_mymessages",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectMyMessagesEvent(),
          )
        }

        // The resource keys, tag and event are named changeInterestRate, not after the action's
        // own name.
        ChangeInterestAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_changeInterestRate,
            descriptionResource = R.string.mortgageDirectAction_content_changeInterestRate,
            trackingTag = "mba,prod,mortgage_directactions_action_changeinterestrate",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectChangeInterestRateEvent(),
          )
        }

        // The resource keys and tag use considerationInterestPeriod, which is longer than the
        // action's name.
        ConsiderationPeriodAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_considerationInterestPeriod,
            descriptionResource = R.string.mortgageDirectAction_content_considerationInterestPeriod,
            trackingTag = "mba,prod,mortgage_directactions_action_considerationinterestperiod",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectConsiderationPeriodEvent(),
          )
        }

        ExtraRedemptionAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_extraRedemption,
            descriptionResource = R.string.mortgageDirectAction_content_extraRedemption,
            trackingTag = "mba,prod,mortgage_directactions_action_extraredemption",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectExtraRedemptionEvent(),
          )
        }

        // Recurring and extra redemption each have their own title, description, tag and event, so
        // the two rows stay apart in both UI and analytics.
        RecurringRedemptionAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_recurringRedemption,
            descriptionResource = R.string.mortgageDirectAction_content_recurringRedemption,
            trackingTag = "mba,prod,mortgage_directactions_action_recurringredemption",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectRecurringRedemptionEvent(),
          )
        }

        ClaimCreditAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_claimCredit,
            descriptionResource = R.string.mortgageDirectAction_content_claimCredit,
            trackingTag = "mba,prod,mortgage_directactions_action_claimcredit",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectClaimCreditEvent(),
          )
        }

        // The keys, tag and event here are named chooseNewInterest, not after the action's own
        // name. Any action not matched up to here falls through to the else branch and throws.
        NewInterestAction -> {
          DirectActionUiItem(
            action = action,
            titleResource = R.string.mortgageAction_title_chooseNewInterest,
            descriptionResource = R.string.mortgageDirectAction_content_chooseNewInterest,
            trackingTag = "mba,prod,mortgage_directactions_action_choosenewinterest",
            analyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageDirectChooseNewInterestEvent(),
          )
        }

        else -> throw IllegalArgumentException("No item for $action")
      }.identity()
    }
  }
}
