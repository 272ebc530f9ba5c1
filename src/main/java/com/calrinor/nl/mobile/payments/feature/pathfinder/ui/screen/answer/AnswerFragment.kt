/*
 * Shows one answer screen of a pathfinder flow. The pathfinder id, node indices and category are
 * read from the argument bundle and handed to a Koin-built view model, and the screen renders what
 * that view model emits. One stream of FeedbackState drives the content-state view: loading, an
 * error with a retry button, or success, which fills the answer list, the contact options, the
 * feedback view and up to two call-to-action buttons. A second stream delivers AnswerAction values
 * that open a URL or pass the activity to ActivityHandler. Contact-option clicks come back through
 * ContactOptionsCallback and go straight to the view model.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.feature.contactoptions.presentation.ContactOptionsCallback
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderFragmentConfig
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.CallToAction
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.shared.deeplinks.UrlType
import com.google.android.material.button.MaterialButton
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.activity2.ActivityHandler
import com.calrinor.nl.mobile.payments.R as DesignR
import util.extensions.fromNullable
import util.extensions.hide
import util.extensions.launchUrl
import util.extensions.observe
import util.extensions.show
import util.navigation5.NavigationTarget
import com.calrinor.nl.mobile.payments.R
import util.pathfinder.adapter.AnswerAdapter
import util.pathfinder.databinding.PathfinderAnswerFragmentBinding
import util.help.ContentKey
import util.help.HelpCategory
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText

/*
 * Fragment showing answer to the user
 */
