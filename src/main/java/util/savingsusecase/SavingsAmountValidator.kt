package util.savingsusecase

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import util.extensions.isZeroOrNull

class SavingsAmountValidator {

    /**
     * Checks if the savings target amount exceeds the balance amount.
     *
     * @param savingTargetAmount The amount set as the saving target.
     * @param balanceAmount The balance amount that the saving target is compared against.
     * @return `true` if the saving target amount exceeds the balance amount, `false` otherwise.
     */
    fun isTargetExceedingBalance(savingTargetAmount: Amount, balanceAmount: Amount): Boolean {
        // A zero or null target never counts as exceeding. Target 150 against balance 100 gives
        // true, 100 against 100 gives false, and 0 against -50 gives false.
        return compareAmounts(savingTargetAmount, balanceAmount)
    }

    /**
     * Compares two amounts to determine if the first amount exceeds the second amount.
     *
     * @param amount1 The first amount to compare.
     * @param amount2 The second amount to compare.
     * @return `true` if [amount1] is not zero and exceeds [amount2], `false` otherwise.
     */
    private fun compareAmounts(amount1: Amount, amount2: Amount): Boolean =
        !amount1.isZeroOrNull() && amount1.compareValue(amount2) > 0
}
