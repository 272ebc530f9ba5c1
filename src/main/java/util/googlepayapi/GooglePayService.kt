/*
 * Defines the suspending service operations for Google Pay enrollment, each returning a Result:
 * listing available Google Pay contracts, fetching a business contact by its number, and
 * pre-digitizing a card model into a token.
 */
package util.googlepayapi

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PredigitizationToken
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import util.vm.CardModel
import util.reload.Result

interface GooglePayService {

    suspend fun getAvailablePans(): Result<List<GooglePayContract>>

    suspend fun getBusinessContactForBc(bcNumber: String): Result<BusinessContact>

    suspend fun doPreDigitization(googlePayCardModel: CardModel): Result<PredigitizationToken>
}
