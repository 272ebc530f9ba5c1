/*
 * Scans one side of a residence permit. The onboarding data and the document side come from the
 * arguments and are handed to the view model first. Continue resets the view model and asks the
 * host activity for the camera permission, and only a granted camera answer calls
 * continuePermissionGiven. The view model's ScanState drives the content state: loading, cleared,
 * domain errors, failures with a retry of the upload, and navigation.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.residencepermit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.binding4.ScanIdBinding
import util.error2.populateErrorInfo
import util.errorstate.populateDomainError
import util.logoutdialog.LogoutDialogFragment
import util.residencepermit.IdvBaseViewModel
import util.residencepermit.ScanState
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway

/**
 * Scans one side of a residence permit once the camera permission is given, and shows the view
 * model's upload states.
 */
class ResidencePermitFragment : Fragment() {

    // The card scan screens share one layout.
    private val binding by viewBinding { ScanIdBinding.inflate(layoutInflater) }

    private val viewModel: IdvBaseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first use in onViewCreated. NONE skips synchronisation, so it is read only
        // from the main thread.
        getViewModel(IdvBaseViewModel::class, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // Both values are required, and a missing one throws IllegalArgumentException.
        viewModel.setOnboardingData(
            requireNotNull(arguments.getParcelable<OnboardingDataDomain>(COBHowToScanResidencePermitActivity.EXTRA_ONBOARDING_DATA)),
            requireNotNull(arguments.getParcelable<DocumentSide>(COBHowToScanResidencePermitActivity.EXTRA_SIDE))
        )

        with(binding) {
            continueButton.setOnClickListener {
                // The reset comes before the request, so the permission answer reaches a view
                // model that has already been reset.
                viewModel.reset()
                requestCamera()
            }
            backButton.setOnClickListener { requireActivity().finish() }
            closeButton.setOnClickListener {
                LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
            }
        }

        // Completed and Success both just clear the content state. A domain error is reported to
        // the view model before it is shown, and both of its callbacks only reset. A NavigateState
        // navigates nowhere when it has no destination or when getContentIfNotHandled returns
        // null.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ScanState.Loading -> binding.contentState.showLoading()
                ScanState.Completed, ScanState.Success -> binding.contentState.reset()
                is ScanState.ErrorState -> {
                    viewModel.onError(state.error)
                    binding.contentState.populateDomainError(state.error, { binding.contentState.reset() }, { binding.contentState.reset() })
                }
                is ScanState.FailureState ->
                    binding.contentState.populateErrorInfo(ErrorData(requireActivity(), state.cafException)) {
                        // Retry clears the error view first, then asks the view model to repeat
                        // the upload for the failed state.
                        binding.contentState.reset()
                        viewModel.retryUpload(state)
                    }
                is ScanState.NavigateState -> state.destination?.getContentIfNotHandled()?.navigateFrom(this)
            }
        }
    }

    private fun requestCamera() {
        // The host activity must implement PermissionGateway; otherwise the cast throws
        // ClassCastException.
        val activity = requireActivity()
        (activity as PermissionGateway).requestPermission(activity, PermissionCode.CAMERA, PermissionCallback { code, granted ->
            if (code == PermissionCode.CAMERA && granted) viewModel.continuePermissionGiven()
        })
    }

    companion object {
        fun newInstance(onboardingData: OnboardingDataDomain, side: DocumentSide) = ResidencePermitFragment().apply {
            // Uses the keys that onViewCreated reads back.
            arguments = bundleOf(
                COBHowToScanResidencePermitActivity.EXTRA_ONBOARDING_DATA to onboardingData,
                COBHowToScanResidencePermitActivity.EXTRA_SIDE to side
            )
        }
    }
}
