/*
 * Lets the fragment manager build ProductSelectionFragment with the onboarding data this factory
 * holds, and leaves every other class to the default construction.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

class PackagesOverviewFragmentFactory(private val onboardingData: OnboardingDataDomain): FragmentFactory(){
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            // Matched by fully qualified class name, as the fragment manager passes it.
            ProductSelectionFragment::class.java.name -> ProductSelectionFragment(onboardingData)
            else -> super.instantiate(classLoader, className)
        }
    }
}
