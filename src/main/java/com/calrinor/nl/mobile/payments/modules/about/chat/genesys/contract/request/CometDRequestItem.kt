/*
 * Models one CometD request as Moshi-mapped data classes. An envelope with channel, client id and
 * message id wraps a Data payload, which can carry a nested UserData block. Each @Json annotation
 * fixes the JSON key, so a Kotlin property name can differ from its key on the wire.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request

import com.squareup.moshi.Json

/**
 * All four envelope fields are non-null and have no defaults, so every item must be built with a
 * channel, clientId, data and id.
 */
data class CometDRequestItem(
    @Json(name = "channel") val channel: String,
    @Json(name = "clientId") val clientId: String,
    @Json(name = "data") val data: Data,
    @Json(name = "id") val id: String
) {
    /**
     * Only operation and secureKey are required. Every other field defaults to null, so a caller
     * sets just the fields a given operation uses, such as message and messageType.
     */
    data class Data(
        @Json(name = "emailAddress") val emailAddress: String? = null,
        @Json(name = "message") val message: String? = null,
        @Json(name = "messageType") val messageType: String? = null,
        @Json(name = "operation") val operation: String,
        @Json(name = "secureKey") val secureKey: String,
        @Json(name = "subject") val subject: String? = null,
        @Json(name = "firstName") val firstName: String? = null,
        @Json(name = "lastName") val lastName: String? = null,
        @Json(name = "nickname") val nickname: String? = null,
        @Json(name = "customerType") val customerType: String? = null,
        @Json(name = "text") val text: String? = null,
        @Json(name = "userData") val userData: UserData? = null,
        @Json(name = "transcriptPosition") val transcriptPosition: Int? = null
    )

    /**
     * Both os and appVersion are required strings with no defaults.
     */
    data class InitContext(
        @Json(name = "os") val os: String,
        @Json(name = "appVersion") val appVersion: String
    )

    /**
     * Every field is optional and defaults to null. Keys keep the server's mixed spelling:
     * gCTILanguageCode is sent as GCTI_LanguageCode, and genesysOS as _genesys_OS.
     */
    data class UserData(
        @Json(name = "GCTI_LanguageCode") val gCTILanguageCode: String? = null,
        @Json(name = "_genesys_browser") val genesysBrowser: String? = null,
        @Json(name = "_genesys_OS") val genesysOS: String? = null,
        @Json(name = "_genesys_pageTitle") val genesysPageTitle: String? = null,
        @Json(name = "_genesys_referrer") val genesysReferrer: String? = null,
        @Json(name = "_genesys_source") val genesysSource: String? = null,
        @Json(name = "_genesys_url") val genesysUrl: String? = null,
        @Json(name = "Domain") val domain: String? = null,
        @Json(name = "SMSession") val smSession: String? = null,
        @Json(name = "appVersion") val appVersion: String? = null,
        @Json(name = "GCTI_Chat_AsyncMode") val gCTI_Chat_AsyncMode: String? = null,
        @Json(name = "chatStartedPathname") val chatStartedPathname: String? = null,
        @Json(name = "push_notification_deviceid") val pushNotificationDeviceId: String? = null,
        @Json(name = "push_notification_type") val pushNotificationType: String? = null,
        @Json(name = "chatprotocol") val chatProtocol: String? = null,
        @Json(name = "initContext") val initContext: String? = null
    )
}
