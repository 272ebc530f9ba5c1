/*
 * Defines what the tax-country screen logic exposes: a LiveData state stream, the onboarding data,
 * state restoration, list edits by position, a continue action, and analytics and error reporting.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import util.on.ErrorCode

interface TaxCountrySelectedView {

    val viewState: MutableLiveData<TaxCountrySelectedState>

    val onboardingData: OnboardingDataDomain

    fun trackAction()

    fun reportError(error: ErrorCode)

    fun restoreState(bundle: Bundle?)

    fun setTaxCountries(taxCountries: ArrayList<CountryDomain?>?)

    fun removeCountry(position: Int)

    fun onContinue()
}
