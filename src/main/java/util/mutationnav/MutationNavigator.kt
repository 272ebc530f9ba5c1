/*
 * Builds navigation intents for the payment, mutation details and PDF preview screens of one
 * contract. Each method packs fragment arguments from the constructor values, and the details and
 * preview methods also use a mutation passed in. It then wraps them in an ActivityNavigationIntent
 * with the same trailing values. Only the payment screen reads the constructor's mutation and the
 * payment service.
 */
package util.mutationnav

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity.MutationDetailsActivity
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.preview.ui.activity.MutationDetailsPdfPreviewActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentInputFragment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.R
import util.device5.DateUtils2
import util.extensions.identity
import util.mutation.MutationDetailsInfo
import util.mutationdetails.MutationDetailsFragment
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.payments.ContractAliasResolver
import util.paymentservice2.PaymentServiceApi
import util.pdfpreview.PdfPreviewFragment

class MutationNavigator(
    private val contract: Contract,
    private val mutation: MutationItem,
    private val getMutationAliasUseCase: ContractAliasResolver,
    private val paymentManager: PaymentServiceApi
) {

    /**
     * The payment service's availability decides the screen. When it is available, the payment
     * input is prefilled from the stored mutation. Otherwise the disabled screen opens with no
     * arguments.
     */
    fun getPaymentScreen(): NavigationIntent<out SimpleSupportFragmentSaldoActivity> = identity(
        when (paymentManager.isAvailable()) {
            true -> {
                val accountAlias = getMutationAliasUseCase.resolveDisplayName(mutation)
                val iban = mutation.ibanNumberCollector
                // The parsed date is nullable, so the non-null assertion below throws if the
                // transaction date cannot be parsed. This only happens on the available branch.
                val date = DateUtils2.parseCompactDate(mutation.transactionDate)
                val arguments = PaymentInputFragment.buildArguments(
                    null, contract, accountAlias, iban, date!!.time, null, null
                )
                ActivityNavigationIntent(PaymentInputActivity::class, null, arguments, 0, false)
            }
            false -> ActivityNavigationIntent(PaymentDisabledActivity::class, null, null, 0, false)
        }
    )

    /**
     * Uses the given mutation rather than the constructor's, so one navigator can open details for
     * any mutation of the contract.
     */
    fun getMutationDetailsScreen(selectedMutation: MutationItem): NavigationIntent<MutationDetailsActivity> {
        // The info object supplies a close icon, a close-button label and a history label, with
        // its last value left null.
        val arguments = MutationDetailsFragment.createArguments(
            contract,
            selectedMutation,
            MutationDetailsInfo(
                R.drawable.core_icon_close,
                com.calrinor.nl.mobile.payments.R.string.core_button_close_acc,
                com.calrinor.nl.mobile.payments.R.string.transactionsdetails_label_history,
                null
            )
        )
        return ActivityNavigationIntent(MutationDetailsActivity::class, null, arguments, 0, false)
    }

    /**
     * Like the details screen, this builds its preview from the given mutation and the stored
     * contract.
     */
    fun getMutationPdfPreviewScreen(selectedMutation: MutationItem): NavigationIntent<MutationDetailsPdfPreviewActivity> {
        val arguments = PdfPreviewFragment.buildArguments(null, selectedMutation, contract)
        return ActivityNavigationIntent(MutationDetailsPdfPreviewActivity::class, null, arguments, 0, false)
    }
}
