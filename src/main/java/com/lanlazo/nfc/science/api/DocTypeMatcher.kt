/*
 * Classifies a raw document-type string: two checks compare it with fixed strings, while the
 * passport check defers to DocType.
 */
package com.lanlazo.nfc.science.api

import com.lanlazo.misnap.params.DocType

class DocTypeMatcher(private val rawDocType: String) {

    private val docType = DocType(rawDocType)

    fun isEId(): Boolean {
        return rawDocType == "PARAMETER_DOCTYPE_E_ID"
    }

    fun isPassport(): Boolean {
        return docType.isPassport
    }

    fun isEuDrivingLicence(): Boolean{
        return rawDocType == "PARAMETER_DOCTYPE_E_DL_EU"
    }
}
