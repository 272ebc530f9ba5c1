/*
 * Builds the acceptance body for an issuing request: one BANKID product parameter with the chosen
 * attribute set ids, wrapped in ProductParameters and set on a new IssuingRequest.
 */
package util.idinmapper

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.request.IdinProductType
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.request.IssuingRequest
import util.converter.Converter

class IdinRequestBodyMapper : Converter<List<Int>?, IssuingRequest> {
    override fun convert(input: List<Int>?): IssuingRequest {
        // A null list is sent as an empty id list rather than left unset.
        val attributeSetIds = input ?: emptyList();

        val productParameter = IssuingRequest.ProductParameter().apply {
            productType = IdinProductType.BANKID;
            chosenAttributeSetIds = attributeSetIds;
        }

        val productParameters = IssuingRequest.ProductParameters().apply {
            this.productParameters = listOf(productParameter)
        }

        return IssuingRequest().apply {
            issuingRequestAcceptance = productParameters
        }
    }
}
