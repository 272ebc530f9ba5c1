/*
 * Supplies the three pages of a ViewPager2 for one contract, turning each position into a new
 * fragment built from that contract. Positions are matched against the position values of
 * MutationsOverviewViewModel.MutationTab. The transactions page uses MutationsOverviewFragment2.
 * The pending/rejected and scheduled pages share IssuedPaymentsFragment and differ only in the
 * manager type name passed in their arguments.
 */
package util.mutationoverview

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewViewModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import util.issuedpayments.IssuedPaymentsFragment
import util.issuedpayments.MutationsOverviewFragment2

class ContractPagerAdapter(
    private val contract: Contract,
    fragment: BaseFragment
) : FragmentStateAdapter(fragment) {

    /**
     * Each call builds a new fragment, and FragmentStateAdapter decides when to call it. A
     * position that matches none of the three tab positions throws IllegalStateException.
     */
    override fun createFragment(position: Int): Fragment =
        when (position) {
            MutationsOverviewViewModel.MutationTab.TRANSACTIONS.position ->
                createTransactionsFragment()

            MutationsOverviewViewModel.MutationTab.PENDING_REJECTED.position ->
                createPendingRejectedFragment()

            MutationsOverviewViewModel.MutationTab.SCHEDULED_STANDING.position ->
                createScheduledFragment()

            else -> throw IllegalStateException("Cant proceed without a valid fragment")
        }

    private fun createTransactionsFragment(): Fragment {
        val arguments = MutationsOverviewFragment2.createArguments(
            arguments = null,
            contract = contract)

        return MutationsOverviewFragment2.newInstance(arguments)
    }

    /**
     * Same fragment class as the pending/rejected page; only the manager type name given to
     * createArguments differs.
     */
    private fun createScheduledFragment(): Fragment {
        val arguments = IssuedPaymentsFragment.createArguments(
            args = null,
            contract = contract,
            managerImplType = "ScheduledPaymentsManagerImpl")

        return IssuedPaymentsFragment.newInstance(arguments)
    }

    private fun createPendingRejectedFragment(): Fragment {
        val arguments = IssuedPaymentsFragment.createArguments(
            args = null,
            contract = contract,
            managerImplType = "RejectedAndInProgressPaymentsManagerImpl")

        return IssuedPaymentsFragment.newInstance(arguments)
    }

    /**
     * Fixed at three to match the three tab branches in createFragment, so raising it without
     * adding a branch makes the new position throw.
     */
    override fun getItemCount(): Int = 3
}
