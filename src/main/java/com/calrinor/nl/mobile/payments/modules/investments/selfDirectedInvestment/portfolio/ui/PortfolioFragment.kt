/*
 * Shows a self-directed investment portfolio as a tabbed pager of categories with a total amount,
 * plus a bottom-sheet filter for choosing a daily, yearly or all-time percentage. The view model
 * is built from the contract and flag in the fragment arguments. The fragment observes three
 * streams from it: view state (loading, error, portfolio, empty, refreshed period lists), summary
 * (header label and total), and events (Initial opens the filter sheet). A filter click checks one
 * label and calls selectPercentageType; an UpdatePeriodListsState then unchecks the labels, closes
 * the sheet 75 ms later and rebuilds the pager. dialogView and bottomDialog are shared by all
 * these paths, so setupFilterDialog must run before any of them.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.accountcard.AmountSpanFormatter
import util.zp.applyContentDescription
import util.zp.clearCheckableDescriptions
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.setVisibleOrGone
import util.theme.usingEmeraldDayNightTheme

/**
 * Build instances through Factory.createFragment so that the argument keys read by the view model
 * initializer are present; requireArguments throws when no arguments were set.
 */
class PortfolioFragment : BaseFragment() {

    /**
     * Koin creates the view model lazily on first access and passes the contract and flag from the
     * arguments; these keys must match the ones written in createFragment.
     */
    private val viewModel: SelfDirectedPortfolioViewModel by viewModel {
        parametersOf(
            requireArguments().getParcelable<Contract>("CONTRACT_BUNDLE"),
            requireArguments().getBoolean("VMC_CONTRACT")
        )
    }

    /**
     * Rebuilt on every full portfolio or period-list update; an earlier adapter is not reused.
     */
    private lateinit var pagerAdapter: PortfolioPagerAdapter

