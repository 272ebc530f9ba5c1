/*
 * Turns an optional soft-token day-limit result into an AmountBundle by parsing each of its four
 * limit strings as a euro amount.
 */
package util.sessionmapper

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenLimitResult
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

class SoftTokenDayLimitMapper : Converter<SoftTokenLimitResult?, AmountBundle> {

    @Throws(ServerDataException::class)
    override fun convert(limit: SoftTokenLimitResult?): AmountBundle {
        // The bundle is created before the null check, so a null limit returns a bundle with
        // untouched defaults rather than throwing.
        val amount = AmountBundle()

        limit?.let {
            val softTokenDayLimit = it.softToken.softTokenDayLimit

            // The mapping is bankLimit to original, defaultDisplayLimit to available, userSetLimit
            // to adjusted and remainderSpendingLimit to pending. SoftTokenLimitsMapper uses the
            // same pairing.
            amount.original = Amount.parse(softTokenDayLimit.bankLimit, Currency.EURO.code)
            amount.available = Amount.parse(softTokenDayLimit.defaultDisplayLimit, Currency.EURO.code)
            amount.adjusted = Amount.parse(softTokenDayLimit.userSetLimit, Currency.EURO.code)
            amount.pending = Amount.parse(softTokenDayLimit.remainderSpendingLimit, Currency.EURO.code)
        }

        return amount
    }
}
