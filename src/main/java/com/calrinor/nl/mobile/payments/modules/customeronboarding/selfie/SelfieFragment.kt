/*
 * The fragment reads the onboarding data from its arguments, hands it to a SelfieView taken from
 * the onboarding flow scope, and then drives the screen from that view model's state LiveData. The
 * next button asks the host activity, which must implement PermissionGateway, for the camera
 * permission. A grant enables the button through the view model. Activity results go to the view
 * model, which answers through state: Uploaded shows loading and requests the summary, the two
 * error states show an error view, and Navigate is followed once. Create it with newInstance so
 * the arguments hold the onboarding data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.binding4.CustomerOnboardingSelfieBinding
import util.error2.populateErrorInfo
import util.logoutdialog.LogoutDialogFragment
import util.onboardingscope.OnboardingScopeManager
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway

/**
 * Takes the selfie once the camera permission is given and sends it; a sent selfie moves on to
 * the summary.
 */
class SelfieFragment : Fragment() {

    /**
     * Inflated with the fragment's own layoutInflater rather than the inflater passed to
     * onCreateView, whose root is returned as the view.
     */
    private val binding by viewBinding { CustomerOnboardingSelfieBinding.inflate(layoutInflater) }

    /**
     * Resolved on first use from the onboarding flow scope with the activity as parameter, so
     * requireActivity throws if it is read before the fragment is attached.
     */
    private val viewModel: SelfieView by lazy(LazyThreadSafetyMode.NONE) {
        get<OnboardingScopeManager>().flow.get<SelfieView> { parametersOf(requireActivity()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when there are no arguments, and requireNotNull throws when the
        // entry is missing, so the fragment must be built through newInstance.
        val onboardingData = requireNotNull(requireArguments().getParcelable<OnboardingDataDomain>(COBSelfieActivity.EXTRA_ONBOARDING_DATA))
        viewModel.showData(onboardingData)

        with(binding) {
            // The next button only asks for the camera permission, and a grant enables the button
            // through the view model.
            customeronboardingSelfieNextButton.setOnClickListener { requestCamera() }
            customeronboardingSelfieCancelButton.setOnClickListener {
                LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
            }
            scanSelfieToolbar.setNavigationOnClickListener { requireActivity().finish() }
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Idle and Done both clear the content state back to the normal screen.
                SelfieState.Idle, SelfieState.Done -> binding.contentState.reset()
                SelfieState.Uploaded -> {
                    binding.contentState.showLoading()
                    // Loading stays visible until the view model sends a later state, such as
                    // Navigate.
                    viewModel.showSummary(onboardingData)
                }
                is SelfieState.ErrorState ->
                    binding.contentState.populateErrorInfo(ErrorData(requireActivity(), state.cafException)) {
                        binding.contentState.reset()
                    }
                is SelfieState.FailureState ->
                    binding.contentState.populateErrorInfo(ErrorData(requireActivity(), state.cafException)) {
                        binding.contentState.reset()
                        viewModel.showResult(Result.success(state.encodedImage))
                    }
                is SelfieState.Navigate -> state.to.getContentIfNotHandled()?.navigateFrom(this)
            }
        }
    }

    /**
     * The cast throws a ClassCastException if the host activity does not implement
     * PermissionGateway. A refusal, or a callback for another code, leaves the button state
     * unchanged.
     */
    private fun requestCamera() {
        val activity = requireActivity()
        (activity as PermissionGateway).requestPermission(activity, PermissionCode.CAMERA, PermissionCallback { code, granted ->
            if (code == PermissionCode.CAMERA && granted) viewModel.setButtonEnabled(true)
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view model decides from requestCode whether the result belongs to the selfie
        // capture.
        viewModel.handleSelfieActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The onboarding data goes into the arguments under the activity's extra key, which is
         * where onViewCreated reads it.
         */
        fun newInstance(onboardingData: OnboardingDataDomain) = SelfieFragment().apply {
            arguments = bundleOf(COBSelfieActivity.EXTRA_ONBOARDING_DATA to onboardingData)
        }
    }
}
