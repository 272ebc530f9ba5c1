/*
 * Converts a depot quote quality to the domain Position.QuoteQuality. Delayed and realtime quotes
 * keep their meaning. A null input and UNAVAILABLE both become OTHER, so callers cannot tell the
 * two apart afterwards. Because the when covers every constant plus null, adding a source constant
 * forces a new branch here.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import util.converter.Converter
import util.extensions.identity

class QuoteQualityMapper : Converter<DepotPositionsResult.QuoteQuality, Position.QuoteQuality> {

    override fun convert(quoteQuality: DepotPositionsResult.QuoteQuality?): Position.QuoteQuality {
        return when (quoteQuality) {
            null -> Position.QuoteQuality.OTHER
            DepotPositionsResult.QuoteQuality.DELAYED_QUOTE -> Position.QuoteQuality.DELAYED_QUOTE
            DepotPositionsResult.QuoteQuality.REALTIME_QUOTE -> Position.QuoteQuality.REALTIME_QUOTE
            DepotPositionsResult.QuoteQuality.UNAVAILABLE -> Position.QuoteQuality.OTHER
        }.identity()
    }
}
