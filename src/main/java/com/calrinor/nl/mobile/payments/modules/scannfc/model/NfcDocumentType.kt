/*
 * Names four kinds of document as constants with no attached data.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc.model

enum class NfcDocumentType {
    PASSPORT,
    DRIVERS_LICENSE,
    ID,
    RESIDENCE_PERMIT
}
