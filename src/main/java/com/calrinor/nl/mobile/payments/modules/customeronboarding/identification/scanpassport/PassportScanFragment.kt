/*
 * Runs the passport scan. The view model is resolved from the flow scope with the onboarding data
 * from the arguments, and the fragment renders and acts on each ScanPassportState it emits.
 * Scanning follows the resume cycle: startScan runs in onResume and pauseScan in onPause. The
 * camera answer goes to continuePermissionGiven when granted and to cancelScan when refused.
 * Success opens the selfie activity with the view model's onboarding data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.COBSelfieActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import util.binding4.ScanPassportBinding
import util.error2.populateErrorInfo
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.ActivityNavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.qe.ScanPassportState
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway

/**
 * Scans the passport once the camera permission is given and sends it; a refused permission
 * goes to the permission route.
 */
class PassportScanFragment : Fragment() {

    private val binding by viewBinding { ScanPassportBinding.inflate(layoutInflater) }

    /**
     * Only the onboarding data is needed here. requireNotNull throws if newInstance was given a
     * bundle without it; ScanPassportBundleFactory builds a bundle that has it.
     */
    private val viewModel: PassportScanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val onboardingData = requireNotNull(
            requireArguments().getParcelable<OnboardingDataDomain>(COBScanPassportActivity.EXTRA_ONBOARDING_DATA)
        )
        get<OnboardingScopeManager>().flow.getViewModel(this, PassportScanViewModel::class, null) { parametersOf(onboardingData) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            continueButton.setOnClickListener { requestCamera() }
            backButton.setOnClickListener { requireActivity().finish() }
            cancelButton.setOnClickListener {
                // Cancel opens the logout confirmation dialog rather than finishing the activity.
                LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
            }
        }

        // Loading shows progress. FailureState resets only through its retry action, Navigate
        // leaves the content as it is, and every other state resets first.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ScanPassportState.Loading -> binding.contentState.showLoading()
                ScanPassportState.ShowRetry -> {
                    binding.contentState.reset()
                    // The content is reset first, and then the view model's resetScan runs.
                    viewModel.resetScan()
                }
                // The passport is with the bank: the selfie is next.
                ScanPassportState.Success -> {
                    binding.contentState.reset()
                    ActivityNavigationIntent(COBSelfieActivity::class, COBSelfieActivity.buildArguments(viewModel.onboardingData)).navigateFrom(this)
                }
                is ScanPassportState.ErrorState -> {
                    binding.contentState.reset()
                    // The error is handed to the view model's initialize, together with a context
                    // and the current onboarding data.
                    viewModel.initialize(requireContext(), state.error, viewModel.onboardingData)
                }
                is ScanPassportState.FailureState ->
                    binding.contentState.populateErrorInfo(ErrorData(requireActivity(), state.cafException)) {
                        binding.contentState.reset()
                        // Runs after the user acts on the error view. setState receives the failed
                        // state back.
                        viewModel.setState(state)
                    }
                is ScanPassportState.Navigate -> state.to.getContentIfNotHandled()?.navigateFrom(this)
            }
        }
    }

    private fun requestCamera() {
        val activity = requireActivity()
        (activity as PermissionGateway).requestPermission(activity, PermissionCode.CAMERA, PermissionCallback { code, granted ->
            if (code != PermissionCode.CAMERA) return@PermissionCallback
            // Unlike the card and licence scans, a refusal is passed on too, to cancelScan.
            // Answers for other permission codes return early above.
            if (granted) viewModel.continuePermissionGiven() else viewModel.cancelScan()
        })
    }

    override fun onResume() {
        super.onResume()
        // Each resume calls startScan and each pause calls pauseScan, so scanning is requested
        // only while the fragment is resumed.
        viewModel.startScan()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseScan()
    }

    companion object {
        /**
         * The bundle is used as given. It must hold the onboarding data under
         * EXTRA_ONBOARDING_DATA, as ScanPassportBundleFactory builds it.
         */
        fun newInstance(args: Bundle) = PassportScanFragment().apply { arguments = args }
    }
}
