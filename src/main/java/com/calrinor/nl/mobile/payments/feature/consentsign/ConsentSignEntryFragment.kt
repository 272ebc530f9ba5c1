/*
 * Routing fragment that, on creation, reads a feature toggle and navigates straight on. When
 * generic signing is on, it goes to the generic authorization destination and passes its two
 * consent arguments along. Otherwise it goes to the default consent approval destination.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get

/**
 * This class is responsible for checking the feature toggle and selecting the entry point in the generic consent flow.
 */
class ConsentSignEntryFragment : Fragment() {

    /**
     * Resolved from Koin on first use inside onCreate. NONE skips synchronisation, since the value
     * is only read there.
     */
    private val featureToggle: FeatureToggleChecker by lazy(LazyThreadSafetyMode.NONE) {
        get<FeatureToggleChecker>()
    }

    private val navArgs: ConsentSignEntryFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = when {
            featureToggle.isConsentGenericSigning() -> {
                // The navArgs are only read in this branch. A missing or null argument therefore
                // throws only when generic signing is enabled.
                val consentId = navArgs.consentId
                val consentSeqId = navArgs.consentSeqId
                ConsentSignEntryFragmentDirections.openAuthorization(consentId, consentSeqId)
            }

            else -> ConsentSignEntryFragmentDirections.openDefault()
        }

        // Navigation happens directly in onCreate, and the fragment inflates no layout of its own.
        findNavController().navigate(action)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
