/*
 * Shows the outcome of a debit card replacement request and the follow-up block-card flow, driven
 * by a DebitCardBlockViewModel and a ReissueResultNavigator that Koin resolves lazily. In
 * onViewCreated, UI states from the view model are observed. Each state either renders a part of
 * the screen or asks the navigator for a route, and the navigator's own navigation stream is
 * observed to start an intent or close the activity. Button clicks are sent back to the view model
 * as ReissueResultAction events. Looked-up views are cached per view instance and dropped in
 * onDestroyView.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueResultAction
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsReissueResultBlockDebitCardUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsReissueResultUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueResultState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.DebitCardBlockViewModel
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.airbnb.lottie.LottieAnimationView
import com.appdynamics.eumagent.runtime.c_2
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.LazyThreadSafetyMode
import util.changeaddress.viewmodel.ReissueResultNavigator
import util.changeaddress.viewmodel.ReissueResultNavigatorImpl
import util.changeaddress.viewmodel.ReissueResultNavigatorImpl.ReissueResultState as ReissueResultNavigation
import util.extensions.exhaustive
import util.extensions.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Confirmation screen for customer's debit card replacement request
 */
class ReissueResultFragment : BaseFragment() {

    /**
     * Maps view ids to looked-up views; created on the first lookup and emptied when the view is
     * destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Resolved on first access with the host activity as a Koin parameter. It is never touched
     * before the fragment is attached.
     */
    private val flowLazy: Lazy<ReissueResultNavigator>
    /**
     * Typed as Any and cast in the viewModel getter below. NONE mode means there is no locking, so
     * first access should stay on one thread.
     */
    private val viewModelLazy: Lazy<Any>


    override fun getLayoutId(): Int = R.layout.settings_reissue_result_fragment

