/*
 * Moshi decodes the business contact response into these nested classes, one per JSON object: a
 * businessContactList holding a businessContacts array, whose items each wrap a businessContact
 * object carrying bcNumber and shortName.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.bcselector.data.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

data class BusinessContactListResponse(
    @Json(name = "businessContactList") val businessContactList: BusinessContactList// Required
) : BaseAbnServerResult() {

    data class BusinessContactList(
        @Json(name = "businessContacts") val businessContacts: List<BusinessContact>// Required
    ) {

        /**
         * This wrapper and its nested class share the name BusinessContact, so code outside must
         * qualify which one it means.
         */
        data class BusinessContact(
            @Json(name = "businessContact") val businessContact: BusinessContact// Required
        ) {

            data class BusinessContact(
                @Json(name = "bcNumber") val bcNumber: Long,// Required
                @Json(name = "shortName") val shortName: String// Required
            )
        }
    }
}
