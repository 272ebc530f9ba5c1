/*
 * Receives row taps from the mutation list: a mutation along with the adapter's whole mutation
 * list, or a payment.
 */
package util.mutationoverview

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment

interface MutationClickListener {

    fun onMutationClick(mutationItem: MutationItem, accountMutations: List<MutationItem>)

    fun onPaymentClick(payment: Payment)
}
