/*
 * Lets the fragment manager build ContentDetailsFragment with its constructor dependencies, and
 * any other class name falls back to the default reflective instantiation.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import util.action.ContentActionBus
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentViewModel.RelevantWebContentViewModelFactory

/**
 * Factory for the content page fragment.
 *
 * @property navigator the global navigator
 * @property viewModelProvider the view models provider
 */
class ContentFragmentFactory(
    private val navigator: ContentActionBus,
    private val viewModelProvider: RelevantWebContentViewModelFactory
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // The match is on the loaded Class object. The default path needs a no-argument
        // constructor, which ContentDetailsFragment lacks.
        return when (loadFragmentClass(classLoader, className)) {
            ContentDetailsFragment::class.java -> ContentDetailsFragment(navigator, viewModelProvider)
            else -> super.instantiate(classLoader, className)
        }
    }
}
