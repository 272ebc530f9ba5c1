/*
 * Runs the identity card scan for one side. The view model is resolved from the onboarding flow
 * scope with the data and side from the arguments, and it emits ScanIdCardState values that become
 * loading, retry, error or navigation. The fragment forwards its onStart, onStop and onDestroy to
 * the view model, and passes a granted camera permission through continuePermissionGiven. After an
 * upload, the front side leads to a new scan activity for the back, and the back side leads to the
 * selfie activity.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid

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
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.COBSelfieActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import util.binding4.ScanIdBinding
import util.error2.populateErrorInfo
import util.idscan.ScanIdCardState
import util.idscan.ScanIdViewModelBase
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.ActivityNavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway

/**
 * Scans one side of an identity card once the camera permission is given, and shows the
 * view model's upload states.
 */
class ScanIDCardFragment : Fragment() {

    /**
     * Uses the same ScanIdBinding layout as the driving licence scan, inflated with the fragment's
     * own layoutInflater.
     */
    private val binding by viewBinding { ScanIdBinding.inflate(layoutInflater) }

    /**
     * getViewModel ties the view model to this fragment. The parameter lambda reads the arguments
     * only when the view model is first created, and a missing extra then throws from
     * requireNotNull.
     */
    private val viewModel: ScanIdViewModelBase by lazy(LazyThreadSafetyMode.NONE) {
        val arguments = requireArguments()
        get<OnboardingScopeManager>().flow.getViewModel(this, ScanIdViewModelBase::class, null) {
            parametersOf(
                requireNotNull(arguments.getParcelable<OnboardingDataDomain>(ScanIDCardActivity.EXTRA_ONBOARDING_DATA)),
                requireNotNull(arguments.getParcelable<DocumentSide>(ScanIDCardActivity.EXTRA_SIDE))
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            continueButton.setOnClickListener { requestCamera() }
            backButton.setOnClickListener { requireActivity().finish() }
            closeButton.setOnClickListener {
                // Close asks for confirmation through a logout dialog instead of leaving at once.
                // The tag identifies that dialog in the parent fragment manager.
                LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
            }
        }

        // Loading is the only state that shows progress. FailureState resets the content only when
        // its retry action runs, and Navigate leaves it untouched.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ScanIdCardState.Loading -> binding.contentState.showLoading()
                // An idle scan brought no image: the instructions are shown again.
                ScanIdCardState.Proceed -> binding.contentState.reset()
                // The side is with the bank: the back side is scanned next, then the selfie.
                ScanIdCardState.Uploaded -> (if (viewModel.side == DocumentSide.Front) ActivityNavigationIntent(ScanIDCardActivity::class, ScanIDCardActivity.createArguments(viewModel.onboardingDataDomain, DocumentSide.Back))
                    else ActivityNavigationIntent(COBSelfieActivity::class, COBSelfieActivity.buildArguments(viewModel.onboardingDataDomain))).navigateFrom(this)
                is ScanIdCardState.ErrorState -> {
                    binding.contentState.reset()
                    // Showing the error is left to the view model, which gets a context, the error
                    // and the current onboarding data.
                    viewModel.showError(requireContext(), state.error, viewModel.onboardingDataDomain)
                }
                is ScanIdCardState.FailureState ->
                    binding.contentState.populateErrorInfo(ErrorData(requireActivity(), state.cafException)) {
                        // Called when the user acts on the error view. The failed state goes back
                        // through retryWithImage after the content is reset.
                        binding.contentState.reset()
                        viewModel.retryWithImage(state)
                    }
                is ScanIdCardState.Navigate -> state.to.getContentIfNotHandled()?.navigateFrom(this)
            }
        }
    }

    /**
     * The host activity must implement PermissionGateway, or the cast throws. A refusal, or an
     * answer for another permission code, changes nothing.
     */
    private fun requestCamera() {
        val activity = requireActivity()
        (activity as PermissionGateway).requestPermission(activity, PermissionCode.CAMERA, PermissionCallback { code, granted ->
            if (code == PermissionCode.CAMERA && granted) viewModel.continuePermissionGiven()
        })
    }

    /**
     * The view model hears about the fragment's start, stop and destroy, not the view's. So
     * onDestroy reaches it once per fragment, even when the view is recreated several times.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    companion object {
        /**
         * Stores both values under ScanIDCardActivity's keys, where the viewModel initializer
         * reads them back.
         */
        fun newInstance(onboardingData: OnboardingDataDomain, side: DocumentSide) = ScanIDCardFragment().apply {
            arguments = bundleOf(
                ScanIDCardActivity.EXTRA_ONBOARDING_DATA to onboardingData,
                ScanIDCardActivity.EXTRA_SIDE to side
            )
        }
    }
}
