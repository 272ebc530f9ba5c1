package util.api

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.eldevex.framework.error.exception.ServerDataException
import util.availablepans.ActivateGooglePayResult
import util.availablepans.AvailablePansResult
import util.availablepans.CardPredigitizationResult
import util.availablepans.TokenStatusResult
import util.digitization.model.GooglePayConfirmation
import util.digitization.model.GooglePayDeleteToken
import util.digitization.model.GooglePaySignItemsParams

/**
 * Backend calls that manage payment tokens.
 */
interface PaymentTokenService {
    
    @Throws(ServerDataException::class)
    fun getAvailablePans(): AvailablePansResult
    
    // Sign the cards for predigitization
    @Throws(ServerDataException::class)
    fun signItems(partyId: String, params: GooglePaySignItemsParams): ActivateGooglePayResult
    
    // Get the status of a predigitization request
    @Throws(ServerDataException::class)
    fun getDigitizationStatus(partyId: String, digitizationRequestId: String): CardPredigitizationResult
    
    // Get status of a payment token
    @Throws(ServerDataException::class)
    fun getPaymentTokenDetails(tokenId: String): TokenStatusResult
    
    // Confirm the digitization of a new token
    fun confirmDigitization(partyId: String, digitizedTokenId: String, params: GooglePayConfirmation): BaseAbnServerResult
    
    // Delete a payment token
    fun deletePaymentToken(params: GooglePayDeleteToken)
}
