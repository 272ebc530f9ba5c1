/*
 * Shows a read-only list of building fund transactions that is passed in through the fragment
 * arguments. newInstance copies the list into the arguments bundle. The view model is created
 * lazily and gets the list from readTransactions as a Koin parameter, under the VIEW_MODEL_TAG
 * qualifier. Once the view exists, setUpView wires up back navigation, attaches the adapter and
 * renders the view model's list. The view model reads the arguments when it is first used, so a
 * fragment built without newInstance fails at that point.
 */
package util.buildingfund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import util.adapter.ViewTypeAdapter
import util.buildingfund2.BuildingFundTransactionItem
import androidx.core.os.bundleOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.mortgage.BuildingFundTransactionView
import util.viewbinding.bindView
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Fragment responsible for displaying the list of transactions
 */
class BuildingFundTransactionsFragment : Fragment() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be read from the main thread, as
     * setUpView does.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(TransactionsViewModel::class, named(VIEW_MODEL_TAG), { parametersOf(readTransactions()) })
    }

    private val toolbar: HeaderBarDetailedComponent by bindView(R.id.transactions_toolbar)

    private val recyclerView: RecyclerView by bindView(R.id.transactions_recycler_view)

    private val contentStateView: ContentStateView by bindView(R.id.transactions_content_state)

    /**
     * Registers a single view type, id 0, that maps each BuildingFundTransactionItem to a
     * BuildingFundTransactionView filling the row width at wrap-content height, and fills the view
     * through its bind method.
     */
    private val adapter: ViewTypeAdapter = ViewTypeAdapter().apply {
        this.ViewTypeBuilder(
            BuildingFundTransactionItem::class.java, 0).viewFactory {
            viewGroup: ViewGroup ->
            BuildingFundTransactionView(viewGroup.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        }.binder { widget, item -> widget.bind(item) }
            .register()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_building_fund_transactions_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
    }

    private fun setUpView() {
        // The toolbar's back action goes through the activity's back handling instead of popping
        // this fragment directly.
        toolbar.setDefaultCallbacks({ requireActivity().onBackPressed() })
        recyclerView.adapter = adapter
        // The first access to viewModel happens here, which creates it and reads the arguments.
        renderTransactions(viewModel.transactions)
    }

    private fun renderTransactions(list: List<BuildingFundTransactionItem>) {
        contentStateView.reset()
        adapter.setItems(list)
        // Redraws every row once the new items are set, with no per-item change tracking.
        adapter.notifyDataSetChanged()
    }

    private fun readTransactions(): List<BuildingFundTransactionItem> {
        // A missing arguments bundle or a missing key both lead to IllegalArgumentException, not
        // an empty list.
        return arguments?.getParcelableArrayList(EXTRA_PARAM_TRANSACTIONS_DATA) ?: throw IllegalArgumentException("Transactions data must be provided")
    }

    companion object Factory {
        private const val EXTRA_PARAM_TRANSACTIONS_DATA = "EXTRA_PARAM_TRANSACTIONS_DATA"
        const val VIEW_MODEL_TAG = "NAME_BUILDING_FUND_TRANSACTIONS_VIEW_MODEL"

        /**
         * The list is copied into an ArrayList because the bundle stores a parcelable array list,
         * which readTransactions reads back with getParcelableArrayList.
         */
        fun newInstance(transactionList: List<BuildingFundTransactionItem>): BuildingFundTransactionsFragment {
            return BuildingFundTransactionsFragment().apply {
                arguments = bundleOf(
                    EXTRA_PARAM_TRANSACTIONS_DATA to ArrayList(transactionList)
                )
            }
        }
    }
}
