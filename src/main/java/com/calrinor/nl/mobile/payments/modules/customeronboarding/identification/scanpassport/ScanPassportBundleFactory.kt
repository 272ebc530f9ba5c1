package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport

import android.os.Bundle
import androidx.core.os.bundleOf
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * Navigation extras for COBScanPassportActivity: the onboarding data in the bundle that
 * ActivityNavigationIntent puts under EXTRA_BUNDLE, which its onCreate reads.
 */
object ScanPassportBundleFactory {
    fun createBundle(onboardingData: OnboardingDataDomain): Bundle =
        bundleOf(COBScanPassportActivity.EXTRA_ONBOARDING_DATA to onboardingData)
}
