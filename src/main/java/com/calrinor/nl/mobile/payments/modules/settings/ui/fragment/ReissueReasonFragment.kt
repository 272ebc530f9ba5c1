/*
 * Drives the reason-selection step of a debit card reissue through two view models.
 * DebitCardReissueViewModel is built from the card in the arguments; it takes UI events through
 * onEvent and publishes uiState and oneShotEvents. SettingsRouteSource is created with the
 * activity; it takes route dispatches from this fragment and answers with route states, which
 * become activity launches, a back press or finishing the host. So a tap travels: adapter or
 * header callback, then onEvent, then an observed state, then dispatch, then route, then launch.
 * The cost dialog is started for request code 1, and its OK result is sent back into the view
 * model.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ReissueReason
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.LoadingState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueReasonViewAction
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueFlowEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueReasonUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.DebitCardReissueViewModel
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.eldevex.framework.error.exception.ServerDataException
import util.adapter.ReissueReasonAdapter
import util.changeaddress.viewmodel.DebitCardReissueNavigator.DebitCardReissueRoute
import util.changeaddress.viewmodel.DebitCardReissueNavigator.DebitCardReissueState
import util.changeaddress.viewmodel.SettingsRouteSource
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.launch
import util.extensions.launchForResult
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implements the adapter listener so that row taps on the reason list come back to
 * onReasonSelected.
 */
class ReissueReasonFragment : BaseFragment(), ReissueReasonAdapter.ReissueReasonListener {
    private val reissue_reason_header: HeaderBarDetailedComponent get() = requireView().findViewById(R.id.reissue_reason_header)
    private val reissue_reason_content_state: ContentStateView get() = requireView().findViewById(R.id.reissue_reason_content_state)
    /**
     * Declared nullable so setupHeader skips the list setup when the layout has no such view.
     */
    private val reissue_reason_list: RecyclerView? get() = requireView().findViewById(R.id.reissue_reason_list)

    /**
     * Keyed on the host activity and created on first access, which happens in observeViewModels
     * after the view exists.
     */
    private val flowViewModel: SettingsRouteSource by lazy(LazyThreadSafetyMode.NONE) {
        get<SettingsRouteSource>() { org.koin.core.parameter.parametersOf(activity) }
    }

