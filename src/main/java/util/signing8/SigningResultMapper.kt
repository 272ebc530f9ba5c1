/*
 * Summarises a signing response into a SigningResult. It walks every sign item of the basket,
 * counting items and failures and collecting item types, and copies the retry flag. It then adds
 * the constructor's hasSignedWithEdentifier flag and the cosigners found by CoSignersExtractor.
 * Missing response parts leave the defaults of a fresh SigningResult.
 */
package util.signing8

import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResponse
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.extensions.doNothing

/**
 * Mapper used to map json sign result information
 * to {@link SigningResult}
 */
class SigningResultMapper(private val hasSignedWithEdentifier: Boolean) : Converter<SigningResponse, SigningResult> {

    @Throws(ServerDataException::class)
    override fun convert(response: SigningResponse?): SigningResult {
        val signingResult = SigningResult()
        if (response != null) {
            val signingBasket = response.signingBasket
            if (signingBasket != null) {
                val signItemList = signingBasket.signItemList
                if (signItemList != null) {
                    for (signItemResult in signItemList) {
                        if (signItemResult != null) {
                            val updateStatus = signItemResult.signItem?.updateStatus
                            if (updateStatus != null) {
                                // Only an explicit false counts as a failure; a true or null
                                // indication leaves the failure count unchanged.
                                if (updateStatus.indicationUpdateSuccessful == true) {
                                    signingResult.doNothing()
                                } else if (updateStatus.indicationUpdateSuccessful == false) {
                                    signingResult.signItemFailuresAmount++
                                }
                            }
                            val type = signItemResult.signItem?.type
                            if (type != null) {
                                signingResult.signItemTypes.add(type)
                            }
                        }
                        // Counted for every list entry, even a null one, so the total can exceed
                        // the number of collected types. Example: entries [succeeded, null,
                        // failed] give a total of 3 and 1 failure.
                        signingResult.signItemTotalAmount++
                    }
                }
                val newChallengePossible = signingBasket.signingResult?.indicationNewChallengePossible
                if (newChallengePossible != null) {
                    signingResult.canRetry = newChallengePossible
                }
            }
        }
        signingResult.isSignedWithEdentifier = hasSignedWithEdentifier
        // Runs on the raw response, so cosigners come from the first sign item only, whatever the
        // loop above counted.
        signingResult.coSigners = CoSignersExtractor().convert(response)
        return signingResult
    }
}
