/*
 * Derives every InsuranceDetails value once, at construction, from one InsuranceResult.
 */
package com.calrinor.nl.mobile.payments.modules.products.shared.domain.models

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import util.agreementdata.InsuranceResult

/**
 * InsuranceDetails read from the insurance service result; the service sends amounts without a
 * currency, so they are taken as euros.
 */
class ParcelableInsuranceDetails(result: InsuranceResult) : InsuranceDetails {

    /**
     * This path is read without null checks, except at insuranceAgreement in
     * premiumPaymentFrequency. Amount.parse returns a nullable Amount, hence the nullable fields.
     */
    override val insuredAmount: Amount? =
        Amount.parse(result.insurance.liabilityInsurance.insuredAmount.amount, Currency.EURO.code)

    override val policyExcessAmount: Amount? =
        Amount.parse(result.insurance.liabilityInsurance.policyExcessCoverageAmount.amount, Currency.EURO.code)

    override val premiumAmount: Amount? =
        Amount.parse(result.insurance.insurancePremiumIncludingTaxAmount.amount, Currency.EURO.code)

    /**
     * A household value that matches no enum name becomes UNKNOWN.
     */
    override val familyComposition: FamilyComposition =
        FamilyComposition.fromValue(result.insurance.liabilityInsurance.familyHouseholdCompositionTypeId.value)

    /**
     * When insuranceAgreement or its frequency type is missing, fromJsonValue receives null.
     */
    override val premiumPaymentFrequency: PremiumPaymentFrequencyType =
        PremiumPaymentFrequencyType.fromJsonValue(result.insurance.insuranceAgreement?.premiumPaymentFrequencyType?.value)
}
