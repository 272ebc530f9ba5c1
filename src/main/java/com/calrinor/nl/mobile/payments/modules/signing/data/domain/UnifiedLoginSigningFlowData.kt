/*
 * Lists the kinds of login and signing flow as plain enum constants.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain

enum class UnifiedLoginSigningFlowData {
    DIGI_SIGN,
    USER_TOKEN,
    DIRECT_SIGNING,
    DEEP_LINK,
    OUT_OF_BAND,
    DIRECT_LOGIN,
    QR_LOGIN,
    GRIP_LOGIN
}
