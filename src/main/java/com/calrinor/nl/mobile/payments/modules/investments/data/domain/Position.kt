/*
 * Wraps one server position and exposes its fields as read-only properties that read through to
 * the wrapped info on each access. The primary constructor takes the amount and exchange name
 * already resolved. The other two constructors resolve them: one parses the value into an Amount
 * in the given currency and looks up the exchange name by code. The depot constructor first copies
 * a self-directed depot position into a new PositionInfo and then delegates to that one. quote and
 * delta choose between the last trade and closing quotes, and delta hands its result to
 * SignedValue for sign and colour.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain

import android.os.Parcelable
import androidx.annotation.PluralsRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PositionListResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundTypeMapper
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.QuoteObjectMapper
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.QuoteQualityMapper
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.android.parcel.Parcelize

/**
 * One position of an investment portfolio: the server's position, its value as an amount in the
 * portfolio currency and the name of its stock exchange.
 */
@Parcelize
class Position(
    private val info: PositionListResult.PositionInfo,
    val amount: Amount,
    val subtitle: String?,
    private var instrumentDetails: InstrumentDetails? = null
) : Parcelable {

    @Throws(ServerDataException::class)
    constructor(info: PositionListResult.PositionInfo, currencyCode: String, stockExchanges: Map<String, String>) :
            this(info, Amount.parse(info.value, currencyCode), stockExchanges[info.fund.stockExchangeCode])

    /** A position of the self-directed depot, mapped onto the server position above. */
    constructor(position: DepotPositionsResult.Position, currencyCode: String, stockExchanges: Map<String, String>) :
            this(PositionListResult.PositionInfo().apply {
                // PositionInfo keeps quantity as text, which is the form the quantity property
                // returns, so the depot quantity is stored through toString.
                quantity = position.quantity.toString()
                value = position.value
                this.currencyCode = position.currencyCode
                fund = PositionListResult.FundWithQuotes().apply {
                    code = position.fund.code
                    isinCode = position.fund.isinCode
                    stockExchangeCode = position.fund.stockExchangeCode
                    administrationUnit = position.fund.administrationUnit
                    shortName = position.fund.shortName
                    longName = position.fund.longName
                    // Each quote, the quote quality and the fund type go through a fresh mapper
                    // that turns the depot types into the ones PositionListResult uses.
                    closingQuote = QuoteObjectMapper().convert(position.fund.closingQuote)
                    lastTradeQuote = QuoteObjectMapper().convert(position.fund.lastTradeQuote)
                    quoteQuality = QuoteQualityMapper().convert(position.fund.quoteQuality)
                    fundType = FundTypeMapper().convert(position.fund.fundType)
                }
            }, currencyCode, stockExchanges)

    val isin: String get() = info.fund.isinCode
    val code: String get() = info.fund.code
    val name: String get() = info.fund.shortName
    val title: String get() = info.fund.longName
    val type: FMIType get() = info.fund.fundType
    val value: String get() = info.value
    val quantity: String get() = info.quantity
    val quoteCurrency: String? get() = info.currencyCode
    val unityAdministration: String get() = info.fund.administrationUnit
    /**
     * Derived from the same administrationUnit string as unityAdministration. Only the exact
     * string "ST" gives ST, so matching is case-sensitive.
     */
    val unit: Unit get() = Unit.fromJsonValue(info.fund.administrationUnit)

    /** The last trade quote when it is valid, otherwise the closing quote. */
    val quote: PositionListResult.QuoteValue
        get() = info.fund.lastTradeQuote?.takeIf { it.isValidQuote } ?: info.fund.closingQuote

    /** Change of the last trade against the closing quote, in percent. */
    val delta: SignedValue
        get() {
            val last = info.fund.lastTradeQuote
            val closing = info.fund.closingQuote
            // A percentage is computed only when both quotes are valid and the last trade is newer
            // than the closing quote. Example: closing 20.00 and last 21.00 give (21 − 20) / 20 ×
            // 100 = 5.0, which SignedValue shows as POSITIVE.
            if (last != null && last.isValidQuote && closing.isValidQuote && last.timeStamp > closing.timeStamp) {
                val closingValue = closing.value.toDouble()
                // The 0.005 threshold makes changes smaller than 0.005 percent in size show as
                // ZERO.
                return SignedValue((last.value.toDouble() - closingValue) / closingValue * 100, 0.005)
            }
            // Double.MAX_VALUE makes SignedValue.hasValue return false, so the screen can tell
            // that no change could be computed.
            return SignedValue(Double.MAX_VALUE, 0.005)
        }

    fun setInstrumentDetails(details: InstrumentDetails) {
        instrumentDetails = details
    }

    /**
     * Maps the administration unit string onto the plural string resource used to label the
     * quantity.
     */
    enum class Unit(private val jsonValue: String, @PluralsRes val textResourceId: Int) {
        ST("ST", R.plurals.investments_label_unitPieces),
        OTHER("", R.plurals.investments_label_unitOther);

        companion object {
            /** Null or unknown units map to OTHER. */
            @JvmStatic
            fun fromJsonValue(value: String?): Unit = values().firstOrNull { it.jsonValue == value } ?: OTHER
        }
    }

    enum class QuoteQuality { DELAYED_QUOTE, REALTIME_QUOTE, OTHER }
}
