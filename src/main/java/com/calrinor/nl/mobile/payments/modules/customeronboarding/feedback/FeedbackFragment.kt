/*
 * Shows the feedback step of customer onboarding and drives a content-state layout from the view
 * model's state LiveData. On view creation it takes the view model from the onboarding flow's Koin
 * scope, gives it the onboarding data from the arguments, wires the cancel button, starts
 * observing and then calls finishFlow. Each state maps to a layout state: loading, success with
 * the feedback texts, or an error view. The error view's actions either leave for the saldo screen
 * or go back to the view model. Leaving always goes through openSaldo, which restarts the task at
 * the saldo launcher and clears the onboarding scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.binding4.FeedbackBinding
import util.errorstate.populateDomainError
import util.error2.populateErrorInfo
import util.onboardingscope.OnboardingScopeManager

class FeedbackFragment : androidx.fragment.app.Fragment() {

    /**
     * Inflated on first access with the fragment's own layoutInflater rather than the inflater and
     * container passed to onCreateView, so the root is not attached to the container at inflation.
     */
    private val binding: FeedbackBinding by viewBinding { FeedbackBinding.inflate(layoutInflater) }

    private lateinit var viewModel: FeedbackViewModel

    companion object {
        /**
         * A null bundle is allowed; onViewCreated then falls back to a default
         * OnboardingDataDomain.
         */
        fun newInstance(bundle: Bundle?): FeedbackFragment {
            val fragment = FeedbackFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(inflater, container, savedInstanceState)
    }

    /**
     * All three parameters are ignored; the result is just the binding root, and reading it here
     * triggers the inflation.
     */
    fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EmeraldContentStateLayout {
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model lives in the onboarding flow's Koin scope
        val onboardingScope = get<OnboardingScopeManager>().flow
        // The hosting activity is passed as the definition parameter, so the view model is
        // resolved only once the fragment is attached.
        viewModel = onboardingScope.get { parametersOf(requireActivity()) }
        // Null arguments or a missing "ONBOARDING_DATA_DOMAIN" entry both yield an empty
        // OnboardingDataDomain() instead of failing.
        viewModel.beginOnboarding((arguments?.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")
            ?: OnboardingDataDomain()))
        // openSaldo runs before finish so the saldo launch and scope clearing happen while the
        // activity is still available.
        binding.cancelButton.setOnClickListener { openSaldo();requireActivity().finish() }
        observeViewModel()
        // Called after beginOnboarding and after observation has started, so the data is handed
        // over before the flow is finished.
        viewModel.finishFlow()
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FeedbackState.Loading -> {
                    binding.contentState.showState(ContentState.Loading())
                }
                is FeedbackState.Error -> {
                    val error = state.error
                    // The first action leaves for saldo and closes this activity, and the second
                    // passes the same error to reportError.
                    binding.contentState.populateDomainError(
                        error,
                        {
                            openSaldo();
                            requireActivity().finish()
                        },
                        { viewModel.reportError(error) })
                }
                is FeedbackState.Completed -> {
                    binding.contentState.showState(ContentState.Success())
                }
                is FeedbackState.Idle -> {
                    // Idle shows the same Success state as Completed but also fills the three
                    // feedback labels and the next button text. The Failure branch below reuses
                    // finishFlow as its first action, so that action calls finishFlow again.
                    binding.contentState.showState(ContentState.Success())
                    binding.textOne.text = getString(R.string.dkwonboarding_label_feedback_item1)
                    binding.textTwo.text = getString(R.string.dkwonboarding_label_feedback_item2)
                    binding.textThree.text = getString(R.string.dkwonboarding_label_feedback_item3)
                    binding.nextButton.text = getString(R.string.dkwonboarding_label_feedback_nextButton)
                }
                is FeedbackState.Failure ->
                    binding.contentState.populateErrorInfo(
                        ErrorData(requireActivity(), state.exception),
                        { viewModel.finishFlow() },
                        { viewModel.handleFailure(state) })
            }
        }
    }

    private fun openSaldo() {
        val intent = Intent(activity, SaldoLauncherActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task, so the onboarding activities are
        // dropped and the saldo launcher becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // Clearing the scope after the launch means a later onboarding resolves a fresh view
        // model, while this fragment keeps its already-fetched reference.
        get<OnboardingScopeManager>().clear()
    }
}
