/*
 * Turns a sign item's details into TaskListItemDetails by choosing a mapper from the type that the
 * details report. mapItem reads item.details, matches its type against the imported type keys and
 * passes the details, cast to the class that branch expects, to a new mapper instance. Mappers for
 * payments and transfers also get the contracts list given to the constructor, and three fund
 * mappers get the item's own type string. Results are returned unchanged, so the chosen mapper
 * alone decides the output.
 */
package util.mapper2

import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType.*
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import com.eldevex.framework.error.exception.ServerDataException
import util.aob.DebitCardMapper
import util.aob.FundBuyMapper
import util.aob.FundSwitchMapper
import util.aob.FundTransferMapper
import util.aob.DirectDebitMapper
import util.mapping.loan.AmountMapper
import util.mapping.loan.IndicationMapper
import util.mapping.loan.InputMapper
import util.mapping.loan.LoanMapper
import util.mapping.loan.NameMapper
import util.mapping.payment.RequestToPaymentMapper
import util.mapping.payment.VCardRequestMapper
import util.mapping.transaction.TransactionMapper
import util.paymentmap.AmountSafeTransferMapper
import util.paymentmap.DebitCardLimitMapper
import util.paymentmap.InstantTransferMapper
import util.paymentmap.StandingOrderMapper
import util.paymentmap.TransferRequestMapper
import util.tasklist.details.results.OverdraftDecreaseDetails
import util.tasklist.details.results.OverdraftDetails
import util.tasklist.details.results.RobKidsDetails
import util.tasklist.details.results.StudentLimitDetails
import util.tasklist.payment.CreditTransferDetails
import util.tasklist.payment.TaskListDetailsInternationalPaymentResult
import util.tasklist.payment.TaskListDetailsPaymentLimitResult
import util.tasklist.payment.SepaStandingOrderDetails
import util.tasklist.payment.TaskListDetailsIntPaymentInstruction
import util.tasklistresult.TaskListDetailsDebitCardRequestResult
import util.tasklistresult.TaskListDetailsVirtualCardLimitResult
import util.tasklist.swi.TaskListDetailsSwiTransactionResult
import util.tasklist.TaskListDetailsGeoprofileResult
import util.tasklist.TaskListDetailsPIITransactionResult
import util.tasklist.TaskListDetailsRefundDirectDebitResult
import util.tasklist.TaskListDetailsROYTransactionResult
import util.tasklistdetails.TaskListDetailsAVOTransactionResult

/**
 * contracts is kept only to pass on to the mappers that take it; the class holds no other state,
 * so one instance can map any number of items.
 */
class TaskListDetailsMapper(private val contracts: List<Contract>) {
    /**
     * Gives null when the item has no details, an empty TaskListItemDetails when the type is null
     * or matches no branch, and otherwise whatever the chosen mapper returns. Nothing here throws
     * the declared exception directly; it can only come from the calls made.
     */
    @Throws(ServerDataException::class)
    fun mapItem(item: TaskListResult.SignItem): TaskListItemDetails? {
        //Set Details
        if (item.details != null) {
            // The details are read again in every branch instead of being kept in a local, hence
            // the repeated !! and casts.
            val type = item.details!!.getType()
            if (null != type) {
                when (type) {
                    MCD_TYPE_KEY -> {
                        // Only this branch passes the details without a cast, so this mapper
                        // receives them as their declared type.
                        return InputMapper().convert(item.details!!)
                    }

                    REQUEST_STUDENT_LIMIT_KEY -> {
                        // as? gives null instead of throwing when the details are not the expected
                        // class, so a type key paired with another details class reaches the
                        // mapper as null.
                        return AmountMapper().convert(item.details as? StudentLimitDetails)
                    }

                    OVERDRAFT_REQUEST_TYPE_KEY -> {
                        return LoanMapper().convert(item.details as? OverdraftDetails)
                    }

                    OVERDRAFT_DECREASE_REQUEST_TYPE_KEY -> {
                        return IndicationMapper().convert(item.details as? OverdraftDecreaseDetails)
                    }

                    CREDIT_TRASNFER_TYPE_KEY -> {
                        return InstantTransferMapper(contracts).convert(item.details as? CreditTransferDetails)
                    }

                    // Both standing order keys share one mapper and one details class.
                    FIXED_STANDING_ODER_TYPE_KEY, VARIABLE_STANDING_ODER_TYPE_KEY -> {
                        return StandingOrderMapper(contracts).convert(item.details as? SepaStandingOrderDetails)
                    }

                    INTERNATIONAL_PAYMENT_INSTRUCTION_TYPE_KEY -> {
                        return TransferRequestMapper(contracts).convert(item.details as? TaskListDetailsIntPaymentInstruction)
                    }

                    INTERNATIONAL_PAYMENT_TYPE_KEY -> {
                        return AmountSafeTransferMapper(contracts).convert(item.details as? TaskListDetailsInternationalPaymentResult)
                    }

                    AVO_ITRANSACTION_TYPE_KEY -> {
                        return TransactionMapper().convert(item.details as? TaskListDetailsAVOTransactionResult)
                    }

                    PII_TRANSACTION_TYPE_KEY -> {
                        // item.type is the sign item's own type, not the details type matched
                        // above; orEmpty turns a null into an empty string before it reaches the
                        // mapper.
                        return FundSwitchMapper(item.type.orEmpty()).convert(item.details as? TaskListDetailsPIITransactionResult)
                    }

                    ROY_TRANSACTION_TYPE_KEY -> {
                        return FundTransferMapper(item.type.orEmpty()).convert(item.details as? TaskListDetailsROYTransactionResult)
                    }

                    SWI_TRANSACTION_TYPE_KEY -> {
                        return FundBuyMapper(item.type.orEmpty()).convert(item.details as? TaskListDetailsSwiTransactionResult)
                    }

                    GEO_PROFILE_TYPE_KEY -> {
                        return DebitCardMapper().convert(item.details as? TaskListDetailsGeoprofileResult)
                    }

                    LIMIT_SETTING_TYPE_KEY -> {
                        return DebitCardLimitMapper().convert(item.details as? TaskListDetailsPaymentLimitResult)
                    }

                    REFUND_DIRECTDEBIT_TYPE_KEY -> {
                        return DirectDebitMapper(contracts).convert(item.details as? TaskListDetailsRefundDirectDebitResult)
                    }

                    DEBITCARD_REQUEST_TYPE_KEY -> {
                        return RequestToPaymentMapper().convert(item.details as? TaskListDetailsDebitCardRequestResult)
                    }

                    VIRTUAL_CARD_POST_LIMIT_TYPE_KEY -> {
                        return VCardRequestMapper().convert(item.details as? TaskListDetailsVirtualCardLimitResult)
                    }

                    REQUEST_ONLINE_BANKING_KEY -> {
                        return NameMapper().convert(item.details as? RobKidsDetails)
                    }

                    else -> {}
                }
            }
            // Reached when the type is null or unmatched: the caller gets a blank details object
            // rather than null, so null still means the item had no details at all.
            return TaskListItemDetails()
        }
        return null
    }
}
