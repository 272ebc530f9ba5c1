/*
 * Shows one mortgage loan part as a single RecyclerView list, driven by a view model that Koin
 * resolves by name using the contract and loan part IDs from the fragment arguments. Once the view
 * exists, the toolbar and adapter are set up and two LiveData streams are observed. States either
 * leave the screen on error or append the header, amounts, self-service title, direct actions (or
 * an empty notice) and info rows. Events open URLs, and taps on action tiles go back to the view
 * model as ItemClicked.
 */
package util.componentdetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.widget.HeaderView
import com.calrinor.nl.mobile.payments.shared.ui.widget.LabelMessageView
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import androidx.core.os.bundleOf
import util.componentdetails.model.ComponentAmountsModel
import util.componentdetails.model.ComponentDetailsHeaderData
import util.componentdetails.model.ComponentDetailsInfoData
import util.componentdetails.model.ComponentDetailsNavigationEvent
import util.componentdetails.model.ComponentDetailsUiState.ComponentDetailsSuccess
import util.componentdetails.model.ComponentDetailsViewState
import util.extensions.openUrl
import util.directactions.DirectActionUiItem
import util.directactions.DirectActionsState.EmptyState
import util.directactions.DirectActionsState.LoadedState
import util.extensions.exhaustive
import util.mortgage2.ComponentDetailsHeaderView
import util.mortgage2.ComponentDetailsView
import util.mortgage2.DirectActionTile
import util.mortgage2.MortgageDetailsView
import util.adapter.ViewTypeAdapter
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.viewbinding.bindView
import util.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class MortgageComponentDetailsFragment : Fragment () {

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.mortgage_component_details_recycler_view)
    private val contentStateView: ContentStateView by bindView(R.id.mortgage_details_content_state)

    /**
     * Created on first use, so the ID getters below run at that point and throw if an argument is
     * missing. Koin receives contractId first, then loanPartId. The cast is unchecked because Koin
     * returns the raw BaseViewModel type.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: BaseViewModel<DetailsAction, ComponentDetailsViewState, ComponentDetailsNavigationEvent> by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            BaseViewModel::class,
            named("NAME_COMPONENT_DETAILS_VIEW_MODEL"),
            { parametersOf(contractId, loanPartId) }
        ) as BaseViewModel<DetailsAction, ComponentDetailsViewState, ComponentDetailsNavigationEvent>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mortgage_component_details, container, false)
    }

    /**
     * Views are set up before observing, so the adapter is already attached when LiveData delivers
     * the first state or event.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeEffects()
        observeNavigation()
    }

    /**
     * Each registration ties one item class to a full-width widget, with the widget's height
     * wrapping its content, plus a binder that fills the widget from the item.
     */
    private val adapter = ViewTypeAdapter().apply {
        ViewTypeBuilder(ComponentDetailsInfoData::class.java, 0).viewFactory { MortgageDetailsView (it.context).apply{
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }}.binder { widget, item -> widget.bind(item) }.register()

        ViewTypeBuilder(ComponentDetailsHeaderData::class.java, 0).viewFactory { ComponentDetailsHeaderView (it.context).apply{
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }}.binder { widget, item -> widget.bind(item) }.register()

        // The raw Pair class is cast to Pair<Int, Boolean> to match the section title that
        // bindContent adds, which is a string resource ID and false.
        ViewTypeBuilder(Pair::class.java as Class<Pair<Int, Boolean>>, 0).viewFactory { HeaderView(it.context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }}.binder { widget, item -> widget.bind(item) }.register()

        ViewTypeBuilder(DirectActionUiItem::class.java, 0).viewFactory { DirectActionTile(it.context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }}.binder { widget, item -> widget.bind(item) }
            .onClick { _, item: DirectActionUiItem -> viewModel.dispatchEvent(DetailsAction.ItemClicked(item)) }
            .register()

        ViewTypeBuilder(ComponentAmountsModel::class.java, 0).viewFactory { ComponentDetailsView (it.context).apply{
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }}.binder { widget, item -> widget.bind(item) }.register()

        // This row stands in for the tiles when there are no direct actions. Its text is fixed
        // when the widget is created, so it registers no binder.
        ViewTypeBuilder(ComponentDetailsHolder::class.java, 0).viewFactory { LabelMessageView(it.context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setLabel(R.string.mortgageComponent_label_emptyStateTitle)
            setMessage(R.string.mortgageComponent_label_emptyStateDescription)
        }}.register()
    }

    private fun setupViews() {
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        recyclerView.adapter = this.adapter
    }

    /**
     * Handles one-off events, and opening a URL is the only kind. Through exhaustive, the when is
     * used as a value, so every event subtype must have a branch.
     */
    private fun observeEffects() {
        viewModel.eventSource.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ComponentDetailsNavigationEvent.OpenUrl -> requireActivity().openUrl(event.url)
            }.exhaustive
        }
    }

    /**
     * Handles screen states. On an error the screen is left through the activity's back handling,
     * and on content the rows are added to the list.
     */
    private fun observeNavigation() {
        viewModel.stateSource.states.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ComponentDetailsViewState.ErrorState -> requireActivity().onBackPressed()
                is ComponentDetailsViewState.ContentState -> bindContent(viewState.data)
            }.exhaustive
        }
    }

    /**
     * Rows are added in this order: header, amounts, self-service title, then either all the
     * direct action tiles or one empty row, and finally the info block. The whole list is
     * refreshed once at the end.
     */
    private fun bindContent(success: ComponentDetailsSuccess) {
        contentStateView.reset()
        adapter.add(success.detailsHeaderData)
        adapter.add(success.componentAmounts)
        adapter.add(Pair(R.string.mortgageComponent_title_selfService, false))
        when (val directActions = success.directActions) {
            is LoadedState -> adapter.add(directActions.items)
            is EmptyState -> adapter.add(ComponentDetailsHolder)
        }.exhaustive
        adapter.add(success.detailsInfoData)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Read from the arguments on each access. A missing value throws IllegalArgumentException.
     */
    private val contractId: String
        get() = arguments?.getString("contract_id")
            ?: throw IllegalArgumentException("Contract ID must be provided")

    private val loanPartId: String
        get() = arguments?.getString("loan_part_id")
            ?: throw IllegalArgumentException("Loan part ID must be provided")

    companion object{
        // Stores both IDs under the keys the getters above read. The parameters come loan part
        // first, which is the reverse of the order the view model receives them.
        fun newInstance(
            loanPartId: String,
            contractId: String
        ): MortgageComponentDetailsFragment {
            return MortgageComponentDetailsFragment().apply {
                arguments = bundleOf(
                    "loan_part_id" to loanPartId,
                    "contract_id" to contractId
                )
            }
        }
    }
}
