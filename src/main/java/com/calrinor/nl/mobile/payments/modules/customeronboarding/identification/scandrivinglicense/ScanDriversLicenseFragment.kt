/*
 * Runs the driving licence scan screen. onViewCreated starts the scan view model with the side and
 * onboarding data taken from the arguments, then turns each UiState it emits into a content state
 * or a router call. Navigation events from the router are replayed against this fragment. The view
 * model and the router both come from the onboarding flow scope held by OnboardingScopeManager, so
 * this fragment shares them and does not own them. The continue button asks the host activity for
 * the camera, and only a granted camera answer reaches the view model.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.onboardingscope.OnboardingScopeManager
import util.binding4.ScanIdBinding
import util.error2.populateErrorInfo
import util.navigation9.OnboardingNavigation
import util.scanlicense.UiState
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway

/**
 * Scans one side of a driving licence once the camera permission is given; a completed side
 * moves on to data entry.
 */
class ScanDriversLicenseFragment : Fragment() {

    // The card scan screens share one layout.
    private val binding by viewBinding { ScanIdBinding.inflate(layoutInflater) }

    /**
     * This is resolved on first use from the flow scope, with the activity as its Koin parameter.
     * NONE drops the initialization lock, so first access must not race across threads.
     */
    private val viewModel: ScanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<OnboardingScopeManager>().flow.get<ScanViewModel> { parametersOf(requireActivity()) }
    }

    /**
     * Looked up lazily in the same flow scope. Its events are observed below, and it is called on
     * completion, on error and on close.
     */
    private val router: OnboardingNavigation by lazy(LazyThreadSafetyMode.NONE) { get<OnboardingScopeManager>().flow.get<OnboardingNavigation>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both extras must have been put there by newInstance. requireArguments throws when there
        // are no arguments, and requireNotNull throws when either value is missing.
        val arguments = requireArguments()
        viewModel.start(
            requireNotNull(arguments.getParcelable<DocumentSide>(ScanDriversLicenseActivity.EXTRA_SIDE)),
            requireNotNull(arguments.getParcelable<OnboardingDataDomain>(ScanDriversLicenseActivity.EXTRA_ONBOARDING_DATA))
        )
        // The events flow becomes LiveData bound to viewLifecycleOwner, so collection stops when
        // the view is destroyed and restarts with a new view.
        router.events.asLiveData().observe(viewLifecycleOwner) { it.navigateFrom(this) }

        with(binding) {
            continueButton.setOnClickListener { requestCamera() }
            backButton.setOnClickListener { requireActivity().finish() }
            // Unlike back, which finishes only this activity, close cancels the whole onboarding
            // with the data the view model holds now.
            closeButton.setOnClickListener { router.cancelOnboarding(viewModel.onboardingData) }
        }

        // Only Loading shows progress. FailureState resets the content only when its retry action
        // runs, Navigate leaves the content untouched, and every other state resets first.
        viewModel.scanResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                UiState.Loading -> binding.contentState.showLoading()
                UiState.Scanned -> binding.contentState.reset()
                UiState.Completed -> {
                    binding.contentState.reset()
                    // This uses the view model's onboardingData at this moment, not the value
                    // passed to start.
                    router.navigateToDataEntry(viewModel.onboardingData)
                }
                is UiState.ErrorState -> {
                    binding.contentState.reset()
                    viewModel.showError(state.error)
                    router.showError(requireContext(), state.error, viewModel.onboardingData)
                }
                is UiState.FailureState ->
                    binding.contentState.populateErrorInfo(ErrorData(requireActivity(), state.cafException)) {
                        // Runs only when the user acts on the error view. It then hands the failed
                        // state back to the view model through onResultReceived.
                        binding.contentState.reset()
                        viewModel.onResultReceived(state)
                    }
                is UiState.Navigate -> state.to.getContentIfNotHandled()?.navigateFrom(this)
            }
        }
    }

    /**
     * The cast throws ClassCastException if the host is not a PermissionGateway. A refusal, or an
     * answer for another permission code, leaves the screen as it was.
     */
    private fun requestCamera() {
        val activity = requireActivity()
        (activity as PermissionGateway).requestPermission(activity, PermissionCode.CAMERA, PermissionCallback { code, granted ->
            // Stopping the scanner hands its result to the view model.
            if (code == PermissionCode.CAMERA && granted) viewModel.stop()
        })
    }

    companion object {
        /**
         * Stores both values under the activity's keys, which onViewCreated reads back with
         * requireNotNull.
         */
        fun newInstance(onboardingData: OnboardingDataDomain, side: DocumentSide) = ScanDriversLicenseFragment().apply {
            arguments = bundleOf(
                ScanDriversLicenseActivity.EXTRA_ONBOARDING_DATA to onboardingData,
                ScanDriversLicenseActivity.EXTRA_SIDE to side
            )
        }
    }
}
