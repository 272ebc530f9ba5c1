/*
 * Shows one contract's mortgage overview as a single RecyclerView list, driven by a view model
 * resolved through Koin with the contract id read from the fragment arguments. The adapter maps
 * each row data class to a view factory and binder, and renderContent fills it in a fixed order
 * once the state turns to content. Tapping a loan part sends LoanPartClicked to the view model,
 * which replies with an OpenLoanPart event that the fragment turns into a details fragment stacked
 * on top. An error state closes the screen by pressing back. Build it with newInstance so the
 * contract id is in place before the view model is first touched.
 */
package util.mortgageoverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import util.adapter.ViewTypeAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import util.componentdetails.ui.MortgageComponentDetailsFragment
import util.extensions.exhaustive
import util.mortgageoverview2.MortgageOverviewHeaderData
import util.mortgageoverview2.MortgageOverviewLoanPart
import util.mortgageoverview2.MortgageOverviewEvent as MortgageOverviewNavigation
import util.mortgageoverview2.MortgageOverviewState
import util.mortgageoverview2.OverviewState
import util.mortgageoverview2.PaymentData
import util.mortgageoverview2.RemainingAmountData
import util.viewbinding.bindView
import util.viewmodel.BaseViewModel

class MortgageOverviewFragment : Fragment() {

    /**
     * Views are looked up by id through bindView, so they are only usable once onCreateView has
     * inflated the layout.
     */
    private val toolbar: HeaderBarDetailedComponent by bindView(R.id.mortgage_details_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.mortgage_details_recycler_view)
    private val contentStateView: ContentStateView by bindView(R.id.mortgage_details_content_state)