    /**
     * Assigned only in setupFilterDialog; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogView: View
    private lateinit var bottomDialog: BottomSheetDialog

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.self_directed_invesmtent_list_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the observers are registered, because the Initial event and
        // UpdatePeriodListsState both use dialogView and bottomDialog.
        setupFilterDialog()
        requireView().findViewById<HeaderBarDetailedComponent>(R.id.header_bar).setListener(object : HeaderBarListener {
            override fun onLeftButtonClick() {
                requireActivity().onBackPressed()
            }

            override fun onRightButtonClick() {
                doNothing()
            }
        })

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // requireView() inside the handlers has a view to return.
        viewModel.getState().observe(
            viewLifecycleOwner, Observer {
                when (it) {
                    PortfolioViewState.Loading -> {
                        requireView().findViewById<ContentStateView>(R.id.portfolio_view)
                            .showLoading(null, ContextCompat.getColor(requireContext(), R.color.white))
                    }

                    is PortfolioViewState.ErrorState -> showError(it.e)

                    is PortfolioViewState.PortfolioState -> showPortfolio(it.uiModel)
                    PortfolioViewState.Empty -> showEmptyState()
                    is PortfolioViewState.UpdatePeriodListsState -> {
                        // reset removes the loading overlay set by the Loading state before the
                        // refreshed tabs are shown.
                        requireView().findViewById<ContentStateView>(R.id.portfolio_view).reset()
                        dismissAfterDelay()
                        showTabbedPortfolio(it.uiModel)
                    }
                }.exhaustive
            }
        )

        viewModel.getSummary().observe(
            viewLifecycleOwner, Observer {
                when (it) {
                    is PortfolioUpdate.UpdateTotalAmountState -> {
                        // The header text is a string resource id from the UI model, and it is
                        // updated together with the total below.
                        requireView().findViewById<TextView>(R.id.self_directed_total_amount_header)
                            .text = requireContext().getText(
                            it.uiModel.categoryLabelRes
                        )
                        showTotalAmount(it.uiModel.getTotalAmount())
                    }
                }.exhaustive
            }
        )

        viewModel.eventStore.observe(
            viewLifecycleOwner, Observer {
                when (it) {
                    // The sheet opens with the label for the view model's current percentageType
                    // checked; dismissAfterDelay or a click handler has already unchecked the
                    // other labels.
                    PortfolioUiState.Initial -> {
                        when (viewModel.percentageType) {
                            PercentageType.DAILY -> {
                                dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_today_percentage_button)
                                    .setChecked(true)
                            }
                            PercentageType.YEARLY -> {
                                dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_thisyear_percentage_button)
                                    .setChecked(true)
                            }
                            PercentageType.ALLTIME -> {
                                dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_alltime_percentage_button)
                                    .setChecked(true)
                            }
                        }.exhaustive
                        // Descriptions are reapplied after setChecked so that they are set while
                        // the new check state holds.
                        setupLabelStyles()
                        bottomDialog.show()
                    }
                }.exhaustive
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onViewCreated.
        viewModel.onInfoTapped()
    }

    private fun setupFilterDialog() {
        // Inflated with a null parent because setContentView attaches the view to the sheet.
        dialogView = layoutInflater
            .usingEmeraldDayNightTheme()
            .inflate(R.layout.self_directed_percentage_filter_fragment, null)

        // Each call creates a new sheet and view and overwrites both fields; the earlier sheet is
        // not dismissed here.
        bottomDialog = BottomSheetDialog(requireActivity())
        bottomDialog.setContentView(dialogView)
        dialogView.findViewById<ImageView>(R.id.close_button)
            .setOnClickListener { bottomDialog.dismiss() }

        // Each handler follows the same order: uncheck all labels (which also clears their
        // descriptions), check this one, reapply the descriptions, then notify the view model.
        // This leaves exactly one label checked before the view model responds.
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_today_percentage_button).setOnClickListener {
            uncheckAllLabels()
            dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_today_percentage_button)
                .setChecked(true)
            setupLabelStyles()
            viewModel.selectPercentageType(PercentageType.DAILY)

        }
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_thisyear_percentage_button).setOnClickListener {
            uncheckAllLabels()
            dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_thisyear_percentage_button)
                .setChecked(true)
            setupLabelStyles()
            viewModel.selectPercentageType(PercentageType.YEARLY)
        }
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_alltime_percentage_button).setOnClickListener {
            uncheckAllLabels()
            dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_alltime_percentage_button).setChecked(true)
            setupLabelStyles()
            viewModel.selectPercentageType(PercentageType.ALLTIME)
        }
    }

    private fun showEmptyState() {
        requireView().findViewById<ContentStateView>(R.id.portfolio_view).run {
            // The subtitle is an empty string and no image or button text is passed.
            showEmpty(requireActivity().getString(R.string.investments_portfolio_empty), "", null, null)
        }
    }

    private fun setupLabelStyles() {
        // Each label gets its position and the total count of three, in the order today, this
        // year, all time; this order must match the layout order.
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_today_percentage_button).applyContentDescription(1, 3)
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_thisyear_percentage_button).applyContentDescription(2, 3)
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_alltime_percentage_button).applyContentDescription(3, 3)
    }

    private fun clearLabelStyles() {
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_today_percentage_button).clearCheckableDescriptions()
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_thisyear_percentage_button).clearCheckableDescriptions()
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_alltime_percentage_button).clearCheckableDescriptions()
    }

    private fun uncheckAllLabels() {
        // Descriptions are cleared before the labels are unchecked, and setupLabelStyles restores
        // them after one label is checked again.
        clearLabelStyles()
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_today_percentage_button).setChecked(false)
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_thisyear_percentage_button).setChecked(false)
        dialogView.findViewById<EmeraldCheckableLabel>(R.id.self_directed_alltime_percentage_button).setChecked(false)
    }

    private fun dismissAfterDelay() {
        uncheckAllLabels()
        // The labels are unchecked at once, but the dismissal is posted to dialogView's handler
        // and runs 75 ms later on the main thread.
        dialogView.postDelayed({ bottomDialog.dismiss() }, 75)
    }

    private fun showError(error: ServerDataException) {
        // The title and message shown come from ErrorData, built from the activity (which may be
        // null) and the server exception.
        val errorData = ErrorData(activity, error)
        requireView().findViewById<ContentStateView>(R.id.portfolio_view).run {
            showError(
                errorData.title,
                errorData.message,
                R.raw.feedback_alert,
                null,
                this@PortfolioFragment.context?.getString(R.string.investments_guided_button_error_message_graph)
            )
            // Each error replaces the listener; a retry asks the view model to reload, which can
            // emit Loading again.
            setListener(object : ContentStateListener {
                override fun onRetry() {
                    viewModel.reloadData()
                }
            })
        }
    }

    private fun showPortfolio(uiModel: PortfolioUiModel2){
        requireView().findViewById<ContentStateView>(R.id.portfolio_view).run {
            // Clears whatever loading, error or empty content was shown before the tabs and pager
            // appear.
            reset()
            pagerAdapter = PortfolioPagerAdapter(
                childFragmentManager,
                uiModel.getCategories(),
                viewModel.contract,
                requireActivity().resources
            )
            setupTabs(uiModel)
            requireView().findViewById<ViewPager>(R.id.self_directed_view_pager).adapter = pagerAdapter
            showTotalAmount(uiModel.getTotal())
            // Runs again here, so a new sheet and view replace those from onViewCreated; the old
            // view's click handlers no longer drive the labels that later events use.
            setupFilterDialog()
        }
    }


    private fun showTabbedPortfolio(uiModel: PortfolioUiModel2){
        // Existing tabs are removed before the new adapter is attached.
        requireView().findViewById<TabLayout>(R.id.self_directed_tabs).removeAllTabs()
        pagerAdapter = PortfolioPagerAdapter(
            childFragmentManager,
            uiModel.getCategories(),
            viewModel.contract,
            requireActivity().resources
        )
        setupTabs(uiModel)
        requireView().findViewById<ViewPager>(R.id.self_directed_view_pager).adapter = pagerAdapter
        requireView().findViewById<TabLayout>(R.id.self_directed_tabs).run {
            // getTabAt returns null for an out-of-range index, and then no tab is selected.
            // Example: with three tabs and a visible count of 2, the tab at position 2 (the third)
            // is selected; with a count of 3 nothing is selected.
            getTabAt(uiModel.getVisibleCategoryCount())?.select();
        }

    }

    private fun setupTabs(uiModel: PortfolioUiModel2){
        requireView().findViewById<TabLayout>(R.id.self_directed_tabs).run {
            // Clearing first keeps listeners from piling up across rebuilds. setupWithViewPager
            // then adds its own pager-sync listener, and the custom listener is added after it.
            clearOnTabSelectedListeners()
            setupWithViewPager(requireView().findViewById(R.id.self_directed_view_pager))
            // With one category the tab row is gone and no custom listener is added, so
            // reselection has no effect.
            setVisibleOrGone(uiModel.getHasMultipleCategories())
            if (uiModel.getHasMultipleCategories()) {
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) = doNothing()
                    override fun onTabUnselected(tab: TabLayout.Tab?) = doNothing()
                    // Only a reselect is acted on; a null tab falls back to position 0. Tab
                    // positions must match the order of uiModel.getCategories(), or this index picks
                    // the wrong fund or goes out of range.
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        viewModel.setSelectedIndex(tab?.position ?: 0)
                        viewModel.selectFund(uiModel.getCategories()[tab?.position ?: 0].type)
                    }
                })
            }
        }
    }

    private fun showTotalAmount(amount: Amount?) {
        requireView().findViewById<TextView>(R.id.self_directed_portfolio_total_amount).run {
            // amount may be null (getTotalAmount and getTotal return Amount?) and is passed to the
            // formatter unchanged.
            text = AmountSpanFormatter.amountWithSymbol(amount)
        }
    }

    companion object Factory {

        /**
         * The keys written here are the ones read in the viewModel initializer; renaming one side
         * breaks the other.
         */
        fun createFragment(contract: Contract, vmcContract: Boolean): PortfolioFragment {
            val bundle = Bundle()
            bundle.putParcelable("CONTRACT_BUNDLE", contract)
            bundle.putBoolean("VMC_CONTRACT", vmcContract)
            val fragment = PortfolioFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reports false to BaseFragment.
     */
    override fun retainOnConfigChange() = false
    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
