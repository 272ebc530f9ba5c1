package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.google.gson.annotations.SerializedName
data class BusinessContactListResponse2(
    val businessContactList: BusinessContactList,
) : BaseAbnServerResult() {
    data class BusinessContactList(
        val businessContacts: List<BusinessContact2>,
    ) {
        /**
         * Each list element wraps its fields in a single businessContact property, so reaching
         * them takes businessContacts[i].businessContact.
         */
        data class BusinessContact2(
            val businessContact: BusinessContactDetail,
        ) {
            /**
             * Every property is non-null with no default, and bcNumber is a Long while bsn is an
             * Int.
             */
            data class BusinessContactDetail(
                @SerializedName("_resourceType") val resourceType: String,
                val appearanceType: String,
                val bcNumber: Long,
                val bsn: Int,
                val clientGroupCode: String,
                val dateOfBirth: String,
                val gender: String,
                val nationality: String,
                val serviceSegment: String,
                val shortName: String,
            )
        }
    }
}