    private val qualifier: Qualifier = named("NAME_MORTGAGE_OVERVIEW_VIEW_MODEL")
    /**
     * Read lazily when Koin builds the view model, so a missing contract id fails at that moment
     * rather than at construction.
     */
    private val parameters: () -> DefinitionParameters =
        { parametersOf(readContractId()) }
    /**
     * Created on first access, which in practice is observeEvents during onViewCreated; NONE skips
     * locking since access stays on the main thread.
     */
    private val viewModel: BaseViewModel<MortgageOverviewEvent, MortgageOverviewState, MortgageOverviewNavigation> by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        // Koin resolves by the BaseViewModel class, so the qualifier picks the concrete
        // definition; the cast restores the generic types the fragment works with.
        ViewModelInitializer(this, qualifier, parameters).invoke() as BaseViewModel<MortgageOverviewEvent, MortgageOverviewState, MortgageOverviewNavigation>
    }

    /**
     * Each ViewTypeBuilder pairs one data class with the factory that makes its view and, where
     * present, the binder that fills it; register adds the pair to the adapter.
     */
    private val adapter: ViewTypeAdapter =
        ViewTypeAdapter().apply {
            ViewTypeBuilder(
                MortgageOverviewHeaderData::class.java,
                0,
            ).viewFactory(
                viewFactory = SpacedWidgetFactory,
            ).binder(
                binder = SpacedWidgetBinder,
            ).register()

            ViewTypeBuilder(
                RemainingAmountData::class.java,
                0,
            ).viewFactory(
                viewFactory = ComponentWidgetFactory,
            ).binder(
                binder = ComponentWidgetBinder,
            ).register()

            // Loan part rows are the only clickable ones: the click passes the part's
            // loanPartNumber as the event's loanPartId.
            ViewTypeBuilder(
                MortgageOverviewLoanPart::class.java,
                0,
            ).viewFactory(
                viewFactory = TileViewFactory,
            ).binder(
                binder = TileBinder,
            ).onClick { _, data ->
                viewModel.dispatchEvent(
                    MortgageOverviewEvent.LoanPartClicked(data.loanPartNumber)
                )
            }
                .register()

            ViewTypeBuilder(
                PaymentData::class.java,
                0,
            ).viewFactory(
                viewFactory = ListItemViewFactory,
            ).binder(
                binder = ListItemBinder,
            ).register()

            // The divider has no binder because its FactoryHolder item carries no data to show.
            ViewTypeBuilder(
                FactoryHolder::class.java,
                0,
            ).viewFactory(
                viewFactory = DividerViewFactory,
            ).register()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mortgage_overview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached in setupHeader before observing, so a state delivered as soon as
        // observation starts renders into an attached list.
        setupHeader()
        observeEvents()
        observeState()
    }

    private fun setupHeader() {
        with(toolbar) {
            // The toolbar's back action forwards to the activity's back press, the same path the
            // error state uses.
            setDefaultCallbacks({ requireActivity().onBackPressed() })
        }
        recyclerView.adapter = adapter
    }

    private fun observeEvents() {
        // Observed with the fragment as lifecycle owner; each navigation event is mapped
        // exhaustively, so a new event type must be handled here to compile.
        viewModel.eventSource.events.observe(this, Observer { event ->
            when (event) {
                is MortgageOverviewNavigation.OpenLoanPart -> {
                    openComponentDetails(event.loanPartId, event.contractId)
                }
            }.exhaustive
        })
    }

    private fun observeState() {
        viewModel.stateSource.states.observe(this, Observer { state ->
            when (state) {
                is MortgageOverviewState.Loading -> {
                    // nothing is shown while loading
                }
                is MortgageOverviewState.Error -> {
                    // Leaves the screen on any load error; nothing is rendered for it.
                    requireActivity().onBackPressed()
                }
                is MortgageOverviewState.Content2 -> {
                    renderContent(content = state.data)
                }
            }.exhaustive
        })
    }

    private fun renderContent(content: OverviewState.Content2) {
        // Resets the content state view before the rows are added.
        contentStateView.reset()

        // Row order is header, remaining amount only when non-null, divider marker, loan parts,
        // then payments; each item's class picks its registered view type.
        adapter.add(content.headerData)

        content.remainingAmountData?.let {
            adapter.add(it)
        }
        adapter.add(FactoryHolder)
        adapter.add(content.mortgageOverviewLoanParts)
        adapter.add(content.paymentData)
        // One full refresh after all rows are added rather than per item.
        adapter.notifyDataSetChanged()
    }

    private fun readContractId(): String {
        // Throws IllegalArgumentException when the fragment was created without newInstance or
        // without a contract id.
        return arguments?.getString(EXTRA_PARAM_CONTRACT_ID) ?: throw IllegalArgumentException("Contract id must be provided")
    }

    /**
     * Adds the details fragment on top of the container instead of replacing this one, and puts it
     * on the back stack so back removes it and returns here.
     */
    private fun openComponentDetails(loanPartId: String, contractId: String) {
        MortgageComponentDetailsFragment.newInstance(loanPartId, contractId).also {
            requireFragmentManager().beginTransaction().run {
                // The four animations are enter, exit, pop enter and pop exit, so the details
                // screen slides up when opened and down when popped.
                setCustomAnimations(
                    R.anim.slide_in_up_fast,
                    R.anim.slide_out_down_fast,
                    R.anim.slide_in_up_fast,
                    R.anim.slide_out_down_fast,
                )
                add(R.id.simple_fragment_container, it, "COMPONENT_DETAILS")
                addToBackStack("COMPONENT_DETAILS")
                commit()
            }
        }
    }

    // Marker item for the divider row
    private object FactoryHolder {

    }

    companion object {
        private const val EXTRA_PARAM_CONTRACT_ID = "EXTRA_PARAM_CONTRACT_ID"

        /**
         * Creates an instance of the MortgageOverviewFragment.
         *
         * @param contractId String.
         * @return a MortgageOverviewFragment instance.
         */
        fun newInstance(contractId: String): MortgageOverviewFragment {
            // The contract id travels in the arguments bundle, which is where readContractId looks
            // for it.
            val fragment = MortgageOverviewFragment()
            val args = Bundle()
            args.putString(EXTRA_PARAM_CONTRACT_ID, contractId)
            fragment.arguments = args

            return fragment
        }
    }
}
