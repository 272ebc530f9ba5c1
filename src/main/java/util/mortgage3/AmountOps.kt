/*
 * Provides plus and minus on Amount, a shared zero-euro Amount, and conversion of nullable API
 * amount objects into Amount.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.AmountObject

private val ZERO_AMOUNT = Amount(0, Currency.EURO.code)

fun getZeroAmount(): Amount = ZERO_AMOUNT

/**
 * Adds onto a new Amount built from the receiver rather than onto the receiver itself; minus works
 * the same way.
 */
infix fun Amount.plus(amount: Amount) =
        Amount(this).apply { add(amount) }

infix fun Amount.minus(amount: Amount) =
        Amount(this).apply { subtract(amount) }

// Missing or unparsable amounts count as zero euro.
fun AmountObject?.fromAmountObject(): Amount = this
        ?.run { Amount.parse(amount, currencyCode) }
        ?: ZERO_AMOUNT
