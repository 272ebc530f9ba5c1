/*
 * Builds a list of cosigner results from a signing response, reading only the possible cosigners
 * of the first sign item in the basket. A null response, basket or sign item list, or an empty
 * list, yields an empty list.
 */
package util.signing8

import com.calrinor.nl.mobile.payments.shared.models.data.result.CoSignerResult
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResponse
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.extensions.doNothing

/**
 * Mapper used to extract cosigners
 * from a {@link SigningResponse}
 */
class CoSignersExtractor() : Converter<SigningResponse, List<CoSignerResult>> {

    @Throws(ServerDataException::class)
    override fun convert(response: SigningResponse?): List<CoSignerResult> {
        val coSigners = ArrayList<CoSignerResult>()
        val signingBasket = response?.signingBasket
        val signItemList = signingBasket?.signItemList
        if (signItemList?.isNotEmpty() == true) {
            val signItem0 = signItemList[0].signItem
            // Cosigner entries without a user are skipped; each kept user contributes its
            // salutation and user name.
            signItem0?.possibleCosigners?.forEach { item ->
                item.user?.let {
                    coSigners.add(CoSignerResult(it.salutation, it.userName))
                }
            }
        } else if (signItemList?.isNotEmpty() == false) {
            coSigners.doNothing()
        }
        return coSigners
    }
}