    init {
        // The activity is read only when the lazy value is first needed, not at construction time,
        // when it would still be null.
        flowLazy = lazy(LazyThreadSafetyMode.NONE) {
            this@ReissueResultFragment.get<ReissueResultNavigator>() {
                org.koin.core.parameter.parametersOf(this@ReissueResultFragment.activity)
            }
        }
        viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
            // Reads the card and the flag from the arguments on first access. requireArguments
            // throws if the fragment was made without a Bundle, so build it through newInstance
            // and createArguments.
            this@ReissueResultFragment.getViewModel(DebitCardBlockViewModel::class, null) {
                org.koin.core.parameter.parametersOf(requireArguments().getParcelable(DEBIT_CARD), requireArguments().getBoolean(ADDRESS_CHANGED))
            }
        }
    }

    companion object {

        /**
         * The keys are private, so createArguments is the only way in this code to build a Bundle
         * that the view model factory can read.
         */
        private const val DEBIT_CARD = "DEBIT_CARD"
        private const val ADDRESS_CHANGED = "ADDRESS_CHANGED"

        fun newInstance(args: Bundle): ReissueResultFragment {
            return ReissueResultFragment().apply { arguments = args }
        }

        /**
         * A Bundle without ADDRESS_CHANGED would give false to the view model, because getBoolean
         * defaults to false.
         */
        fun createArguments(debitCard: DebitCard, addressChanged: Boolean): Bundle {
            return Bundle().apply {
                putParcelable(DEBIT_CARD, debitCard)
                putBoolean(ADDRESS_CHANGED, addressChanged)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is first resolved here through the viewModel getter, so the arguments
        // must be set before the view is created.
        observeViewModel()
        bindActions()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the view being destroyed. Keeping them would hand stale views to
        // the next onViewCreated.
        clearFindViewByIdCache()
    }

    /**
     * Looks a view up in the fragment's view and caches it; returns null while there is no view.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T {
        // The first call creates the map. Later calls reuse it until onDestroyView clears it.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        // A null entry counts as a miss, so an id whose lookup returned null is looked up again on
        // the next call.
        if (cached == null) {
            val root = view
            // Nothing is cached while the fragment has no view. For example, a lookup before
            // onViewCreated returns null and stores nothing.
            if (root != null) {
                cached = root.findViewById(id)
                cache[id] = cached
            }
        }
        return cached as T
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    private fun observeViewModel() {

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and do not reach
        // cleared views.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->

            when (state) {

                is ReissueResultState.DialogState -> flow.navigate(ReissueResultNavigatorImpl.ReissueResultRoute.QuitRoute)
                is ReissueResultState.BackState -> flow.navigate(ReissueResultNavigatorImpl.ReissueResultRoute.NextRoute)
                is ReissueResultState.CloseState -> flow.navigate(ReissueResultNavigatorImpl.ReissueResultRoute.BackRoute)
                is ReissueResultState.LoadingState -> showLoading()
                is ReissueResultState.OnReissueBlockDebitCardScreen -> renderContent(state.uiModel)
                is ReissueResultState.OnDebitCardBlockFailState -> showError(state.exception)
                is ReissueResultState.OnDebitCardBlockSuccessState -> flow.navigate(ReissueResultNavigatorImpl.ReissueResultRoute.DebitCardBlockedRoute)
                is ReissueResultState.OnLoadScreen -> setHeaderText(state.uiModel)
            }.exhaustive
        }

        // The navigator publishes its decisions here after flow.navigate is called from the state
        // observer above.
        flow.getNavigation().observe(viewLifecycleOwner) { state ->

            when (state) {

                is ReissueResultNavigation.Quit -> {

                    // Every navigation case below uses the same rule: launch the intent if there
                    // is one, or finish the host activity if there is none.
                    val intent = state.intent
                    if (intent != null) {

                        launch {
                            intent
                        }

                    } else {

                        requireActivity().finish()
                    }
                }
                is ReissueResultNavigation.Back -> {

                    val intent = state.intent
                    if (intent != null) {

                        launch {
                            intent
                        }

                    } else {

                        requireActivity().finish()
                    }
                }
                is ReissueResultNavigation.Next -> {

                    val intent = state.intent
                    if (intent != null) {

                        launch {
                            intent
                        }

                    } else {

                        requireActivity().finish()
                    }
                }
                is ReissueResultNavigation.DebitCardBlocked -> {

                    val intent = state.intent
                    if (intent != null) {

                        launch {
                            intent
                        }

                    } else {

                        requireActivity().finish()
                    }
                }
            }.exhaustive
        }
    }

    private fun bindActions() {

        // The header's right button sends the Done event. Only that callback is set here.
        findViewById<HeaderBarDetailedComponent>(ViewIds.reissue_result_header).setDefaultCallbacks(
            onRightButtonClicked = {
                viewModel.onEvent(ReissueResultAction.ActionKind.ReissueResultDoneClicked)
            }
        )

        // Until content arrives, the primary button sends HomeClicked; renderContent binds it again
        // to send DetailsClicked instead.
        c_2.a(findViewById<TextView>(ViewIds.reissue_result_primary_button), View.OnClickListener {

            viewModel.onEvent(ReissueResultAction.ActionKind.ReissueResultHomeClicked)
        })
    }

    private fun setHeaderText(header: SettingsReissueResultUiModel) {

        // Both texts are resource ids from the UI model. A later renderContent call overwrites the
        // message and the primary button text.
        findViewById<TextView>(ViewIds.reissue_result_message).setText(header.contentTitleResId)
        findViewById<TextView>(ViewIds.reissue_result_primary_button).setText(header.buttonTextResId)
    }

    private fun renderContent(content: SettingsReissueResultBlockDebitCardUiModel) {

        // The animation is set before playAnimation so that the new resource is the one that
        // plays.
        findViewById<LottieAnimationView>(ViewIds.reissue_result_animation).setAnimation(content.animationResId)
        findViewById<LottieAnimationView>(ViewIds.reissue_result_animation).playAnimation()
        findViewById<HeaderBarDetailedComponent>(ViewIds.reissue_result_header).setTitle(content.navigationHeaderTitleResId)
        findViewById<TextView>(ViewIds.reissue_result_message).setText(content.contentTitleResId)
        findViewById<TextView>(ViewIds.reissue_result_description).setText(content.contentBodyResId)
        findViewById<TextView>(ViewIds.reissue_result_secondary_button).setText(content.secondaryButtonTextResId)
        // The secondary button is made visible here and is bound to the Retry event.
        findViewById<TextView>(ViewIds.reissue_result_secondary_button).visibility = View.VISIBLE

        c_2.a(findViewById<TextView>(ViewIds.reissue_result_secondary_button), View.OnClickListener {

            viewModel.onEvent(ReissueResultAction.ActionKind.ReissueResultRetryClicked)
        })

        findViewById<TextView>(ViewIds.reissue_result_primary_button).setText(content.primaryButtonTextResId)

        c_2.a(findViewById<TextView>(ViewIds.reissue_result_primary_button), View.OnClickListener {

            viewModel.onEvent(ReissueResultAction.ActionKind.ReissueResultDetailsClicked)
        })
    }

    private fun showLoading() {

        // Shows the loading label in white over the content area until another state replaces it.
        findViewById<ContentStateView>(ViewIds.reissue_result_content_state).showLoading(
            getString(R.string.profile_label_blockloading),
            ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    private fun showError(error: ServerDataException) {

        // ErrorData turns the server exception into the title and message shown below, using the
        // activity as context.
        val errorData = ErrorData(requireActivity(), error)
        findViewById<ContentStateView>(ViewIds.reissue_result_content_state).showError(
            errorData.title,
            errorData.message,
            null,
            com.calrinor.nl.mobile.payments.R.drawable.core_view_errormessage,
            null
        )
    }

    /**
     * Reading this property triggers the Koin lookup the first time and returns the same navigator
     * after that.
     */
    private val flow: ReissueResultNavigator
        get() = flowLazy.value

    /**
     * Casts the lazily created view model. The lazy always builds a DebitCardBlockViewModel, so
     * the cast matches it.
     */
    private val viewModel: DebitCardBlockViewModel
        get() = viewModelLazy.value as DebitCardBlockViewModel
}
