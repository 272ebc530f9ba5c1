package util.bcselector

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.businesscontact.BusinessContactAdapter
import util.sheet.SecondarySheet
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * <pre>
 *     Screen: Represented Customers Bottom Sheet
 * </pre>
 *
 * This screen allows the user to select a business-contact entry.
 */

internal class RepresentedCustomersBottomSheet : SecondarySheet() {

    /**
     * The activity's view model, which holds the list the overview loaded. It is only read on the
     * main thread, so the lazy does not need locking.
     */
    private val viewModel: BusinessContactsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(BusinessContactsViewModel::class, null, null)
    }


    // Override this method to inflate the view of your BottomSheet
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inflateContent(R.layout.bc_selector_bottom_sheet_fragment)

        closeButton.apply {
            contentDescription = getString(R.string.core_button_close)
            setOnClickListener sheet@{
                dismiss()
            }
        }

        // Picking a row always closes the sheet. The view model does not republish if the current
        // customer is picked again.
        val businessContactAdapter = BusinessContactAdapter { representedCustomer ->
            viewModel.selectCustomer(representedCustomer)
            dismiss()
        }

        view.findViewById<RecyclerView>(R.id.bc_items_recycler_view).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = businessContactAdapter
        }

        // Items are built once, when the view is created. The view model must already hold the
        // list, or this throws.
        businessContactAdapter.submitList(viewModel.buildListItems())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
