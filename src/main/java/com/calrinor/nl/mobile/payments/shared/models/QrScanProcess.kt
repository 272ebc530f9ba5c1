/*
 * Lists four kinds of QR scan process: general, welcome, login and overview.
 */
package com.calrinor.nl.mobile.payments.shared.models

public enum class QrScanProcess() {
    GENERAL_QR_CODE_SCAN,
    WELCOME_QR_CODE_SCAN,
    LOGIN_QR_CODE_SCAN, OVERVIEW_QR_CODE_SCAN,

}
