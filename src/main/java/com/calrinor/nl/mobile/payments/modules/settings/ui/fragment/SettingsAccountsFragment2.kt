/*
 * Shows the user's accounts in a grid that they can switch on or off, edit with the pencil, act
 * on, reorder by dragging and save. The view model's uiState picks what the content-state layout
 * shows: an error, a loading state, or the loaded list. Its navigationEvents start navigation or
 * the credit card authorise flow. The first loaded state wires the success layout, including the
 * recycler view, decorations, drag helper and save button, and records this in gridSetUp. Later
 * loaded states only replace the adapter items and send the matching notify call, and an error
 * clears gridSetUp so the next loaded state wires the list again.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.ui.layoutmanager.AccountsGridLayoutManager
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthoriseFlowContract
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthoriseFlowInput
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.NavigationEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.OverviewState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsItemChange
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsAccountsViewModel
import kotlin.LazyThreadSafetyMode.NONE
import util.event.Event
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.binding4.NewSettingsAccountsBinding
import util.decoration.DividerDecoration
import util.decoration.GridSpacingDecoration
import util.decoration.SectionSpacingDecoration
import util.decoration.ViewTypeResolver
import util.extensions.doNothing
import util.extensions.exhaustive
import util.image.AccountDragCallback
import util.image.AccountsAdapter
import util.navigation6.NavigationIntent
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.usingEmeraldDayNightTheme

class SettingsAccountsFragment2 : Fragment() {

    /**
     * Inflated from the activity's inflater wrapped in the Emerald day/night theme, not the
     * inflater passed to onCreateView, so the theme applies whatever the host passes in.
     */
    private val binding by viewBinding(initialise = {
        val layoutInflater = LayoutInflater.from(requireActivity()).usingEmeraldDayNightTheme()
        NewSettingsAccountsBinding.inflate(layoutInflater)
    })

    /**
     * Assigned in onViewCreated, so renderState and the span-size lookup must only run after it;
     * each new view gets a new adapter.
     */
    private lateinit var settingsAccountsListAdapter: AccountsAdapter

    /**
     * Resolved on first use with no locking, which is enough here because every access comes from
     * lifecycle, observer, click or result callbacks.
     */
    private val viewModel: SettingsAccountsViewModel by lazy(NONE) {
        this.getViewModel(SettingsAccountsViewModel::class, null, null)
    }

    /**
     * True only while the success layout's recycler view, decorations, drag helper and save button
     * are wired for the current view.
     */
    private var gridSetUp = false

    /**
     * Registered as a field initializer, so registration happens when the fragment is built,
     * before it starts, as the Activity Result API requires; a false result is ignored.
     */
    private val resultLauncher: ActivityResultLauncher<CreditCardsAuthoriseFlowInput> =
        registerForActivityResult(CreditCardsAuthoriseFlowContract()) { wasSuccessful ->
            if (wasSuccessful) {
                // A successful authorisation is reported as a back click, leaving the next step to
                // the view model.
                viewModel.onEvent(SettingsEvent.OnBackClicked)
            }
        }

    companion object {
        fun createFragment(): SettingsAccountsFragment2 = SettingsAccountsFragment2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createLayout(inflater, container, savedInstanceState)

    /**
     * Records a screen view each time a view is created, so a view rebuilt from the back stack is
     * counted again; container and saved state are not used.
     */
    internal fun createLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        viewModel.trackScreenView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The new view starts unwired, so the first loaded state must set up the list again.
        gridSetUp = false
        // The large-font flag is read once from the configuration at view creation and passed to
        // the adapter; the callbacks forward toggles, pencil taps and action items to the view
        // model.
        settingsAccountsListAdapter =
            AccountsAdapter(
                isLargeFontSmallScreen(),
                onCheckedChangedCallback = { accountIdentification: String, isChecked: Boolean ->
                    viewModel.updateContractEnabled(accountIdentification, isChecked)
                },
                onPencilClickCallback = { fundContractId ->
                    viewModel.onEvent(SettingsEvent.OnPencilClicked(fundContractId))
                },
                onActionItemClickCallback = {
                    viewModel.onEvent(SettingsEvent.OnActionItemClicked(it))
                }
            )

        // Finishes the whole host activity rather than popping this fragment.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // Each state is posted to the view's queue, so rendering runs after the current observer
        // call and layout pass rather than inside it. OverviewEmpty shows loading, and
        // OverviewSaveError shows an error whose button sends a continue event.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            view.post(
                when (state) {
                    is OverviewState.OverviewError -> Runnable { showError() }
                    is OverviewState.OverviewEmpty -> Runnable { showLoading() }
                    is OverviewState.OverviewLoaded -> Runnable { renderState(state.result, state.adapterUpdateAction) }
                    is OverviewState.OverviewSaveError -> Runnable { onRetryRequested() }
                }
            )
        }

        // Using the when as an expression through exhaustive makes the compiler require a branch
        // for every NavigationEvent subtype.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { command ->
            when (command) {
                is NavigationEvent.NavigateToPersonaliseOverview -> showNotificationEvent(command.navigationIntent)
                is NavigationEvent.NavigateToAccountsOverview -> showDialogEvent(command.navigationIntent)
                is NavigationEvent.NavigateToCreditCardAuthoriseFlow -> handleCardResult(command.input)
                is NavigationEvent.NavigateToMultiBankingFlow -> showToastEvent(command.navigationIntent)
            }.exhaustive
        }
    }

    private fun onRetryRequested() {
        showErrorState(
            onRetryClicked = {
                viewModel.onEvent(SettingsEvent.OnContinueClicked)
            }
        )
    }

    private fun showError() {
        // The empty lambda leaves this error's button with no action.
        showErrorState {}
    }

    private fun showErrorState(onRetryClicked: () -> Unit) {
        // Cleared before switching to the error state, so the next loaded state shows the success
        // layout and wires it again.
        gridSetUp = false
        binding.contentStateLayout.showState(
            ContentState.Error(
                image = ImageSpec.LottieAnimation(R.raw.feedback_error),
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(stringResId = R.string.core_error_title),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                ),
                subtitleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(stringResId = R.string.dashboard_edit_error_notsaved)
                ),
                buttonSpecPrimary = EmeraldButtonSpec(
                    text = UiText.StringResourceText(stringResId = R.string.accounts_overview_error_view_action),
                    onClickAction = onRetryClicked
                )
            )
        )
    }

    private fun showLoading() {
        // Unlike showErrorState, this leaves gridSetUp unchanged.
        binding.contentStateLayout.showState(
            ContentState.Loading(
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.core_label_loadingData),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                ),
                titleAnimationDelay = 4000
            )
        )
    }

    /**
     * Sets up the list only when gridSetUp is false, then always replaces the items and lets
     * change choose how the adapter is told.
     */
    private fun renderState(uiModel: SettingsAccountsUiModel, change: SettingsItemChange) {
        if (gridSetUp.not()) {
            binding.contentStateLayout.showState(
                ContentState.SuccessWithLayoutId(layoutResId = R.layout.settings_accounts_success_state_layout)
            )

            // The lambda reads the adapter at lookup time, so spans follow whatever items were set
            // last.
            val layoutManager =
                AccountsGridLayoutManager(context = requireContext(), onSpanSizeLookUp = { settingsAccountsListAdapter.getSpanSizeFor(it) })

            // One resolver is shared by all three decorations so they agree on each item's view
            // type.
            val viewTypeResolver = ViewTypeResolver()

            // space_1 serves both as the section divider height and as the grid gap.
            val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.space_1)
            val sectionVerticalSpacingTop = resources.getDimensionPixelSize(R.dimen.space_4)
            val sectionVerticalSpacingBottom = resources.getDimensionPixelSize(R.dimen.space_2)

            val sectionSpacingDecoration =
                SectionSpacingDecoration(
                    topSpacing = sectionVerticalSpacingTop,
                    bottomSpacing = sectionVerticalSpacingBottom,
                    dividerHeight = horizontalSpacing,
                    itemViewTypeResolver = viewTypeResolver
                )

            val dividerDecoration =
                DividerDecoration(
                    divider = resources.getDrawable(R.drawable.accounts_overview_divider, requireContext().theme),
                    itemViewTypeResolver = viewTypeResolver
                )

            val gridLayoutSpacingDecoration =
                GridSpacingDecoration(
                    spacing = horizontalSpacing,
                    itemViewTypeResolver = viewTypeResolver
                )

            // Looked up after showState, from the success layout inside the content-state layout.
            val recyclerView = binding.contentStateLayout.findViewById<RecyclerView>(R.id.settings_accounts_recycler_view)
            recyclerView.apply {
                this.setLayoutManager(layoutManager)
                this.setAdapter(settingsAccountsListAdapter)
                // Tells RecyclerView that adapter changes never resize it, so item changes skip a
                // full relayout.
                this.setHasFixedSize(true)
                // Decorations apply in the order added: section spacing, then dividers, then grid
                // spacing.
                this.addItemDecoration(sectionSpacingDecoration)
                this.addItemDecoration(dividerDecoration)
                this.addItemDecoration(gridLayoutSpacingDecoration)
            }

            // Attached once per success layout. Drag moves go straight to viewModel.moveItem,
            // and the list is then redrawn from the next posted state.
            val rearrangeCallback = AccountDragCallback(onItemMovedCallback = viewModel::moveItem)
            val touchHelper = ItemTouchHelper(rearrangeCallback)
            touchHelper.attachToRecyclerView(recyclerView)

            // The save button sends OnRetryClicked to the view model.
            val saveButton = binding.contentStateLayout.findViewById<View>(R.id.settings_account_edit_save_btn)
            saveButton.setOnClickListener {
                viewModel.onEvent(SettingsEvent.OnRetryClicked)
            }

            // Set last, so later loaded states go straight to updating items.
            gridSetUp = true
        }

        settingsAccountsListAdapter.setItems(uiModel.contractUiModels)

        // Cleared rebinds everything, and Moved animates one item, e.g. from 3 to 1. Unchanged
        // notifies nothing, because the views already show the change, such as a toggle the user
        // just flipped.
        when (change) {
            is SettingsItemChange.Cleared -> settingsAccountsListAdapter.notifyDataSetChanged()
            is SettingsItemChange.Moved -> settingsAccountsListAdapter.notifyItemMoved(change.from, change.to)
            is SettingsItemChange.Unchanged -> binding.doNothing()
        }
    }

    private fun showDialogEvent(event: Event<NavigationIntent<*>>) {
        // Marks the host activity's result as OK before navigating; if the fragment is detached,
        // activity is null and the result is skipped.
        activity?.setResult(Activity.RESULT_OK)
        event.handle { it.navigateFrom(fragment = this) }
    }

    private fun showNotificationEvent(event: Event<NavigationIntent<*>>) {
        // Runs the wrapped intent's navigation from this fragment.
        event.handle { it.navigateFrom(this) }
    }

    private fun showToastEvent(event: Event<NavigationIntent<*>>) {
        event.handle { it.navigateFrom(this) }
    }

    private fun handleCardResult(event: Event<CreditCardsAuthoriseFlowInput>) {
        // Starts the authorise flow through the launcher registered at construction; its result
        // arrives in the callback above.
        event.handle { resultLauncher.launch(it) }
    }

    /**
     * True only for narrow screens with enlarged text, e.g. width 360dp at scale 1.3 gives true,
     * 360dp at exactly 1.2 gives false (strict greater-than), 361dp at 1.5 gives false.
     */
    private fun isLargeFontSmallScreen(): Boolean {
        val smallScreenWidthThresholdDp = 360
        val largeFontScaleThreshold = 1.2f

        val configuration = resources.configuration
        val isSmallScreen = configuration.screenWidthDp <= smallScreenWidthThresholdDp
        val isLargeFont = configuration.fontScale > largeFontScaleThreshold
        return isSmallScreen && isLargeFont
    }

    /**
     * Adds nothing beyond the superclass; the adapter and gridSetUp are replaced in the next
     * onViewCreated.
     */
    override fun onDestroyView() = super.onDestroyView()
}
