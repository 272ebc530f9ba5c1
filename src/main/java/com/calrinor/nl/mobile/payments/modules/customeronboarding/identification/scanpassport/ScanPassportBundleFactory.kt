package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport

import android.os.Bundle
import androidx.core.os.bundleOf
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * Intent extras for COBScanPassportActivity: the onboarding data inside the EXTRA_BUNDLE bundle
 * that its onCreate reads.
 */
object ScanPassportBundleFactory {
    fun createBundle(onboardingData: OnboardingDataDomain): Bundle = bundleOf(
        COBScanPassportActivity.EXTRA_BUNDLE to bundleOf(COBScanPassportActivity.EXTRA_ONBOARDING_DATA to onboardingData)
    )
}
