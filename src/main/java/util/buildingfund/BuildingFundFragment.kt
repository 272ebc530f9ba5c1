/*
 * Shows the building fund summary for one contract as a list of mixed row types, and reacts to
 * what its view model reports. The contract id is stored in the arguments by newInstance and
 * handed to a Koin-resolved view model the first time that view model is touched. onViewCreated
 * attaches the adapter and then subscribes to two streams. The state stream either rebuilds the
 * whole list or leaves the screen on failure. The event stream opens a bottom sheet, opens a URL,
 * or pushes a list fragment onto the back stack. Taps on rows and on the claim button send
 * ToolbarTitle values back to the view model.
 */
package util.buildingfund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.widget.LabelMessageView
import com.calrinor.nl.mobile.payments.shared.ui.widget.HeaderView
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import util.accessibility3.markAsExternalWebPageLink
import util.adapter.ViewTypeAdapter
import util.buildingfund2.BuildingFundDeclaration
import util.buildingfund2.BuildingFundDetailsData
import util.buildingfund2.BuildingFundHeaderData
import util.buildingfund2.BuildingFundEvent
import util.buildingfund2.BuildingFundTransactionItem
import util.buildingfund2.BuildingFundUiEvent
import util.buildingfund2.BuildingFundUiState
import androidx.core.os.bundleOf
import util.extensions.exhaustive
import util.extensions.setGone
import util.extensions.setVisible
import util.mortgage.BuildingFundClaimView
import util.mortgage.BuildingFundDetailsView
import util.mortgage.BuildingFundHeaderView
import util.mortgage.BuildingFundTransactionView
import org.koin.core.parameter.parametersOf
import util.parcel.ContextUtils
import org.koin.core.qualifier.named
import util.viewbinding.bindView
import util.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BuildingFundFragment : Fragment() {

    /**
     * These delegates are read only from onViewCreated onward, in setupHeader, renderState and
     * setButtonVisible.
     */
    private val toolbar: HeaderBarDetailedComponent by bindView(R.id.building_fund_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.building_fund_recycler_view)
    private val contentStateView: ContentStateView by bindView(R.id.building_fund_content_state)
    private val startClaimButton: MaterialButton by bindView(R.id.building_fund_start_claim)

    /**
     * The name must match the qualifier of the BaseViewModel binding in the Koin module, or
     * resolution fails.
     */
    private val qualifier = named("NAME_BUILDING_FUND_VIEW_MODEL")
    @Suppress("UNCHECKED_CAST")
    private val viewModel: BaseViewModel<ToolbarTitle, BuildingFundUiEvent, BuildingFundEvent> by lazy(LazyThreadSafetyMode.NONE) {
        // The parameters lambda runs on first access, so readContractId throws if the arguments
        // lack the contract id.
        getViewModel(BaseViewModel::class, qualifier) { parametersOf(readContractId()) } as BaseViewModel<ToolbarTitle, BuildingFundUiEvent, BuildingFundEvent>
    }

    /**
     * The adapter is built with the fragment, before any view exists. Each registration maps an
     * item class to a factory that creates the row view, plus an optional binder. The factories
     * and listeners read viewModel only when they run.
     */
    private val adapter = ViewTypeAdapter().apply {
        ViewTypeBuilder(BuildingFundHeaderData::class.java, 0)
            .viewFactory { viewGroup: ViewGroup ->
                BuildingFundHeaderView(viewGroup.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            .binder { view: BuildingFundHeaderView, item: BuildingFundHeaderData ->
                view.bind(item)
            }
            .register()

        ViewTypeBuilder(BuildingFundDetailsData::class.java, 0)
            .viewFactory { viewGroup: ViewGroup ->
                BuildingFundDetailsView(viewGroup.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The listener is set once per created view, because it does not depend on the
                    // bound item.
                    interestInfo.setOnClickListener {
                        viewModel.dispatchEvent(ToolbarTitle.Default)
                    }
                }
            }
            .binder { view: BuildingFundDetailsView, item: BuildingFundDetailsData ->
                view.bind(item)
            }
            .register()

        // A class literal carries no type arguments, hence the cast. Any Pair item matches this
        // registration; renderState adds exactly two, each a string resource id paired with a "has
        // more" flag.
        ViewTypeBuilder(Pair::class.java as Class<Pair<Int, Boolean>>, 0)
            .viewFactory { viewGroup: ViewGroup ->
                HeaderView(viewGroup.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            .binder { view: HeaderView, item: Pair<Int, Boolean> ->
                view.bind(item)
                // The listener is set again on each bind because rows are recycled. It captures
                // the current item's title id, so a tap on the declarations header sends that
                // section's id.
                view.showAllLink.setOnClickListener {
                    viewModel.dispatchEvent(ToolbarTitle.StringResource(item.first))
                }
            }
            .register()

        ViewTypeBuilder(BuildingFundDeclaration::class.java, 0)
            .viewFactory { viewGroup: ViewGroup ->
                BuildingFundClaimView(viewGroup.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            .binder { view: BuildingFundClaimView, item: BuildingFundDeclaration ->
                view.bind(item)
            }
            .register()

        ViewTypeBuilder(BuildingFundTransactionItem::class.java, 0)
            .viewFactory { viewGroup: ViewGroup ->
                BuildingFundTransactionView(viewGroup.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            .binder { view: BuildingFundTransactionView, item: BuildingFundTransactionItem ->
                view.bind(item)
            }
            .register()

        // BuildingFundUtils is added as a bare marker item. It has no binder because the row is a
        // fixed-height Space of space_10 at the end of the list.
        ViewTypeBuilder(BuildingFundUtils::class.java, 0)
            .viewFactory { viewGroup: ViewGroup ->
                Space(viewGroup.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelOffset(R.dimen.space_10)
                    )
                }
            }
            .register()

        // BuildingFundHelper stands in when there are no declarations. Its label and message are
        // fixed at creation, so no binder is needed.
        ViewTypeBuilder(BuildingFundHelper::class.java, 0)
            .viewFactory { viewGroup: ViewGroup ->
                LabelMessageView(viewGroup.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setLabel(R.string.mortgageBuildingFund_no_declarations_title)
                    setMessage(R.string.mortgageBuildingFund_no_declarations_message)
                }
            }
            .register()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_building_fund, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before subscribing, so the first rendered state already has a
        // list to fill.
        setupHeader()
        observeEffects()
        observeNavigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun readContractId(): String {
        // requireNotNull throws IllegalArgumentException with this message when the key is missing
        // or not a string. newInstance is what sets it.
        return requireNotNull(arguments?.getString("EXTRA_PARAM_CONTRACT_ID")) {
            "Contract ID must be provided"
        }
    }

    private fun setupHeader() {
        toolbar.setDefaultCallbacks({
            requireActivity().onBackPressed()
        })
        recyclerView.adapter = adapter
    }

    private fun observeEffects() {
        viewModel
            .eventSource
            .events
            .observe(this) {
                // Each event maps to one UI action. Appending exhaustive makes the when an
                // expression, so the compiler demands a branch for every event type.
                when (it) {
                    is BuildingFundEvent.Reset -> showInfoBottomSheet()
                    is BuildingFundEvent.OpenUrl ->
                        ContextUtils.openUrl(requireActivity(), it.url)
                    is BuildingFundEvent.Declarations ->
                        addFragmentToContainer(
                            DeclarationsListFragment.newInstance(it.declarationList)
                        )
                    is BuildingFundEvent.Transactions ->
                        addFragmentToContainer(
                            BuildingFundTransactionsFragment.newInstance(it.transactionList)
                        )
                }.exhaustive
            }
    }

    private fun observeNavigation() {
        viewModel
            .stateSource
            .states
            .observe(this) {
                // A failure state closes the screen through the activity's back handling instead
                // of showing an error.
                when (it) {
                    is BuildingFundUiEvent.Failure -> {
                        requireActivity().onBackPressed()
                    }
                    is BuildingFundUiEvent.Data -> renderState(it.data)
                }.exhaustive
            }
    }

    /**
     * Rebuilds the whole list from one state in this order: header, declarations title, the
     * declarations or a placeholder, transactions title, transactions, details, and spacer. For
     * example, a state with no declarations yields header, title pair, BuildingFundHelper, title
     * pair, transactions, details and spacer.
     */
    private fun renderState(state: BuildingFundUiState.BuildingFundUiModel) {
        contentStateView.reset()

        setButtonVisible(state.isClaimEnabled)
        // setItems with the header alone replaces the previous rows, so repeated states do not
        // pile up.
        adapter.setItems(listOf(state.headerData))

        adapter.add(
            R.string.mortgageBuildingFund_declarations_section_title to
                state.declarations.hasMoreDeclarations
        )
        val declarationItems = state.declarations.previewDeclarations
        // Both a null and an empty preview list show the placeholder row.
        if (declarationItems.isNullOrEmpty()) {
            adapter.add(BuildingFundHelper)
        } else {
            adapter.add(declarationItems)
        }
        adapter.add(
            R.string.mortgageBuildingFund_transactions_section_title to
                state.transactionData.hasMoreTransactions
        )
        adapter.add(state.transactionData.previewTransactions)
        adapter.add(state.detailsData)
        adapter.add(BuildingFundUtils)
        // The list is replaced wholesale, so the adapter is told that everything changed rather
        // than given per-row changes.
        adapter.notifyDataSetChanged()
    }

    private fun setButtonVisible(visible: Boolean) {
        // The accessibility marking and the click listener are applied only in the visible branch.
        // A gone button cannot be tapped, so any earlier listener left on it is harmless.
        if (visible) {
            startClaimButton.markAsExternalWebPageLink()
            startClaimButton.setVisible()
            startClaimButton.setOnClickListener {
                viewModel.dispatchEvent(ToolbarTitle.None)
            }
        } else {
            startClaimButton.setGone()
        }
    }

    private fun showInfoBottomSheet() {
        // Inflating with a null parent is fine here, because setContentView places the view inside
        // the dialog's own container.
        val view = layoutInflater.inflate(R.layout.mortgage_buildingfund_bottomsheet, null)
        val bottomSheet = BottomSheetDialog(requireContext())
        bottomSheet.setContentView(view)
        bottomSheet.show()
        // The lookup runs after setContentView, so the close button is in the dialog's hierarchy.
        // If the id is absent, the safe call leaves the sheet closable only by the dialog's own
        // dismissal.
        val cancelButton: ImageView? = bottomSheet.findViewById(R.id.buildingfund_info_close)
        cancelButton?.setOnClickListener { bottomSheet.dismiss() }
    }

    private fun addFragmentToContainer(fragment: Fragment) {
        // add keeps this fragment underneath the new one, and addToBackStack(null) lets back
        // return to it. The container id must exist in the host's view hierarchy when the
        // transaction executes.
        requireFragmentManager()
            .beginTransaction()
            .add(R.id.simple_fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        /**
         * Stores the id under the same key that readContractId reads. Creating the fragment any
         * other way leaves the view model unresolvable.
         */
        fun newInstance(contractId: String): BuildingFundFragment {
            return BuildingFundFragment().apply {
                arguments = bundleOf(
                    "EXTRA_PARAM_CONTRACT_ID" to contractId
                )
            }
        }
    }
}