class AnswerFragment :
    androidx.fragment.app.Fragment(),
    ContactOptionsCallback {
    /*
     * Pathfinder id
     */
    private val id: ContentKey by lazy(LazyThreadSafetyMode.NONE) {
        // Read lazily on first access, so arguments must already be set. requireArguments throws
        // if there is no bundle, and the cast throws if the key is missing, because null can't be
        // cast to a non-null type. NONE mode does no locking, so first access must not race across
        // threads.
        requireArguments().get(ID_KEY) as ContentKey
    }

    /*
     * Indices to current node
     */
    private val nodeIndices: List<Int> by lazy(LazyThreadSafetyMode.NONE) {
        // The cast is unchecked: only the List type is verified at runtime, not that its elements
        // are Int.
        requireArguments().get(NODE_INDICES_KEY) as List<Int>
    }

    /*
     * Analytics type of the pathfinder
     */
    private val pathfinderType: HelpCategory by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get(PATHFINDER_TYPE_KEY) as HelpCategory
    }

    /*
     * Configuration of fragment that define how it looks/presented to user
     */
    private val config: PathfinderFragmentConfig by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get(CONFIG_KEY) as PathfinderFragmentConfig
    }

    /*
     * Optional intent that comes as part of the arguments
     */
    private val onUpIntent: Intent? by lazy(LazyThreadSafetyMode.NONE) {
        // Casting to a nullable type gives null when the key is absent, unlike the non-null casts
        // above.
        requireArguments().get(ON_UP_INTENT) as Intent?
    }

    private val viewModel: PathfinderAnswerViewModel by viewModel {
        // These three argument values are passed positionally in this order when Koin builds the
        // view model.
        parametersOf(id, nodeIndices, pathfinderType)
    }

    private val binding: PathfinderAnswerFragmentBinding by viewBinding {
        // Inflated without a parent view; onCreateView hands back its root.
        PathfinderAnswerFragmentBinding.inflate(layoutInflater)
    }

    /*
     * Adapter for list items
     */
    private val adapter = AnswerAdapter()

    private val analytics: ActivityHandler by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    /**
     * Ignores the supplied inflater and container and returns the root of the lazily inflated
     * binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): CoordinatorLayout = binding.root

    /*
     * Entry method after fragment view is created
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Views and callbacks are wired before either stream is observed, so the adapter and
        // contact callback are in place when the first state or action arrives.
        setupViews()
        observeViewState()
        observeEvents()
    }

    /*
     * Setup UI components
     */
    private fun setupViews() =
        with(binding) {
            // Up navigation finishes the whole hosting activity rather than popping this fragment.
            toolbar.setNavigationOnClickListener { requireActivity().finish() }

            with(recyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = this@AnswerFragment.adapter
            }

            // Read once at setup; later changes to the flag are not re-applied here.
            feedbackView.askQuestion = viewModel.isToggleEnabled
            contactOptions.callback = this@AnswerFragment
        }

    /*
     * Observe view state changes and react to it
     */
    private fun observeViewState() =
        observe(viewModel.uiStates) {
            // Every FeedbackState emission replaces whatever the content-state view is showing.
            when (it) {
                is FeedbackState.Failed -> showErrorState()
                is FeedbackState.Loading -> showLoadingState()
                is FeedbackState.Success -> renderAnswer(it)
            }
        }

    private fun showLoadingState() =
        binding.contentState.showState(
            ContentState.Loading(),
        )

    private fun showErrorState() {
        // The error title and subtitle come from the config and may be null; fromNullable wraps
        // them for the text spec.
        val titleTextSpec =
            EmeraldTextViewSpec(
                text = config.errorTitle.fromNullable(),
                textColor = ColorChoice.ThemeAttribute(DesignR.attr.contentStateTitleColor),
            )
        val subtitleTextSpec = EmeraldTextViewSpec(text = config.errorSubtitle.fromNullable())
        val imageSpec = ImageSpec.LottieAnimation(R.raw.error_animation)
        // Retry only asks the view model to refresh; the outcome arrives as a new state through
        // the same uiStates stream.
        val refreshButton =
            EmeraldButtonSpec(
                text = UiText.StringResourceText(R.string.retry),
                onClickAction = { viewModel.refresh() },
            )
        binding.contentState.showState(
            ContentState.Error(
                image = imageSpec,
                titleSpec = titleTextSpec,
                subtitleSpec = subtitleTextSpec,
                buttonSpecPrimary = refreshButton,
            ),
        )
    }

    /*
     * Renders instant answer
     */
    private fun renderAnswer(state: FeedbackState.Success) {
        // Hands the answer's list items to the adapter; the contact options and feedback feature
        // for the same answer are bound next.
        adapter.submitList(state.instantAnswer.answerUiItems)
        binding.contactOptions.setContactOptions(state.instantAnswer.contactOptions)
        // Render feedback layout
        binding.feedbackView.feature = state.feedbackFeature

        // Render primary CTA
        state.instantAnswer.primaryCallToAction.bindNullableCallToAction(
            binding.primaryCallToAction,
            viewModel::onPrimaryCallToActionClick,
        )

        // Render secondary CTA
        state.instantAnswer.secondaryCallToAction.bindNullableCallToAction(
            binding.secondaryCallToAction,
            viewModel::onSecondaryCallToActionClick,
        )

        // Hide call to action container when there is no call to action
        if (state.instantAnswer.primaryCallToAction == null &&
            state.instantAnswer.secondaryCallToAction == null
        ) {
            // Each button is hidden on its own by bindNullableCallToAction; the surrounding
            // container is hidden too only when both are null.
            binding.callToActionContainer.hide()
        }

        // Success is shown last, after the list, contact options and buttons are bound.
        binding.contentState.showState(ContentState.Success())
    }

    private fun MaterialButton.showCallToAction(
        callToAction: CallToAction,
        onClick: (CallToAction) -> Unit,
    ) {
        show()
        text = callToAction.title

        // Only the two domain URL types get the external-link icon; any other type, such as
        // DEEP_LINK, clears the icon.
        icon =
            when (callToAction.urlType) {
                UrlType.ABN_DOMAIN, UrlType.NON_ABN_DOMAIN -> {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_external_link)
                }

                else -> {
                    null
                }
            }

        // For a title "Help", a deep link is read out as "Help", while a domain link is read out
        // as "Help. " followed by the external-link description string.
        contentDescription =
            when (callToAction.urlType) {
                UrlType.DEEP_LINK -> {
                    callToAction.title
                }

                UrlType.ABN_DOMAIN, UrlType.NON_ABN_DOMAIN -> {
                    callToAction.title + ". " + getString(R.string.external_link_content_description)
                }
            }

        // The listener is replaced on every render, so a click always passes the call to action
        // from the latest state.
        setOnClickListener { onClick(callToAction) }
    }

    private fun CallToAction?.bindNullableCallToAction(
        button: MaterialButton,
        onClick: (CallToAction) -> Unit,
    ) {
        // The label names the nullable receiver explicitly; after the check, the smart cast lets
        // this be passed as a non-null CallToAction.
        if (this@bindNullableCallToAction != null) {
            button.showCallToAction(this, onClick)
        } else {
            button.hide()
        }
    }

    /**
     * Observe action to be executed
     */
    private fun observeEvents() =
        observe(viewModel.uiState) {
            // These actions come from uiState, a separate stream from the uiStates that drive
            // rendering. GoToChat passes the activity with a navigation target built from the
            // answer title, NoAction passes only the activity, and GoToUrl opens the given URL.
            when (it) {
                is AnswerAction.GoToUrl -> launchUrl(it.url)
                is AnswerAction.GoToChat -> analytics.bindActivityWithCallback(
                    requireActivity(),
                    NavigationTarget.PathfinderAnswer(it.answer.title),
                )

                is AnswerAction.NoAction -> analytics.bindActivity(requireActivity())
            }
        }

    /**
     * On call button is clicked
     */
    override fun onCallClicked() {
        // Forwarded unchanged; the view model decides what a call click leads to.
        viewModel.onCallClick()
    }

    /**
     * On chat button is clicked
     */
    override fun onChatClicked() {
        // Forwarded unchanged; the view model decides what a chat click leads to.
        viewModel.onChatClick()
    }

    companion object {
        /*
         * Arguments key
         */
        private const val ID_KEY = "pathfinder_id_key"
        /**
         * Each key is shared by createArguments, which writes it, and the lazy field that reads
         * it, so both sides must use the same constant.
         */
        private const val NODE_INDICES_KEY = "node_indices_key"
        private const val PATHFINDER_TYPE_KEY = "pathfinder_type_key"
        private const val CONFIG_KEY = "config_key"
        /**
         * bundleOf throws IllegalArgumentException for a value type a Bundle can't store. A null
         * onUpIntent is stored as a null entry, which the nullable cast reads back as null.
         */
        private const val ON_UP_INTENT = "on_up_intent"

        /**
         * Instantiates a new Pathfinder answer fragment.
         */
        fun newInstance(args: Bundle?) =
            AnswerFragment().apply {
                // args may be null. The fragment is still created, but the first lazy argument
                // read then throws from requireArguments.
                arguments = args
            }

        /**
         * Creates new arguments
         */
        fun createArguments(
            id: ContentKey,
            nodeIndices: List<Int>,
            pathfinderType: HelpCategory,
            fragmentConfig: PathfinderFragmentConfig,
            onUpIntent: Intent?,
        ) = bundleOf(
            ID_KEY to id,
            NODE_INDICES_KEY to nodeIndices,
            PATHFINDER_TYPE_KEY to pathfinderType,
            CONFIG_KEY to fragmentConfig,
            ON_UP_INTENT to onUpIntent,
        )
    }
}
