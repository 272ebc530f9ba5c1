/*
 * Shows the document choices and routes the customer's pick. select writes the document into the
 * onboarding data, tells the view model and asks the navigator to open the scanner. The view model
 * and navigator both come from the onboarding flow scope in onViewCreated, and the navigator's
 * events are replayed against the host activity. The identity card choice is visible only while
 * the view state's showEuropeanId is true.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import org.koin.android.ext.android.get
import util.binding4.SelectIdBinding
import util.idv.navigation.OnboardingNavigator
import util.onboardingscope.OnboardingScopeManager
import util.ql.SelectIdViewModel

/**
 * Lets the customer pick the identity document to scan; a pick stores the document in the
 * onboarding data and opens its scanner.
 */
class DocumentSelectionFragment : Fragment() {

    private val binding by viewBinding { SelectIdBinding.inflate(layoutInflater) }

    /**
     * Both of these are set in onViewCreated, and any use before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SelectIdViewModel
    private lateinit var navigator: OnboardingNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one createArguments uses. A missing value throws from
        // requireNotNull.
        val onboardingData = requireNotNull(requireArguments().getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN"))
        val flow = get<OnboardingScopeManager>().flow
        viewModel = flow.get()
        navigator = flow.get()
        // Each navigation event runs from the activity rather than this fragment, and only while
        // the view exists.
        navigator.events.asLiveData().observe(viewLifecycleOwner) { it.navigateFrom(requireActivity()) }

        // Only the identity card row is hidden. A gone view takes no clicks, so its listener below
        // cannot fire while it is hidden.
        viewModel.viewState.observe(viewLifecycleOwner) { binding.idContainer.isVisible = it.showEuropeanId }

        with(binding) {
            passportContainer.setOnClickListener { select(onboardingData, SelectedIdDocument.PASSPORT) }
            idContainer.setOnClickListener { select(onboardingData, SelectedIdDocument.IDENTIFICATION_CARD) }
            driverLicenseContainer.setOnClickListener { select(onboardingData, SelectedIdDocument.DRIVING_LICENSE) }
            residencePermitContainer.setOnClickListener { select(onboardingData, SelectedIdDocument.RESIDENCE_PERMIT) }
            backButton.setOnClickListener {
                // The view model hears about the back press before the activity finishes.
                viewModel.onBackPressed()
                requireActivity().finish()
            }
            // Cancel returns to the start of onboarding with the same data object.
            cancelButton.setOnClickListener { navigator.navigateStart(onboardingData) }
        }
    }

    /**
     * The choice is written into onboardingData before the view model and navigator receive it, so
     * both see it. A later tap overwrites the earlier choice.
     */
    private fun select(onboardingData: OnboardingDataDomain, document: SelectedIdDocument) {
        onboardingData.selectedIdDocument = document
        viewModel.onDocumentSelected(onboardingData)
        navigator.navigateScanner(onboardingData)
    }

    companion object {
        fun newInstance(args: Bundle) = DocumentSelectionFragment().apply { arguments = args }

        fun createArguments(onboardingDataDomain: OnboardingDataDomain) = Bundle().apply {
            putParcelable("ONBOARDING_DATA_DOMAIN", onboardingDataDomain)
        }
    }
}
