/*
 * Adapts an InsuranceDetails instance to InsuranceItemDisplay by formatting its amounts with
 * AmountSpanFormatter and turning its enum fields into localized labels through the Context. Each
 * getter recomputes on every read, so the values follow the wrapped details and the Context's
 * resources, and nothing is cached.
 */
package com.calrinor.nl.mobile.payments.modules.products.shared.domain.models

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import util.accountcard.AmountSpanFormatter

data class LiabilityInsuranceItem(
    private val liabilityInsuranceModelView: InsuranceDetails,
    private val context: Context
) : InsuranceItemDisplay {

    override val coverageAmount: String
        get() = AmountSpanFormatter.amountText(liabilityInsuranceModelView.insuredAmount)
    override val premiumAmount: String
        get() = AmountSpanFormatter.amountText(liabilityInsuranceModelView.policyExcessAmount)
    override val familyComposition: String
        get() = when (liabilityInsuranceModelView.familyComposition) {
            FamilyComposition.YOU -> context.getString(R.string.selfService_value_insuranceFamilyComposition1)
            FamilyComposition.YOU_AND_PARTNER -> context.getString(R.string.selfService_value_insuranceFamilyComposition2)
            FamilyComposition.YOU_AND_CHILDREN -> context.getString(R.string.selfService_value_insuranceFamilyComposition3)
            FamilyComposition.YOU_AND_CHILDREN_PARTNER ->
                context.getString(R.string.selfService_value_insuranceFamilyComposition4)

            else -> ""
        }

    override val waitingPeriod: String
        get() = AmountSpanFormatter.amountText(liabilityInsuranceModelView.premiumAmount)

    override val premiumPaymentFrequency: String
        get() = when (liabilityInsuranceModelView.premiumPaymentFrequency) {
            PremiumPaymentFrequencyType.MONTHLY_PAYMENT ->
                context.getString(R.string.selfService_label_insurancePremiumMonthly)

            PremiumPaymentFrequencyType.ANNUAL_PAYMENT ->
                context.getString(R.string.selfService_label_insurancePremiumYearly)

            else -> ""
        }
}
