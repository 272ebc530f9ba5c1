/*
 * Bottom sheet over a plain RecyclerView whose rows come from AccountSwitcherViewModel, built for
 * the contract in the fragment arguments. The view model's state drives the sheet: Expanded fills
 * the list, and Dismissed hands any selected contract to the activity-scoped
 * SelectedAccountViewModel and closes the sheet. Row clicks go back to the view model as
 * AccountSelected events, and every close of the dialog sends DismissSheet. Create it through
 * newInstance so the contract argument exists before the view model is first used.
 */
package util.accountpicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.accountswitcher.event.AccountSelectionEvent
import util.accountswitcher.event.AccountSwitcherEvent
import util.accountswitcher.state.AccountSwitcherState
import util.accountswitcher.viewmodel2.AccountSwitcherViewModel
import util.accountswitcher.viewmodel2.SelectedAccountViewModel
import util.accountswitcher2.AccountSwitcherAdapter

/**
 * Lists the contracts a payment can be made from, the current one highlighted. The picked
 * contract goes to the activity's SelectedAccountViewModel and the sheet closes.
 */
class AccountPickerSheet : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on every access; with no arguments requireArguments throws, and a
     * missing contract fails on the !! assertion.
     */
    private val contract: Contract
        get() = requireArguments().getParcelable(EXTRA_CONTRACT)!!

    /**
     * Created lazily on first access with the contract as its Koin parameter, so the arguments
     * must be in place by then.
     */
    private val viewModel: AccountSwitcherViewModel by viewModel { parametersOf(contract) }

    /**
     * Scoped to the host activity, so the screen that opened the sheet still holds the chosen
     * account after the sheet is gone.
     */
    private val selectedAccountViewModel: SelectedAccountViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = AccountSwitcherAdapter(
            { selected -> viewModel.handleEvent(AccountSwitcherEvent.AccountSelected(selected)) },
            Coil.imageLoader(requireContext()),
        )
        (view as RecyclerView).adapter = adapter
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is AccountSwitcherState.Expanded -> adapter.submitList(state.uiModel.getItems())
                is AccountSwitcherState.Dismissed -> {
                    // A Dismissed state without a selected contract only closes the sheet.
                    state.uiModel.selectedContract?.let {
                        selectedAccountViewModel.handleEvent(AccountSelectionEvent.AccountSelected(it))
                    }
                    dismiss()
                }
                AccountSwitcherState.Collapsed -> Unit
            }
        }
        // Opens, then expands the switcher; the adapter gets its rows only once an Expanded state
        // arrives.
        viewModel.handleEvent(AccountSwitcherEvent.OpenSwitcher)
        viewModel.handleEvent(AccountSwitcherEvent.ExpandSheet)
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.handleEvent(AccountSwitcherEvent.DismissSheet)
        super.onDismiss(dialog)
    }

    fun showSheet(fragmentManager: FragmentManager, tag: String) = show(fragmentManager, tag)

    companion object {
        private const val EXTRA_CONTRACT = "extra_contract"

        fun newInstance(contract: Contract) = AccountPickerSheet().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_CONTRACT, contract) }
        }
    }
}
