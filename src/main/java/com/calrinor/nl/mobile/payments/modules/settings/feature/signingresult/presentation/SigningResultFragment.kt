/*
 * Shows the outcome of a signing flow and sends the user on from it. The view model is built from
 * the SigningResultInfo argument and exposes two streams: a state stream, drawn as loading,
 * success or error, and an events stream of outcomes. Each outcome becomes a route dispatched to
 * the router, and the router's effects stream comes back here to launch an intent or finish the
 * activity. Toolbar navigation, back, the main button and retry all reach the view model as
 * SigningProcessState values, so control runs from view to view model to router and back to the
 * view.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import androidx.core.os.bundleOf
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultRouter.SigningResultEffect
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultRouter.SigningResultEffect.Next
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultRouter.SigningResultEffect.Quit
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultRouter.SigningResultRoute.OnBack
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultRouter.SigningResultRoute.OnNext
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.extensions.launch
import util.extensions.playAnimationIfValidResourceId
import util.extensions.showIf
import util.extensions.showTextInViewIfValidResourceId
import util.extensions.withArguments
import util.signing.result.SigningProcessState
import util.signing.result.SigningResultInfo
import util.signing.result.SigningResultInfo.SigningResultContent
import util.signing.result.SigningOutcome
import util.signing.result.SigningOutcome.NextOutcome
import util.signing.result.SigningOutcome.BackOutcome
import util.signing.result.SigningResultState
import util.signing.result.SigningResultState.LoadingState
import util.signing.result.SigningResultState.SigningResult
import util.signing.result.SigningResultState.SigningStateError
import util.state2.UiText.PlainText
import util.state2.UiText.StringResourceText

class SigningResultFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.signing_result_fragment

    override fun getThemeResId() = R.style.Theme_Emerald_DayNight

    override fun retainOnConfigChange() = false

    /**
     * The hosting activity is passed to the router as a Koin parameter. It is read when the router
     * is first resolved, which happens in observeViewModel once the view exists.
     */
    private val navigator: SigningResultRouter by inject { parametersOf(activity) }

    /**
     * The getter below reads the arguments bundle, so arguments must already be set, as
     * newInstance does, before the view model is first accessed.
     */
    private val viewModel: SigningResultViewModel by viewModel { parametersOf(signingResultInfo) }

    /**
     * The bundle is re-read on every access. requireArguments throws if the fragment has no
     * arguments, and requireNotNull throws if the key is absent.
     */
    private val signingResultInfo: SigningResultInfo
        get() {
            val info = requireArguments().getParcelable<SigningResultInfo>("EXTRA_SIGNING_RESULT_INFO")
            requireNotNull(info) { "SigningResultInfo is mandatory for the SigningResultFragment" }

            return info
        }

    /**
     * The finish intent is never used directly here. It is attached to every route dispatched to
     * the router, which decides what ends up being launched.
     */
    private val finishIntent: Intent
        get() {
            val intent = requireArguments().getParcelable<Intent>("EXTRA_FINISH_INTENT")
            requireNotNull(intent) { "finishIntent should not be null" }

            return intent
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupClickListeners()
    }

    /**
     * Both listeners only send events to the view model; nothing navigates directly from this
     * method.
     */
    fun setupClickListeners() = with(requireView()) {
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            // The toolbar's navigation button reports BackState, the same event as a back press.
            viewModel.onEvent(SigningProcessState.ActiveState.BackState)
        }

        findViewById<MaterialButton>(R.id.signing_result_button).setOnClickListener {
            viewModel.onEvent(SigningProcessState.ActiveState.ProcessingState)
        }
    }

    // Back navigation is always consumed and forwarded to the view model.
    override fun isActive(): Boolean {
        viewModel.onEvent(SigningProcessState.ActiveState.BackState)
        return true
    }

    private fun observeViewModel() = with(viewModel) {
        // All three observers are bound to the view lifecycle. They stop when the view is
        // destroyed and are added afresh on the next onViewCreated without stacking up.
        state.observe(viewLifecycleOwner, ObserverAdapter(::renderUiState))
        events.observe(viewLifecycleOwner, ObserverAdapter(::handleNavigationObservable))

        // Router effects are observed here as well, which closes the loop from outcome to route to
        // effect.
        navigator.effects.observe(viewLifecycleOwner, ObserverAdapter(::handleNavigationIntent))
    }

    private fun renderUiState(state: SigningResultState) {
        when (state) {
            is LoadingState -> showLoading()
            is SigningResult -> renderSuccess(state)
            is SigningStateError -> renderError(state)
        }
    }

    /**
     * Both branches pass the same finishIntent, and only the route type differs.
     */
    private fun handleNavigationObservable(event: SigningOutcome) {
        when (event) {
            is BackOutcome -> navigator.dispatch(OnBack(finishIntent))
            is NextOutcome -> navigator.dispatch(OnNext(finishIntent))
        }
    }

    private fun handleNavigationIntent(effect: SigningResultEffect) {
        when (effect) {
            is Next -> {
                val intent = effect.intent
                // A null intent on the effect finishes the activity; otherwise the intent is
                // passed to launch. The Quit branch below follows the same rule.
                if (intent != null) launch { intent } else requireActivity().finish()
            }
            is Quit -> {
                val intent = effect.intent
                if (intent != null) launch { intent } else requireActivity().finish()
            }
        }
    }

    /**
     * The container is switched to its success view first, then the animation, texts and
     * notification are filled from the same content.
     */
    private fun renderSuccess(state: SigningResult) = with(requireView()) {
        findViewById<EmeraldContentStateLayout>(R.id.signing_result_content).showSuccess()
        renderContent(state.signingResultContent)
        renderNotification(state.signingResultContent)
    }

    private fun showLoading() = with(requireView()) {
        findViewById<EmeraldContentStateLayout>(R.id.signing_result_content).showLoading(
            title = StringResourceText(R.string.core_label_loading),
        )
    }

    private fun renderContent(content: SigningResultContent) = with(requireView()) {
        findViewById<LottieAnimationView>(R.id.signing_result_image).playAnimationIfValidResourceId(content.lottieResId)
        findViewById<TextView>(R.id.signing_result_title).showTextInViewIfValidResourceId(content.titleResId)
        findViewById<TextView>(R.id.signing_result_subtitle).showTextInViewIfValidResourceId(content.bodyResId)
    }

    private fun renderNotification(content: SigningResultContent) = with(requireView()) {
        // A value of -1 means there is no notification. Visibility and the text assignment both
        // test the same value, so a hidden notification never calls getString(-1), which would
        // throw. For example, a notificationTitle of -1 hides the view and leaves its text unset,
        // while any other id shows it and sets both title and body.
        findViewById<EmeraldExpandableNotification>(R.id.signing_result_notification).showIf {
            content.notificationTitle != -1
        }

        if (content.notificationTitle != -1) {
            findViewById<EmeraldExpandableNotification>(R.id.signing_result_notification).title = getString(content.notificationTitle)
            // The body id is not checked on its own; it is resolved whenever the title is present.
            findViewById<EmeraldExpandableNotification>(R.id.signing_result_notification).body = getString(content.notificationBody)
        }
    }

    private fun renderError(state: SigningStateError) = with(requireView()) {
        // ErrorData turns the failure into the title and message shown in the error view.
        val errorInfo = ErrorData(requireActivity(), state.cafException)
        findViewById<EmeraldContentStateLayout>(R.id.signing_result_content).showError(
            title = PlainText(errorInfo.title),
            subtitle = PlainText(errorInfo.message),
            retryButtonText = StringResourceText(R.string.core_button_retry),
            onRetry = { viewModel.onEvent(SigningProcessState.ActiveState.CompletedState) },
        )
    }

    companion object {

        fun newInstance(args: Bundle) = SigningResultFragment().withArguments(args)

        /**
         * These keys are the same literals the two getters above read. Changing one side alone
         * makes those getters throw.
         */
        fun createArguments(finishIntent: Intent, signingResultInfo: SigningResultInfo) = bundleOf(
            "EXTRA_FINISH_INTENT" to finishIntent,
            "EXTRA_SIGNING_RESULT_INFO" to signingResultInfo,
        )

    }

}
