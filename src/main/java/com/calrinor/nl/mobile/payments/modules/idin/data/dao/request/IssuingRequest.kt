package com.calrinor.nl.mobile.payments.modules.idin.data.dao.request

import com.google.gson.annotations.SerializedName
/**
 * Every field defaults to null, so a request can be built empty and filled in afterwards.
 */
data class IssuingRequest(
    @field:SerializedName("IssuingRequestAcceptance")
    var issuingRequestAcceptance: ProductParameters? = null
) {

    data class ProductParameters(
        var productParameters: List<ProductParameter>? = null
    )

    data class ProductParameter(
        var productType: IdinProductType? = null,
        var chosenAttributeSetIds: List<Int>? = null
    )
}