    /**
     * the reissue reason viewmodel instance
     */
    private val viewModel: DebitCardReissueViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireArguments throws if no bundle was attached. The card parameter matters only when
        // the ViewModel is first created; a retained instance is returned as is after recreation.
        getViewModel(DebitCardReissueViewModel::class, null) {
            org.koin.core.parameter.parametersOf(requireArguments().getParcelable<DebitCard>("DEBIT_CARD"))
        }
    }

    /**
     * Created once with this fragment as listener, so the same adapter survives repeated
     * setReasons calls.
     */
    private val reasonAdapter by lazy { ReissueReasonAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        observeViewModels()
        // Sent only on first creation, so a configuration change does not replay this opening
        // event to the retained view model.
        if (savedInstanceState == null) {
            viewModel.onEvent(ReissueReasonViewAction.ReissueReasonNavigation.ReissueReasonNavigationClose)
        }
    }

    /**
     * sets the change listeners
     */
    private fun setupHeader() {
        reissue_reason_header.apply {
            // The first lambda sends the close-clicked event and the trailing lambda sends
            // continue-clicked.
            setDefaultCallbacks({ viewModel.onEvent(ReissueReasonViewAction.ReissueReasonUiEvent.ReissueReasonCloseClicked) }) {
                viewModel.onEvent(ReissueReasonViewAction.ReissueReasonUiEvent.ReissueReasonContinueClicked)
            }
        }

        reissue_reason_list?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = reasonAdapter
        }
    }

    /**
     * observes the viewModel and reacts on the received states and events
     */
    private fun observeViewModels() {
        // Observers use viewLifecycleOwner, so they detach when the view is destroyed. The
        // exhaustive call makes the when an expression that must cover every state. Done and
        // Started are not handled locally: each one only forwards a route to the flow view model.
        viewModel.uiState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is ReissueFlowEvent.ReissueFlowBack -> showLoadingState()
                is ReissueFlowEvent.OnShowReissueSigningScreen -> handleReasonSelected(state)
                is ReissueFlowEvent.OnReissueReasonList -> handleReasonList(state.uiModel)
                is ReissueFlowEvent.OnReissueFailState -> showErrorState(state.exception)
                is ReissueFlowEvent.ReissueFlowDone -> flowViewModel.dispatch(DebitCardReissueRoute.ShowReissueFlow)
                is ReissueFlowEvent.ReissueFlowStarted -> flowViewModel.dispatch(DebitCardReissueRoute.CloseRoute)

            }.exhaustive
        })

        // A Loading one-shot event does not show a spinner here; instead it asks the flow to show
        // the cost dialog.
        viewModel.oneShotEvents.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is LoadingState.Loading -> flowViewModel.dispatch(DebitCardReissueRoute.ShowCostDialog)
            }.exhaustive
        })

        // In each of the launching states, a null intent means nothing is launched. OnQuit is the
        // exception: there the let yields null and the host activity finishes.
        flowViewModel.route.observe(viewLifecycleOwner, Observer { navState ->
            when (navState) {
                // request code 1 is handled in onActivityResult
                is DebitCardReissueState.OnNavigateToCostDialog -> navState.intent?.let { intent ->
                    launchForResult(requestCode = 1) {
                        intent
                    }
                }

                is DebitCardReissueState.OnNavigateToSigningScreen -> navState.intent?.let { intent ->
                    launch {
                        intent
                    }
                }

                is DebitCardReissueState.OnQuit -> navState.intent?.let { intent ->
                    launch {
                        intent
                    }

                } ?: requireActivity().finish()


                is DebitCardReissueState.NoOpState -> {
                    // NoOpState is handled as a back press on the host activity.
                    requireActivity().onBackPressed()
                }
            }
        })
    }

    private fun handleReasonSelected(state: ReissueFlowEvent.OnShowReissueSigningScreen) {
        // Clears the content state before routing, so no loading or error overlay remains on
        // screen.
        hideContentState()
        flowViewModel.dispatch(
            DebitCardReissueRoute.ShowReissueSigning(
                state.signingBasketItemsInstructions,
                state.debitCard
            )
        )
    }

    private fun handleReasonList(reasons: ReissueReasonUiModel) {
        // Replaces the adapter's reasons with the list from the latest state.
        reasonAdapter.setReasons(reasons.reissueReasons)
    }

    /**
     * user selected a reissue reason -> updating the viewmodel
     */
    override fun onReasonSelected(reissueReason: ReissueReason) {
        // The selection is only stored through the view model; progressing happens on the header's
        // continue callback.
        viewModel.onEvent(ReissueReasonViewAction.ReissueReasonUiEvent.OnReissueReasonSelected(reissueReason))
    }

    /**
     * user returns from the activity started with request code 1
     * when resultCode == ok the viewmodel is told that signing is completed
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Every other request code is ignored.
            1 -> showSigningResult(resultCode)
            else -> doNothing()
        }
    }

    private fun showSigningResult(resultCode: Int) {
        when (resultCode) {
            // Only RESULT_OK is forwarded. A cancelled or any other result leaves the view model
            // untouched, and the user stays on the reason list.
            Activity.RESULT_OK -> {
                viewModel.onEvent(ReissueReasonViewAction.ReissueReasonUiEvent.ReissueReasonCancelClicked)
            }

            else -> doNothing()
        }
    }

    /**
     * sets the contentstate view to loading
     */
    private fun showLoadingState() {
        val label = getString(R.string.profile_label_blockloading)
        // The progress indicator is tinted with the white color resource, paired with the
        // block-loading label.
        val progressColor = ContextCompat.getColor(requireContext(), R.color.white)
        reissue_reason_content_state.showLoading(label, progressColor)
    }

    /**
     * hides the contentstate view
     */
    private fun hideContentState() {
        reissue_reason_content_state.reset()
    }

    /**
     * sets the contentstate view to error
     * @param e the exception
     */
    private fun showErrorState(e: ServerDataException) {
        val errorData = ErrorData(requireActivity(), e)
        val contentStateView = reissue_reason_content_state
        // The retry listener is set on each error display, before showError, so the retry button
        // sends RetryClicked to the view model.
        object : ContentStateListener {
            override fun onRetry() {
                viewModel.onEvent(ReissueReasonViewAction.ReissueReasonUiEvent.ReissueReasonRetryClicked)
            }
        }.run {
            contentStateView.setListener(this)
        }
        // The error text comes from ErrorData built from the server exception, and the button is
        // labelled with the core retry string.
        contentStateView.showError(
            errorData.message,
            null,
            R.raw.feedback_error,
            null,
            getString(R.string.core_button_retry)
        )
    }

    override fun getLayoutId(): Int = R.layout.settings_reissue_reason_fragment

    companion object {
        /**
         * creates a new instance using a the argument list
         * @param arguments the argument list
         */
        fun newInstance(arguments: Bundle?): ReissueReasonFragment {
            // The bundle passed here is expected to come from createArguments, because the view
            // model lookup reads "DEBIT_CARD" from it.
            return ReissueReasonFragment().apply {
                this.arguments = arguments
            }
        }

        /**
         * creates an argument list containing the passed data
         * @param debitCard the selected debit card
         * @return the argument list
         */
        fun createArguments(debitCard: DebitCard): Bundle {
            return Bundle().apply {
                putParcelable("DEBIT_CARD", debitCard)
            }
        }
    }
}
