/*
 * Shows the consent flow's account list as an MVI screen: it starts with Load, receives
 * AccountsState from the view model bound under AccountsModule's name, pushes each state's items
 * into the adapter and picks the header subtitle from the consent type. A tap on an account
 * becomes an ItemClick intention. render relies on buildLayout having already set the lateinit
 * adapter.
 */
package util.consentaccounts

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewState
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.mvi.MviFragment
import util.consentrepository.SelectablePermissibleAccount
import util.extensions.exhaustive
import util.viewbinding.bindView

class AccountsFragment : MviFragment<AccountsIntention, AccountsState>() {

    companion object {
        fun createFragment(): AccountsFragment {
            return AccountsFragment()
        }
    }

    override fun getLayoutId() = R.layout.multibanking_consentgive_accounts_activity
    /**
     * This is the same name the module uses to qualify its view model binding, which links the
     * screen to that binding.
     */
    override fun getScopeId() = AccountsModule.moduleName
    override fun getInitialIntention() = AccountsIntention.Load
    override val themeResId = R.style.AbnTheme 

    private val headerBar by bindView<FlowHeaderBarView>(R.id.multibanking_consentgive_accounts_flow_header_bar_view)
    private val recyclerView by bindView<RecyclerView>(R.id.multibanking_consentgive_accounts_recycler_view)

    private lateinit var recyclerAdapter: AccountsAdapter

    override fun buildLayout() {
        // RecyclerView
        recyclerAdapter = AccountsAdapter()
        with(LinearLayoutManager(requireContext())) {
            recyclerView.adapter = recyclerAdapter
            recyclerView.layoutManager = this
        }

        // Intentions / behavior
        recyclerAdapter.setItemClickListener { _, _, item ->
            recyclerAdapter.clearItemClickListener()
            
            // The click listener has already been removed, so only the first tap sends ItemClick
            // until buildLayout sets a listener again; repeated taps cannot select a second
            // account.
            when (item) {
                is SelectablePermissibleAccount -> sendIntention(AccountsIntention.ItemClick(item))
            }
        }
    }

    override fun render(state: AccountsState) {
        when (state) {
            is AccountsState.Data -> {
                recyclerAdapter.updateItems(state.items)

                when (state.psd2Type) {
                    is ConsentOverviewState.FundsConfirmation -> headerBar.setSuperTitle(getString(R.string.multiBanking_subtitle_thirdPartyCAF))
                    is ConsentOverviewState.AccountInformation -> headerBar.setSuperTitle(getString(R.string.multiBanking_subtitle_thirdPartyConsentDetails))
                    is ConsentOverviewState.PaymentInitiation -> headerBar.setSuperTitle(getString(R.string.multiBanking_subtitle_thirdPartyPaymentDetails))
                    // A null type is the initial default in AccountsState.Data, before any result
                    // arrives, so the header is left as it is.
                    null -> { }
                }.exhaustive
            }
        }
    }
}
