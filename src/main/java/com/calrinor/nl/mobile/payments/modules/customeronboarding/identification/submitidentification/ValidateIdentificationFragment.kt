/*
 * Runs the identification submission screen. Once its view exists it resolves its collaborators
 * and starts the view model's document submission. It then renders each state the view model emits
 * as a loading view, an error layout or a navigation step. Navigation is indirect: methods
 * dispatch route objects to router.route, and a coroutine that lives only between onResume and
 * onPause collects router.route.intents() and runs each one against this fragment.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import util.binding4.CobIdentificationSubmitFragmentBinding
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.error2.populateErrorInfo
import util.errorstate.populateDomainError
import util.extensions.exhaustive
import util.qn.IdentificationNavigator
import util.qn.IdentificationRoute
import util.onboarding.ResetProcessRepository
import util.onboarding.ResetProcessRepository.ResetResult
import util.on.ErrorCode
import util.on.toUiState
import util.onboardingscope.OnboardingScopeManager

class ValidateIdentificationFragment : Fragment() {

    /**
     * Inflated from the activity's LayoutInflater rather than the one passed to onCreateView,
     * which only returns this root.
     */
    private val binding by viewBinding {
        CobIdentificationSubmitFragmentBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    private lateinit var viewModel: ValidateIdentificationViewModel
    private lateinit var router: IdentificationNavigator
    private lateinit var resetRepository: ResetProcessRepository
    private lateinit var analyticsTracker: Analytics
    /**
     * Assigned on each onResume and cancelled in onPause, so it refers to the collection started
     * by the latest resume.
     */
    private lateinit var routerJob: Job

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EmeraldContentStateLayout {
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed; a back press dispatches the close route.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigateBackIfAdded()
        }

        // Every dependency is resolved from the current onboarding flow scope
        viewModel = get<OnboardingScopeManager>().flow.get {
            // The view model receives this fragment and the onboarding data stored under
            // KEY_ONBOARDING_DATA_DOMAIN; requireArguments throws if the fragment has no
            // arguments, so it has to be created with createArguments.
            parametersOf(
                this,
                requireArguments().getParcelable<OnboardingDataDomain>(KEY_ONBOARDING_DATA_DOMAIN)
            )
        }
        router = get<OnboardingScopeManager>().flow.get()
        resetRepository = get<OnboardingScopeManager>().flow.get()
        analyticsTracker = get<OnboardingScopeManager>().flow.get()

        binding.submitButton.setOnClickListener {
            viewModel.close()
        }

        observeViewState()
        // The observer is attached before submission starts, so the states the submission emits
        // reach the layout.
        viewModel.submitIdentificationDocuments()
    }

    override fun onResume() {
        super.onResume()
        // The scope is not tied to the fragment lifecycle, hence the manual cancel in onPause;
        // while paused, this collector runs no routes.
        routerJob = CoroutineScope(Dispatchers.Main).launch {
            router.route.intents().collect {
                it.navigateFrom(this@ValidateIdentificationFragment)
            }
        }
    }

    override fun onPause() {
        routerJob.cancel()
        super.onPause()
    }

    private fun observeViewState() {
        viewModel.uiStates.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SubmitIdentificationState.Cancel -> navigateBackIfAdded()
                is SubmitIdentificationState.Completed -> navigateWithData(
                    viewModel.buildResultBundle()
                )

                is SubmitIdentificationState.Error -> showErrorScreen(state.error)
                is SubmitIdentificationState.ShowFailure -> {
                    // The positive button hands the same ShowFailure state back to the view model.
                    binding.contentState.populateErrorInfo(
                        errorInfo = ErrorData(requireActivity(), state.cafException),
                        onPositiveClick = {
                            viewModel.handleFailureState(state)
                        })
                }

                SubmitIdentificationState.BackToStart -> navigateBackToStart()
                SubmitIdentificationState.Submitting -> binding.contentState.showState(ContentState.Loading())
            }.exhaustive
        }
    }

    /**
     * The toolbar close asks the view model to close. The primary button reports the failure and
     * tracks the screen event mapped from the error code. It then resets the orchestrator process
     * and, on success, dispatches the route chosen for this error.
     */
    private fun showErrorScreen(errorCode: ErrorCode) {
        binding.contentState.populateDomainError(
            error = errorCode,
            toolbarClosingAction = { viewModel.close() },
            onPrimaryClick = {
                viewModel.reportFailure(errorCode)
                lifecycleScope.launch {
                    val data = viewModel.onboardingData
                    val onboardingUiState = errorCode.toUiState()
                    onboardingUiState.screenAnalytics.screenEvent?.also(analyticsTracker::trackScreenView)
                    // Without an orchestrator process id, nothing is reset or dispatched and the
                    // error screen stays as it is.
                    val processId = data.orchestratorProcessId ?: return@launch
                    binding.contentState.showState(ContentState.Loading())
                    val resetResult = resetRepository.resetProcess(processId)
                    when {
                        resetResult == ResetResult.Success -> {
                            // The error layout replaces the loading state before the error-based
                            // route is dispatched with the current onboarding data.
                            showErrorScreen(errorCode)
                            router.route.dispatch(
                                IdentificationRoute.NavigateBasedOnError(
                                    context = requireContext().applicationContext,
                                    error = errorCode,
                                    onboardingDataDomain = data
                                )
                            )
                        }

                        resetResult is ResetResult.Failure -> {
                            viewModel.reportDomainError(errorCode)
                            // After a failed reset the error screen is shown again, so its primary
                            // button repeats the whole report, track and reset sequence.
                            showErrorScreen(errorCode)
                        }
                    }
                }
            }
        )
    }

    private fun navigateWithData(bundle: Bundle) {
        router.route.dispatch(IdentificationRoute.Continue(data = bundle))
    }

    private fun navigateBackToStart() {
        router.route.dispatch(IdentificationRoute.CloseRoute)
    }

    /**
     * Dispatches the close route only while the fragment is attached; otherwise the back press or
     * Cancel state is ignored.
     */
    private fun navigateBackIfAdded() {
        if (isAdded) {
            navigateBackToStart()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returns a fragment without arguments; a bundle from createArguments must be set on it
         * before its view is created.
         */
        fun newInstance(): ValidateIdentificationFragment = ValidateIdentificationFragment()

        const val KEY_ONBOARDING_DATA_DOMAIN = "ONBOARDING_DATA_DOMAIN"

        fun createArguments(onboardingDataDomain: OnboardingDataDomain): Bundle {
            return Bundle().apply {
                putParcelable(KEY_ONBOARDING_DATA_DOMAIN, onboardingDataDomain)
            }
        }
    }
}
