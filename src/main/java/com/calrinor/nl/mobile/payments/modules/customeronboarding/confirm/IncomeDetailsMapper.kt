/*
 * Turns onboarding domain data into IncomeDetails. The validator must accept the data first; the
 * income category then picks one of three label keys, with showIncome set to true.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.IncomeCategory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.sw.OnboardingValidator

class IncomeDetailsMapper(
    private val isInternationalCustomerUseCase: OnboardingValidator
) {


    /**
     * Public entry point that passes the data unchanged to resolveIncomeDetails.
     */
    fun toIncomeDetails(
        onboardingData: OnboardingDataDomain
    ): IncomeDetails {

       return resolveIncomeDetails(onboardingData)
    }

    private fun resolveIncomeDetails(
        onboardingData: OnboardingDataDomain
    ): IncomeDetails {

        if (isInternationalCustomerUseCase.isOnboardingDataFilled(onboardingData)) {
            // For example, accepted data with INCOME_M yields showIncome true and the ItemM label
            // key.
            when (onboardingData.incomeCategory) {
                IncomeCategory.INCOME_L -> {
                    return IncomeDetails(true, "customeronboarding_label_expatIncomeItemL")
                }

                IncomeCategory.INCOME_M -> {
                    return IncomeDetails(true, "customeronboarding_label_expatIncomeItemM")
                }

                IncomeCategory.INCOME_H -> {
                    return IncomeDetails(true, "customeronboarding_label_expatIncomeItemH")
                }

                else -> {}
            }
        }
        // Reached for any other category or for data the validator rejects; incomeLevel keeps its
        // empty default here.
        return IncomeDetails(false)
    }
}
