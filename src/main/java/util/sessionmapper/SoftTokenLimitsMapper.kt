/*
 * Turns an optional soft-token options result into an AmountBundle with euro amounts. It reads
 * only the first option in the list, and a null result gives an unfilled bundle.
 */
package util.sessionmapper

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenOptionsResult
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

/**
 * A missing default display limit or remaining spending limit is mapped to 0,
 * a missing user set day limit stays null.
 */
class SoftTokenLimitsMapper : Converter<SoftTokenOptionsResult?, AmountBundle> {

    @Throws(ServerDataException::class)
    override fun convert(result: SoftTokenOptionsResult?): AmountBundle {
        val amount = AmountBundle()

        result?.let {
            // Only index 0 is used, and any later options are ignored. An empty option list throws
            // IndexOutOfBoundsException here instead of a ServerDataException.
            val softTokenLimitResult = it.softTokenOptionList.softTokenOptions[0]
            amount.original = Amount.parse(
                softTokenLimitResult.softTokenOption.bankLimit,
                Currency.EURO.code
            )
            // A non-null string is parsed with run on the receiver, and a null one falls through
            // the elvis to the zero amount.
            amount.available = softTokenLimitResult.softTokenOption.defaultDisplayLimit?.run {
                Amount.parse(this, Currency.EURO.code)
            } ?: run {
                Amount.parse("0", Currency.EURO.code)
            }
            // With no elvis fallback, a null userSetDayLimit leaves adjusted as null.
            amount.adjusted = softTokenLimitResult.softTokenOption.userSetDayLimit?.run {
                Amount.parse(this, Currency.EURO.code)
            }
            // The same zero fallback as for available applies here.
            amount.pending = softTokenLimitResult.softTokenOption.remainderSpendingLimit?.run {
                Amount.parse(this, Currency.EURO.code)
            } ?: run {
                Amount.parse("0", Currency.EURO.code)
            }
        }

        return amount
    }
}
