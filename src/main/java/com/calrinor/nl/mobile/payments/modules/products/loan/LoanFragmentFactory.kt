/*
 * Builds LoanDetailsFragment with the injected view-model factory, which that fragment takes as a
 * constructor argument, and leaves every other fragment class to the default behaviour.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import util.loan.details.LoanDetailsFragment
import util.loan.details.LoanDetailsViewModel

class LoanFragmentFactory(private val viewModelProvider: LoanDetailsViewModel.Factory) : FragmentFactory() {
	
	override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
		return when (loadFragmentClass(classLoader, className)) {
			LoanDetailsFragment::class.java -> {
				LoanDetailsFragment(viewModelProvider)
			}
			else -> super.instantiate(classLoader, className)
		}
	}
}
