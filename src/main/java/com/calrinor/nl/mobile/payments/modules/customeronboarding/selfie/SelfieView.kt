/*
 * Contract for the selfie screen: commands for loading, data, camera, errors and results, plus its
 * observable state and onboarding data. On a successful capture the result helper calls hideCamera
 * and then showResult.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.eldevex.framework.error.exception.IceException

interface SelfieView {
    fun showLoading()
    fun hideLoading()
    fun showOnboardingData(onboardingData: OnboardingDataDomain)
    fun showSummary(onboardingData: OnboardingDataDomain)
    fun hideCamera()
    fun showData(onboardingData: OnboardingDataDomain)
    fun showError(errorType: IceException.IceExceptionType)
    fun showResult(cafResult: Result<String>)
    fun setButtonEnabled(enabled: Boolean)

    val state: LiveData<SelfieState>
    val onboardingData: OnboardingDataDomain
}
