/*
 * Lists the two QR code error kinds: out of band and invalid.
 */
package com.calrinor.nl.mobile.payments.modules.qr.ui.fragment

enum class QrCodeErrorType {
    OUT_OF_BAND,
    INVALID_QR
}
