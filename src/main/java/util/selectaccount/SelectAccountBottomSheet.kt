/*
 * Builds the account list in a bare RecyclerView from the consent overview and the initially
 * selected account passed as arguments. The sheet's AccountSwitcherViewModel emits the selection
 * and the adapter renders it. A tap selects and confirms the account in that view model, hands it
 * to the activity-scoped view model and dismisses the sheet.
 */
package util.selectaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.ConsentOverview
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.accountswitcher.list.PermissibleAccountAdapter
import util.accountswitcher.viewmodel.AccountSwitcherViewModel
import util.accountswitcher.viewmodel.SelectedAccountViewModel

/**
 * Lists the accounts a consent may use; the picked account goes to the activity's
 * SelectedAccountViewModel and the sheet closes.
 */
class SelectAccountBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on every access; the !! throws if the sheet was not made by
     * newInstance.
     */
    private val overview: ConsentOverview
        get() = requireArguments().getParcelable(EXTRA_CONSENT_OVERVIEW)!!

    /**
     * The parameters are built on first access, in onViewCreated; permissibleAccounts is passed as
     * a new ArrayList copy.
     */
    private val viewModel: AccountSwitcherViewModel by viewModel {
        parametersOf(
            overview.consent,
            requireArguments().getParcelable<PermissibleAccount>(EXTRA_SELECTED_ACCOUNT)!!,
            ArrayList(overview.permissibleAccounts)
        )
    }

    private val sharedViewModel: SelectedAccountViewModel by activityViewModels()

    /**
     * Created with the fragment; its callback reads viewModel only on a tap, after onViewCreated
     * has resolved it.
     */
    private val adapter = PermissibleAccountAdapter { account ->
        viewModel.selectAccount(account)
        viewModel.confirm()
        sharedViewModel.selectAccount(account)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).adapter = adapter
        // Each selection emission rebuilds the whole item list with buildItems; the observer is
        // tied to the view's lifecycle.
        viewModel.selectionLiveData.observe(viewLifecycleOwner) { adapter.submitList(it.buildItems()) }
        // Runs on every view creation, so it runs again after the view is recreated.
        viewModel.initialize()
    }

    companion object {
        private const val EXTRA_SELECTED_ACCOUNT = "extra_selected_account"
        private const val EXTRA_CONSENT_OVERVIEW = "extra_consent_overview"

        fun newInstance(selectedAccount: PermissibleAccount, overview: ConsentOverview) =
            SelectAccountBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_SELECTED_ACCOUNT, selectedAccount)
                    putParcelable(EXTRA_CONSENT_OVERVIEW, overview)
                }
            }
    }
}
