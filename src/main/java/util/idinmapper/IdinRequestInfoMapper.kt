/*
 * Turns request info into IdinData from the first product only, like IdinIssuingRequestMapper does
 * for a fetched request. Here the return URL is parsed into a Uri and the opt-in flag is fixed to
 * false. The request type follows the same order: document signing, then login when nothing is
 * requested, then age check, else identification. An empty product list throws a SERVER
 * ServerDataException.
 */
package util.idinmapper

import android.net.Uri

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinAttribute
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData.IdinRequestType
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSetType
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.idinresult.IssuingRequestInfoResult

class IdinRequestInfoMapper : Converter<IssuingRequestInfoResult, IdinData> {
    override fun convert(input: IssuingRequestInfoResult): IdinData {
        if (input.issuingRequestInfo.products.isEmpty()) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, "IdinRequestInfoResult has no products")
        }
        val product = input.issuingRequestInfo.products[0]

        val attributeSets = mutableListOf<IdinAttribute>()

        // Every entry is read directly; there is no filtering of null entries as in
        // IdinIssuingRequestMapper, and each id goes through toInt().
        product.availableAttributeSets?.forEach { availableAttributeSet ->
            attributeSets.add(
                IdinAttribute(
                    id = availableAttributeSet.id.toInt(),
                    idinAttributeSetType = availableAttributeSet.attributeSetType,
                    attributeValue = availableAttributeSet.formattedDescription
                )
            )
        }

        // The sixth argument, which IdinIssuingRequestMapper fills from the user's opt-in flag, is
        // always false here.
        return IdinData(
            null,
            Uri.parse(input.issuingRequestInfo.returnUrl),
            product.merchantName,
            product.merchantTradeName,
            product.requestedAttributeSets.isNotEmpty(),
            false,
            resolveRequestType(product),
            attributeSets
        )
    }

    /**
     * Repeats the request-type rules of IdinIssuingRequestMapper, so both paths classify the same
     * product alike only while the two copies stay identical.
     */
    private fun resolveRequestType(product: IssuingRequestInfoResult.ProductDetails): IdinRequestType {
        return when {
            product.isDocumentSigningRequested == true -> IdinRequestType.DocumentSigning
            product.requestedAttributeSets.isNullOrEmpty() -> IdinRequestType.Login
            product.requestedAttributeSets.size == 1 && product.requestedAttributeSets[0].attributeSetType == IdinAttributeSetType.AGE_18_OR_OLDER -> IdinRequestType.AgeCheck
            else -> IdinRequestType.Identification
        }
    }
}
