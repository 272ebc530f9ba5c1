/*
 * Turns a fetched issuing request into IdinData using only the first product. It copies that
 * product's merchant names and available attribute sets, plus the logged-in user's opt-in flag.
 * resolveRequestType picks the request type by precedence. An empty product list throws a SERVER
 * ServerDataException before anything is read.
 */
package util.idinmapper

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinAttribute
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData.IdinRequestType
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSetType
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.idinresult.IssuingRequestInfoResult
import util.idinresult.IssuingRequestResult

class IdinIssuingRequestMapper : Converter<IssuingRequestResult, IdinData> {
    override fun convert(input: IssuingRequestResult): IdinData {
        if (input.issuingRequest.products.isEmpty()) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, "IdinRequestInfoResult has no products")
        }

        // Any products after index 0 are ignored.
        val product = input.issuingRequest.products[0]

        val attributeSets = mutableListOf<IdinAttribute>()

        // A null availableAttributeSets yields an empty list, and a set the adapter could not read
        // (null) is left out; each id is converted with toInt().
        product.availableAttributeSets?.filterNotNull()?.forEach { availableAttributeSet ->
            attributeSets.add(
                IdinAttribute(
                    id = availableAttributeSet.id.toInt(),
                    idinAttributeSetType = availableAttributeSet.attributeSetType,
                    attributeValue = availableAttributeSet.formattedDescription
                )
            )
        }

        // The first two IdinData arguments stay null here; the fifth is true when at least one
        // attribute set was requested.
        return IdinData(
            null,
            null,
            product.merchantName,
            product.merchantTradeName,
            product.requestedAttributeSets.isNotEmpty(),
            input.issuingRequest.loggedInUser.optIn.hasUserOptedIn,
            resolveRequestType(product),
            attributeSets
        )
    }

    /**
     * Checks run top to bottom, so document signing wins even when attribute sets are requested.
     * For example, exactly one requested set of type AGE_18_OR_OLDER gives AgeCheck, but that set
     * plus any other set gives Identification.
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
