/*
 * Creates LanguageSettingsFragment with the view model factory it needs, because that fragment has
 * no no-argument constructor. Every other class name falls through to the default FragmentFactory
 * instantiation.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageSettingsViewModel.LanguageSettingsViewModelFactory

class LanguageFragmentFactory(
    private val viewModelProvider: LanguageSettingsViewModelFactory
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {

        // The loaded class is compared by identity, so only LanguageSettingsFragment itself gets
        // the custom constructor.
        return when (loadFragmentClass(classLoader, className)) {
            LanguageSettingsFragment::class.java -> LanguageSettingsFragment(viewModelProvider)
            else -> super.instantiate(classLoader, className)
        }
    }
}
