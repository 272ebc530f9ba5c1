/*
 * Gives the paid share of the debt as a truncated percent; for example, 333 of 1000 cents gives
 * 33.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

object RepaymentProgress {
    fun percentPaid(totalDebt: Amount, payedAmount: Amount): Int =
        if (totalDebt.cents == 0L) 0
        else ((payedAmount.cents * 100) / totalDebt.cents).toInt()
}
