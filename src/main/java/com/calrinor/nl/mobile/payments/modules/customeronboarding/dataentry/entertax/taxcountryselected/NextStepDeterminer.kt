package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

class NextStepDeterminer {

    /**
     * Next step for countries without a TIN: the place of birth
     */
    private fun getNextStep(): NextStepForNonTINCountries {
        return NextStepForNonTINCountries.PLACE_OF_BIRTH
    }

    fun nextStep(): NextStepForNonTINCountries {
        return getNextStep()
    }
}
