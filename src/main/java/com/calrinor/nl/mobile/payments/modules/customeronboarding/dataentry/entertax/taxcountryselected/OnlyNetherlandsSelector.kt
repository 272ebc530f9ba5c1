/*
 * Picks the route for a one-country selection from the nationality field alone, without looking at
 * the selected country itself.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

class OnlyNetherlandsSelector {

    fun determineSelection(onboardingData: OnboardingDataDomain): OnlyNetherlandsSelected {
        return determine(onboardingData)
    }

    private fun determine(onboardingDataDomain: OnboardingDataDomain): OnlyNetherlandsSelected {
        // Any nationality other than an empty string yields REQUEST_TIN, and an empty one yields
        // PURPOSE_AND_NATURE.
        return if (onboardingDataDomain.nationality != "") {
            OnlyNetherlandsSelected.REQUEST_TIN
        } else {
            OnlyNetherlandsSelected.PURPOSE_AND_NATURE
        }
    }
}
