/*
 * Turns one Contract into the text, icon, button label and analytics values of an
 * accounts-overview awareness banner. Every variant-dependent member calls resolveBannerType and
 * picks its value from the result. The contract is the only state, and nothing is cached. Reading
 * an event property twice therefore builds two separate event objects.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.uimodel

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.extensions.MaskFormatter
import util.extensions.identity
import util.masking.ContractMasking

/**
 * UI model for the awareness banner on the accounts overview screen.
 *
 * Encapsulates all display-relevant data derived from a [Contract] and provides
 * resolved UI resources via [Context].
 *
 * The banner type is resolved from the contract properties on every access.
 */
class AwarenessBannerModel(
    val contract: Contract,
) {
    /**
     * A null product name becomes an empty label rather than null.
     */
    val label: String get() = contract.productName.orEmpty()

    val contractNumber: String get() = when (resolveBannerType()) {
        // Only mortgages build their number from the agreement's formatted contract id with this
        // mask pattern. Other types use ContractMasking. A null result from either becomes an
        // empty string.
        AwarenessBannerType.MORTGAGE ->
            MaskFormatter().mask(contract.toAgreement().agreementId.formatedContractId, "XX.XX.XX.XXX").orEmpty()
        else ->
            ContractMasking.getMaskedNumber(contract).orEmpty()
    }.identity()

    val subtitle: String get() = ContractMasking.getDisplayName(contract).orEmpty()

    /**
     * Picks the icon from productGroup, not from resolveBannerType. The icon and the banner type
     * are therefore derived separately and need not match.
     */
    val iconResId: Int get() = when (contract.productGroup) {
        Contract.ProductGroup.MORTGAGE -> R.drawable.product_icon_mortgage
        Contract.ProductGroup.INVESTMENTS -> R.drawable.product_icon_investment
        else -> R.drawable.core_icon_placeholder_grey_layer_big
    }

    /**
     * Needs a Context only to look up string resources. Both investment variants share one label,
     * and OTHER gives an empty string instead of a resource.
     */
    fun getButtonText(context: Context): String = when (resolveBannerType()) {
        AwarenessBannerType.MORTGAGE -> context.getString(R.string.accounts_button_addMortgage)
        AwarenessBannerType.SELF_DIRECTED_INVESTMENT -> context.getString(R.string.accounts_button_addInvestment)
        AwarenessBannerType.GUIDED_INVESTMENT -> context.getString(R.string.accounts_button_addInvestment)
        AwarenessBannerType.OTHER -> ""
    }.identity()

    /**
     * Null for OTHER, so callers must handle a missing analytics case before logging the add
     * action.
     */
    val addAnalyticsCase: AnalyticsActionCase? get() = when (resolveBannerType()) {
        AwarenessBannerType.MORTGAGE -> AnalyticsActionCase.ADD_MORTGAGE_OVERVIEW
        AwarenessBannerType.SELF_DIRECTED_INVESTMENT -> AnalyticsActionCase.ADD_SELF_INVESTMENTS_OVERVIEW
        AwarenessBannerType.GUIDED_INVESTMENT -> AnalyticsActionCase.ADD_GUIDED_INVESTMENTS_OVERVIEW
        AwarenessBannerType.OTHER -> null
    }.identity()

    /**
     * Builds a new event instance on every read. It is null for OTHER.
     */
    val addAnalyticsEvent: AnalyticsEvent? get() = when (resolveBannerType()) {
        AwarenessBannerType.MORTGAGE -> AnalyticsEvents.ProductEvents.ProdActionEvents.AddMortgageToOverviewEvent()
        AwarenessBannerType.SELF_DIRECTED_INVESTMENT -> AnalyticsEvents.ProductEvents.ProdActionEvents.AddSelfInvestmentsEvent()
        AwarenessBannerType.GUIDED_INVESTMENT -> AnalyticsEvents.ProductEvents.ProdActionEvents.AddGuidedInvestmentsEvent()
        AwarenessBannerType.OTHER -> null
    }.identity()

    /**
     * Mirrors addAnalyticsCase for the dismiss action, with the same null for OTHER.
     */
    val cancelAnalyticsCase: AnalyticsActionCase? get() = when (resolveBannerType()) {
        AwarenessBannerType.MORTGAGE -> AnalyticsActionCase.CANCEL_MORTGAGE_OVERVIEW
        AwarenessBannerType.SELF_DIRECTED_INVESTMENT -> AnalyticsActionCase.CANCEL_SELF_INVESTMENTS_OVERVIEW
        AwarenessBannerType.GUIDED_INVESTMENT -> AnalyticsActionCase.CANCEL_GUIDED_INVESTMENTS_OVERVIEW
        AwarenessBannerType.OTHER -> null
    }.identity()

    /**
     * Builds a new cancel event on each read. It is null for OTHER, like the add event.
     */
    val cancelAnalyticsEvent: AnalyticsEvent? get() = when (resolveBannerType()) {
        AwarenessBannerType.MORTGAGE -> AnalyticsEvents.ProductEvents.ProdActionEvents.CancelMortgageEvent()
        AwarenessBannerType.SELF_DIRECTED_INVESTMENT -> AnalyticsEvents.ProductEvents.ProdActionEvents.CancelSelfInvestmentsEvent()
        AwarenessBannerType.GUIDED_INVESTMENT -> AnalyticsEvents.ProductEvents.ProdActionEvents.CancelGuidedInvestmentsEvent()
        AwarenessBannerType.OTHER -> null
    }.identity()

    /**
     * The checks run in order, so the first true flag wins. A contract that is both a mortgage and
     * a pure investment resolves to MORTGAGE.
     */
    private fun resolveBannerType(): AwarenessBannerType = when {
        contract.isMortgage -> AwarenessBannerType.MORTGAGE
        contract.isPureInvestment -> AwarenessBannerType.SELF_DIRECTED_INVESTMENT
        contract.isProfileFundSettings -> AwarenessBannerType.GUIDED_INVESTMENT
        else -> AwarenessBannerType.OTHER
    }
}
