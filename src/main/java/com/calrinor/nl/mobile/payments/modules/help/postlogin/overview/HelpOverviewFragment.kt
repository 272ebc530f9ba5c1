/*
 * Runs the post-login help overview screen. onViewCreated first picks the quick-actions list and
 * container from the A/B variant, then places an SDM banner, wires the two pathfinder lists, the
 * ask-for-help block and the appointment button, and finally subscribes to the view model's state.
 * Loading, Success and Failed states drive a single content-state layout, and Success fills every
 * section, including the chat badges. Each tap handler reports to the view model before it starts
 * another screen. The lateinit quick-actions list is shared state, so it has to be assigned before
 * any setup or render code touches it.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderInstantAnswerType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderSubjectType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.PathfinderAnswerActivity
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListActivity
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListAdapter
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListRecyclerView
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatActivity
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentActivity
import com.calrinor.nl.mobile.payments.modules.help.postlogin.answer.HelpAnswerActivity
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.HelpQuickActionsRecyclerView
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.HelpQuickAction
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionType
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionsAdapter
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test.QuickActionsAbTestVariant
import com.calrinor.nl.mobile.payments.modules.help.postlogin.shared.AskForHelp
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetFragment
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaListActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardsActivity
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.badge.ChatBadge
import util.extensions.launch
import util.extensions.observe
import util.extensions.application
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.showIf
import util.faq.Faq
import util.help.HelpCategory
import util.navigation5.NavigationTarget
import util.notification.SdmNotificationBuilder
import util.theme.enableLayoutTransitions
import util.state2.ImageSpec
import util.state2.UiText

/**
 * The fragment acts as the listener for pathfinder subjects, instant answers, FAQs, quick actions
 * and the ask-for-help block, so each of those callbacks lands in one of the overrides below.
 */
