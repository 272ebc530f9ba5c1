/*
 * Decides whether an indication buy order may be placed for an instrument by asking the matching
 * stock, fund or bond object in its details.
 */
package util.investments.impl

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails

class IndicationBuyPermissions {

    /**
     * The result starts as true and changes only when the matching detail object exists. A FUND
     * type with a null fmiFund returns true, and so does any type other than STOCK, FUND or BOND.
     */
    fun isIndicationBuyAllowed(
        fmiType: FMIType,
        fundAndQuoteDetails: InstrumentDetails,
    ): Boolean {
        var allowed = true
        when (fmiType) {
            FMIType.STOCK -> {
                val fmiStock = fundAndQuoteDetails.fmiStock
                if (fmiStock != null) allowed = fmiStock.isIndicationBuyOrderAllowed()
            }
            FMIType.FUND ->
                if (fundAndQuoteDetails.fmiFund != null) allowed =
                    fundAndQuoteDetails.fmiFund.isIndicationBuyOrderAllowed()
            FMIType.BOND ->
                if (fundAndQuoteDetails.fmiBond != null) allowed =
                    fundAndQuoteDetails.fmiBond.isIndicationBuyOrderAllowed()
            else -> {}
        }
        return allowed
    }
}
