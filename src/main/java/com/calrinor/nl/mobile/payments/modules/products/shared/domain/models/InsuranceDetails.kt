/*
 * A read-only view of liability insurance figures. The three amounts may be null, while household
 * and payment frequency always have a value.
 */
package com.calrinor.nl.mobile.payments.modules.products.shared.domain.models

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

/**
 * The liability insurance figures read by LiabilityInsuranceItem.
 */
interface InsuranceDetails {
    val insuredAmount: Amount?
    val policyExcessAmount: Amount?
    val premiumAmount: Amount?
    val familyComposition: FamilyComposition
    val premiumPaymentFrequency: PremiumPaymentFrequencyType
}
