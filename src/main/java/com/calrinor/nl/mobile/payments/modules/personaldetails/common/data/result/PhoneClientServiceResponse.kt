package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * Data class representing a phone client service response.
 *
 * This class holds the phone client service request out information.
 *
 * @property phoneClientServiceRequest Phone client service request out associated with the response.
 */
data class PhoneClientServiceResponse(
    @Json(name = "phoneClientServiceRequest") val phoneClientServiceRequest: PhoneClientServiceRequestOut,
)
