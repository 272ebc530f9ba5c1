/*
 * Holds the fields of a push message after decryption; each one is nullable because any of them
 * may be absent, and toString renders them as labeled lines.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.data

data class DecryptedPushMessage(
    val defaultTitle: String?,
    val defaultBody: String?,
    val bcHash: String?,
    val abnData: String?,
    val alertType: String?
) {
    override fun toString(): String {
        return "Decrypted:\nType: $alertType\nTitle: $defaultTitle\nBody: $defaultBody\nBC hash: $bcHash\nEncrypted abn data json: $abnData\n\n"
    }
}