class HelpOverviewFragment :
    BaseFragment(),
    PathfinderListAdapter.OnInstantAnswerClickListener,
    PathfinderListAdapter.OnSubjectClickListener,
    FaqRecyclerView.OnFaqClickListener,
    QuickActionsAdapter.OnQuickActionClickListener,
    AskForHelp.AskForHelpClickListener {

    /**
     * Resolved lazily through Koin the first time it is read; the first read is in
     * setupQuickActionsLayout.
     */
    private val viewModel: HelpOverviewViewModel by viewModel()

    /**
     * Assigned only in setupQuickActionsLayout, to whichever list the variant chooses. Reading it
     * before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var quickActionsRecyclerView: HelpQuickActionsRecyclerView

    /**
     * The HELP screen code is passed to Koin through parametersOf, so this view model is built for
     * the help screen's SDM messages.
     */
    private val sdmViewModel: SdmScreenViewModel by viewModel(parameters = { parametersOf(SdmScreenCode.HELP) })

    companion object {
        @JvmStatic
        fun newInstance(dockingFragmentTag: String) = HelpOverviewFragment().apply {
            val args = Bundle().apply {
                putString("BUNDLE_EXTRA_DOCKING_TAG", dockingFragmentTag)
            }
            arguments = args
        }
    }

    override
    fun getLayoutId(): Int =
        R.layout.help_overview_fragment

    override
    fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before setupPathfinderLists and before any state render, because both use
        // quickActionsRecyclerView.
        setupQuickActionsLayout()

        // uiModel is read once, when the view is created; a banner is added only if the model is
        // non-null at that moment.
        showSdmBanner(sdmViewModel.uiModel)

        setupPathfinderLists()
        setupAskForHelp()
        setupActionButtons()
        observeViewModel()
    }

    // The A/B test variant decides whether the quick actions are shown above or below the lists.
    private fun setupQuickActionsLayout() {
        when (viewModel.quickActionsTestVariant) {
            QuickActionsAbTestVariant.VARIANT_A -> {
                // Variant A uses the list above the pathfinder lists and shows its container.
                // Variant B mirrors this for the list below.
                quickActionsRecyclerView = requireView().findViewById(R.id.quick_actions_recyclerview_above)

                requireView().findViewById<LinearLayout>(R.id.help_quick_action_container_above).show()
                requireView().findViewById<LinearLayout>(R.id.help_quick_action_container_below).setVisibleOrGone()
            }
            QuickActionsAbTestVariant.VARIANT_B -> {
                quickActionsRecyclerView = requireView().findViewById(R.id.quick_actions_recyclerview_below)

                requireView().findViewById<LinearLayout>(R.id.help_quick_action_container_below).show()
                requireView().findViewById<LinearLayout>(R.id.help_quick_action_container_above).setVisibleOrGone()
            }
        }
    }

    override
    fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another activity, so the active-chat
        // button state is refreshed each time the screen comes back.
        viewModel.loadActiveChatButtonState()
    }

    private fun setupPathfinderLists() {
        // The top-5 list gets only the instant-answer listener and the categories list gets only
        // the subject listener. Taps therefore reach onInstantAnswerClick and onSubjectClick
        // respectively.
        requireView().findViewById<PathfinderListRecyclerView>(R.id.top5_recyclerview).setup(
            PathfinderSubjectType.CATEGORY,
            PathfinderInstantAnswerType.TOP_5,
            onInstantAnswerClickListener = this
        )
        requireView().findViewById<PathfinderListRecyclerView>(R.id.categories_recyclerview).setup(
            PathfinderSubjectType.CATEGORY,
            PathfinderInstantAnswerType.INSTANT_ANSWER,
            onSubjectClickListener = this
        )

        // Registers on the list chosen by the variant; only that list reports quick-action taps.
        quickActionsRecyclerView.setOnQuickActionClickListener(this)
    }

    private fun setupAskForHelp() {
        // Inside run, this is the AskForHelp view, so the fragment must be named explicitly to set
        // itself as the listener.
        requireView().findViewById<AskForHelp>(R.id.ask_for_help).run {
            askForHelpClickListener = this@HelpOverviewFragment
            updateVisibility(true)
        }

        requireView().findViewById<EmeraldTitle>(R.id.faq_active_chat_button).setOnClickListener {
            // The click is reported first; then the same chat intent used by onContactUsClick is
            // built, with the HelpInApp target.
            viewModel.onChatClick()

            launch {
                ChatActivity.getStartIntent(requireActivity(), NavigationTarget.HelpInApp)
            }
        }
    }

    private fun setupActionButtons() {
        val button = requireView().findViewById<Button>(R.id.book_appointment_button)
        // The toggle is fetched from Koin and checked once per view creation. A change to the
        // toggle shows up only after the view is recreated.
        button.showIf {
            get<FeatureToggleChecker>().isCreateAppointmentInHelp()
        }
        button.setOnClickListener {
            launch {
                // Built with the application context rather than the activity.
                CreateAppointmentActivity.newIntent(
                    context = application(),
                    createAppointmentIntent = ""
                )
            }
        }
    }

    private fun observeViewModel() {
        // On failure, viewModel::loadData is handed over as the retry action, so the error
        // screen's retry button reruns the load.
        observe(viewModel.observeState()) { state ->
            when (state) {
                is HelpOverviewState.Loading -> showLoading()
                is HelpOverviewState.Success -> renderState(state)
                is HelpOverviewState.Failed -> showErrorFor(viewModel::loadData)
            }
        }
    }

    private fun showLoading() {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.faq_content_state_layout)
            .showLoading(
                title = UiText.StringResourceText(R.string.core_announcement_loadingData),
                titleDelay = 3000L
            )
    }

    private fun renderState(state: HelpOverviewState.Success) {
        // Each section is a sealed choice. With items, the list is filled and shown and its error
        // text is hidden; when empty, the list is hidden and the error text is shown.
        when (val top5 = state.top5Section) {
            is HelpOverviewState.Success.Top5Section.Top5Items -> {
                requireView().findViewById<PathfinderListRecyclerView>(R.id.top5_recyclerview).setList(top5.items)
                requireView().findViewById<PathfinderListRecyclerView>(R.id.top5_recyclerview).show()
                requireView().findViewById<TextView>(R.id.top5_error).setVisibleOrGone()
            }
            is HelpOverviewState.Success.Top5Section.Top5Empty -> {
                requireView().findViewById<PathfinderListRecyclerView>(R.id.top5_recyclerview).setVisibleOrGone()
                requireView().findViewById<TextView>(R.id.top5_error).show()
            }
        }

        when (val categories = state.categoriesSection) {
            is HelpOverviewState.Success.CategoriesSection.CategoryList -> {
                requireView().findViewById<PathfinderListRecyclerView>(R.id.categories_recyclerview).setList(categories.items)
                requireView().findViewById<LinearLayout>(R.id.categories_container).show()
                requireView().findViewById<PathfinderListRecyclerView>(R.id.categories_recyclerview).show()
                requireView().findViewById<TextView>(R.id.categories_error).setVisibleOrGone()
            }
            is HelpOverviewState.Success.CategoriesSection.CategoriesEmpty -> {
                // The categories container is shown in both branches, so only the list and the
                // error text swap places.
                requireView().findViewById<LinearLayout>(R.id.categories_container).show()
                requireView().findViewById<TextView>(R.id.categories_error).show()
                requireView().findViewById<PathfinderListRecyclerView>(R.id.categories_recyclerview).setVisibleOrGone()
            }
        }

        // Quick actions are replaced on every Success render, not appended.
        quickActionsRecyclerView.setQuickActions(state.quickActions)

        val emeraldTitle = requireView().findViewById<EmeraldTitle>(R.id.faq_ask_for_help_chat)
        // The ask-for-help chat title and the active-chat button get the same badge;
        // updateChatButton sets the badge on the button.
        setChatBadge(emeraldTitle, state.chatButtonBadge)
        updateChatButton(state.isActiveChatButtonVisible, state.chatButtonBadge)
        // The overview container is shown and the content state switched to success only after
        // every section is filled. showErrorFor hides the container again.
        requireView().findViewById<LinearLayout>(R.id.faq_overview_container).show()
        requireView().findViewById<EmeraldContentStateLayout>(R.id.faq_content_state_layout).showSuccess()
    }

    private fun showErrorFor(retry: () -> Unit) {
        // The state layout shows an image, title, subtitle and retry button, and the overview
        // container is hidden so stale content is not visible under the error.
        requireView().findViewById<EmeraldContentStateLayout>(R.id.faq_content_state_layout)
            .showError(
                image = ImageSpec.DrawableResource(com.calrinor.nl.mobile.payments.R.drawable.registration_view_alertmessage),
                title = UiText.StringResourceText(R.string.help_error_title),
                subtitle = UiText.StringResourceText(R.string.help_error_text),
                retryButtonText = UiText.StringResourceText(R.string.help_error_button),
                onRetry = retry
            )
        requireView().findViewById<LinearLayout>(R.id.faq_overview_container)
            .setVisibleOrGone()
    }

    override
    fun onSubjectClick(subject: PathfinderUiItem.SubjectUi, position: Int) {
        // The tap is reported first. The list screen then opens with a one-level path: for
        // example, a tap on position 2 passes nodeIndices [2] with the HelpPage category.
        viewModel.onSubjectClicked(subject, position)
        startActivity(
            PathfinderListActivity.createIntent(
                context = requireContext(),
                id = subject.pathfinderId,
                nodeIndices = listOf(position),
                pathfinderType = HelpCategory.HelpPage
            )
        )
    }

    override
    fun onInstantAnswerClick(instantAnswer: PathfinderUiItem.InstantAnswerUi, position: Int) {
        // The answer screen gets a two-level path whose first index is fixed at 0: for example, a
        // tap on position 3 passes [0, 3] with the FaqCategory type.
        viewModel.onAnswerClicked(instantAnswer, position)
        startActivity(
            PathfinderAnswerActivity.createIntent(
                context = requireContext(),
                id = instantAnswer.pathfinderId,
                nodeIndices = listOf(0, position),
                pathfinderType = HelpCategory.FaqCategory
            )
        )
    }

    override
    fun onChatClick() {
        // This tap is reported as a search click and opens the Mocca list screen, not
        // ChatActivity.
        viewModel.onSearchClicked()
        openMoccaList()
    }

    override
    fun onContactUsClick() {
        // Reports a chat-button click and then opens ChatActivity with the HelpInApp target, the
        // same way as the active-chat button.
        viewModel.onChatButtonClicked()

        launch {
            ChatActivity.getStartIntent(requireActivity(), NavigationTarget.HelpInApp)
        }
    }

    override
    fun onFaqClicked(faq: Faq) {
        // The tapped Faq object itself is passed to the answer screen's intent.
        viewModel.onFaqClicked(faq)
        startActivity(
            HelpAnswerActivity.createIntent(
                context = requireContext(),
                faq = faq
            )
        )
    }

    private fun openMoccaList() = startActivity(
        MoccaListActivity.createIntent(
            context = requireContext()
        )
    )

    private fun showSdmBanner(model: SdmUiModel?) {
        // With no model, the method returns early and the placeholder view stays in the layout
        // untouched.
        model ?: return
        val contentLayout = requireView().findViewById<LinearLayout>(R.id.faq_overview_container)
        // Layout transitions on the container are switched off before the placeholder is replaced
        // by the banner.
        contentLayout.enableLayoutTransitions(false)
        val sdmPlaceholder = requireView().findViewById<View>(R.id.faq_overview_sdm_placeholder)

        // Opening the banner calls onMessageOpened, and placing it calls onMessageShown, so each
        // event reaches the SDM view model separately.
        SdmNotificationBuilder(model)
            .setOnClick { sdmViewModel.onMessageOpened() }
            .setOnPlaced { sdmViewModel.onMessageShown() }
            .replacePlaceholder(sdmPlaceholder)
    }

    private fun updateChatButton(visible: Boolean, badge: ChatBadge) {
        // The title and the button always share the same visibility, so neither is shown without
        // the other.
        requireView().findViewById<TextView>(R.id.faq_active_chat_title).showIf { visible }
        requireView().findViewById<EmeraldTitle>(R.id.faq_active_chat_button).showIf { visible }
        setChatBadge(requireView().findViewById(R.id.faq_active_chat_button), badge)
    }

    private fun setChatBadge(chatButton: EmeraldTitle, badge: ChatBadge) {
        // A Count badge sets an accessibility description with the unread number. For example,
        // Count(3) formats the chat_announcement_unread_acc string with 3. Any other badge clears
        // the description.
        chatButton.badge = badge

        if (badge is ChatBadge.Count)
            chatButton.navigationIconContentDescription =
                getString(R.string.chat_announcement_unread_acc, badge.count)
        else chatButton.navigationIconContentDescription = ""

        // Requests a redraw so the new badge and description are drawn.
        chatButton.invalidate()
    }

    override
    fun onQuickActionClick(quickAction: HelpQuickAction) {
        // The tap is reported before navigating. Both card types lead to the debit-card settings
        // screen, PROVIDE_ID opens personal details, and REPORT_FRAUD opens a Mocca bottom sheet
        // with a fixed IVR id instead of an activity.
        viewModel.onQuickActionClicked(quickAction)
        when (quickAction.type) {
            QuickActionType.REPLACE_DEBIT_CARD, QuickActionType.BLOCK_CARD ->
                launch {
                    SettingsDebitCardsActivity.createIntent(application())
                }
            QuickActionType.PROVIDE_ID ->
                launch {
                    PersonalDetailsCoordinatorActivity.createIntent(
                        context = requireActivity()
                    )
                }
            QuickActionType.REPORT_FRAUD ->
                MoccaBottomSheetFragment
                    .newInstanceWithIvrId("IVR_DEF_FRAUDE")
                    .show(requireActivity().supportFragmentManager, "")
        }
    }
}
