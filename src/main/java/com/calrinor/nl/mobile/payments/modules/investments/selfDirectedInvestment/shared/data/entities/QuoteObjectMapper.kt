package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PositionListResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import util.converter.Converter

class QuoteObjectMapper : Converter<DepotPositionsResult.QuoteObject, PositionListResult.QuoteValue> {

    override fun convert(quoteObject: DepotPositionsResult.QuoteObject?): PositionListResult.QuoteValue {
        // A null quoteObject or value gives an empty value, which isValidQuote counts as no quote;
        // a null quoteObject also leaves the timestamp null.
        return PositionListResult.QuoteValue(
            quoteObject?.value?.toString().orEmpty(),
            quoteObject?.timeStamp
        )
    }
}
