/*
 * Shows one portfolio tab's positions in a RecyclerView and routes taps to the details flows. It
 * shares SelfDirectedPortfolioViewModel with its parent fragment. It builds its own list view
 * model from the contract argument and the parent's percentage type. Each ShowFilteredList event
 * from that model is filtered by the tab's fund type argument and rendered either as an empty
 * state or as a fresh adapter. Item taps open web details when the position-details redesign
 * toggle is on, and otherwise open the native details activity.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import util.extensions.identity
import util.zp.FundItemBase
import util.parcel.ContextUtils
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SelfDirectedPositionsFragment : BaseFragment(), SelfDirectedPortfolioAdapter.SelfDirectedPortfolioListener {

    /**
     * Scoped to the parent fragment so all tabs share one instance; requireParentFragment throws
     * if this fragment is not nested in another fragment.
     */
    private val parentViewModel: SelfDirectedPortfolioViewModel by lazy {
        (requireParentFragment() as ViewModelStoreOwner).getViewModel(SelfDirectedPortfolioViewModel::class,
            null,
            null,)
    }

    private val viewModel: SelfDirectedPortfolioListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Koin receives the contract argument and the parent's percentageType as constructor
        // parameters.
        getViewModel(SelfDirectedPortfolioListViewModel::class, null) {
            org.koin.core.parameter.parametersOf(readContractArgument(), parentViewModel.percentageType)
        }
    }

    private val actionHandler: PositionActionHandler by lazy(LazyThreadSafetyMode.NONE) {
        get<PositionActionHandler>()
    }

    private val featureToggle: FeatureToggleChecker by lazy(LazyThreadSafetyMode.NONE) {
        get<FeatureToggleChecker>()
    }

    companion object {
        private const val CONTRACT_BUNDLE = "CONTRACT_BUNDLE"

        private const val FUNDENUM_ORDINAL_BUNDLE = "FUNDENUM_ORDINAL_BUNDLE"

        /**
         * fundEnumOrdinal holds whatever string the caller passes, which showFilteredList parses
         * with FundEnum.valueOf; null means no type filter.
         */
        fun newInstance(contract: Contract, fundEnumOrdinal: String?) = SelfDirectedPositionsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CONTRACT_BUNDLE, contract)
                putString(FUNDENUM_ORDINAL_BUNDLE, fundEnumOrdinal)
            }
        }
    }

    private fun readContractArgument() = requireNotNull(requireArguments().getParcelable<Contract>(CONTRACT_BUNDLE))

    override fun getLayoutId() = R.layout.self_directed_nested_list_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { uiEvent ->
                when (uiEvent) {
                    is PortfolioUiEvent.ShowFilteredList -> {
                        showFilteredList(uiEvent.uiModel)
                    }
                }.identity()
            },
        )
        actionHandler.intentEvents.observe(
            viewLifecycleOwner,
            Observer { startActivity(it) },
        )
        // Message events come only from openWebDetails, which onItemClicked calls only under this
        // same toggle; the returned string is passed to ContextUtils.openUrl.
        if (featureToggle.isPositionDetailsRedesign()) {
            actionHandler.messageEvents.observe(
                viewLifecycleOwner,
                Observer {
                    ContextUtils.openUrl(requireActivity(), it)
                },
            )
        }

        requireView().findViewById<RecyclerView>(
            R.id.self_directed_positions_nested_list,
        ).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.self_directed_positions_nested_list).setHasFixedSize(true)
    }

    private fun showFilteredList(uiModel: PortfolioUiModel) {
        // valueOf throws IllegalArgumentException for a string that is not a FundEnum name.
        val fundType = requireArguments().getString(FUNDENUM_ORDINAL_BUNDLE)?.let {
            FundEnum.valueOf(it)
        }

        val filteredPositions: List<SelfDirectedListItem> = uiModel.filterItems(fundType)
        // filterItems adds a header only to non-empty results, so an empty list here means no
        // positions matched.
        if (filteredPositions.isEmpty()) {
            val emptyView = requireView().findViewById<ContentStateView>(R.id.self_directed_nested_empty)
            emptyView.showEmpty(
                "",
                requireActivity().getString(R.string.investments_portfolio_empty),
                null,
                null,
            )
        } else {
            requireView().findViewById<ContentStateView>(R.id.self_directed_nested_empty).reset()
            // A new adapter is created for each event, reading the parent's isEditable at that
            // moment.
            val adapter = SelfDirectedPortfolioAdapter(this, featureToggle, parentViewModel.isEditable)
            requireView().findViewById<RecyclerView>(
                R.id.self_directed_positions_nested_list,
            ).adapter = adapter
            adapter.setItems(filteredPositions)
        }
    }

    override fun onItemClicked(item: FundItemBase) {
        // The details flows take Position objects, so the tapped row is converted and wrapped in a
        // one-element list for the native screen.
        val itemLong = Position(item.fundItem.position, item.currencyCode, item.exchangeNames)
        val itemLongList = ArrayList<Position>()
        itemLongList.add(itemLong)
        if (featureToggle.isPositionDetailsRedesign()) {
            // The web flow reads the contract from the arguments, while the native flow uses
            // viewModel.contract.
            actionHandler.openWebDetails(readContractArgument(), itemLong)
            parentViewModel.onViewDetails()
        } else {
            actionHandler.openPositionDetails(requireActivity(), viewModel.contract, itemLongList)
        }
    }

    override fun onFilterClicked() {
        parentViewModel.onViewDetails()
    }

    override fun retainOnConfigChange(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
