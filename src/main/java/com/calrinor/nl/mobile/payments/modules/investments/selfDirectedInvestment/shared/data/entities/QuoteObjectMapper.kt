package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PositionListResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import util.converter.Converter

class QuoteObjectMapper : Converter<DepotPositionsResult.QuoteObject, PositionListResult.QuoteValue> {

    override fun convert(quoteObject: DepotPositionsResult.QuoteObject?): PositionListResult.QuoteValue {
        // A null quoteObject or value becomes the literal string "null" through Kotlin's nullable
        // toString, while the timestamp stays null.
        return PositionListResult.QuoteValue(
            quoteObject?.value.toString(),
            quoteObject?.timeStamp
        )
    }
}
