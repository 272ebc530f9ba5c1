/*
 * Decides whether a Tikkie request may be offered for a contract. The contract must allow debit
 * transfers without the limited option, and the balance must pass a check against minimum and
 * maximum limits read as strings through the translations lookup. The tool launcher must also
 * report an accepted Tikkie app status. The checks run in that order and stop at the first false.
 */
package util.payments

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItemStatus
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.Contract.ContractTransferOption
import util.push3.ToolLauncher
import util.text2.Translations

/**
 * Eligibility check for the Tikkie requests.
 */
class TikkieEligibility(
    private val funcBundleManager: Translations,
    private val constellationPresenter: ToolLauncher
) {
    fun isEligible(
        contract: Contract,
        balance: Amount?
    ): Boolean {
        // Both limits are loaded on every call that gets past the transfer check.
        return isTransferAllowed(contract) &&
                isWithinLimits(
                    balance,
                    loadLimit("TIKKIE_ALLOWED_MIN_AMOUNT_IN_CENTS"),
                    loadLimit("TIKKIE_ALLOWED_MAX_AMOUNT_IN_CENTS")
                ) && isTikkieAvailable()
    }

    private fun isTikkieAvailable(): Boolean {
        val result = constellationPresenter.getInstallStatus(ToolItem.TIKKIE_APP)
        return when (result) {
            // Only these two statuses count as available; any other status returned for the app
            // gives false.
            ToolItemStatus.INSTALLED,
            ToolItemStatus.NOT_INSTALLED -> {
                true
            }
            else -> {
                false
            }
        }
    }

    private fun isTransferAllowed(contract: Contract): Boolean {
        return contract.isSignableEuroAccount() &&
            contract.hasTransferOption(ContractTransferOption.TRANSFER_DEBIT) &&
            !contract.hasTransferOption(ContractTransferOption.LIMITED_TRANSFER_DEBIT)
    }

    private fun isWithinLimits(
        balance: Amount?,
        minRequestAmount: Amount?,
        maxRequestAmount: Amount?
    ): Boolean {
        // Returns false unless all three amounts are present and the balance is not positive, for
        // example when the max limit is missing or the balance is 1 cent.
        return if (listOf(balance, minRequestAmount, maxRequestAmount)
            .all { it != null } && !balance!!.isPositive
        ) {
            minRequestAmount?.negate()
            maxRequestAmount?.negate()

            (balance.compareValue(minRequestAmount!!) <= 0
                && balance.compareValue(maxRequestAmount!!) >= 0)
        } else {
            false
        }
    }

    private fun loadLimit(config: String): Amount? {
        // The limit is read as a string for the given key; a null, empty or non-numeric value
        // gives no limit, and the catch returns null from loadLimit directly.
        val limit = funcBundleManager.getCurrentLanguageString(config)

        return if (limit != null) {
            val value: Long? = if (limit.isNotEmpty()) {
                try {
                    limit.toLong()
                } catch (e: NumberFormatException) {
                    return null
                }
            } else {
                null
            }
            val amount = value?.let { Amount(value, CurrencyRegistry.DEFAULT_CODE) }

            // Zero and negative limits are discarded, so "500" becomes an Amount of 500 in the
            // default currency while "0" or "-5" gives null, which makes isWithinLimits return
            // false.
            if (amount != null && (amount.isZero || amount.isNegative)) {
                null
            } else {
                amount
            }
        } else {
            null
        }
    }

    companion object
}
