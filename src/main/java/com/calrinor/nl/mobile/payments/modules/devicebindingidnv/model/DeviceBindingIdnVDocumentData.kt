/*
 * Holds the document images and the selfie as strings for Moshi serialization; each property
 * starts null and can only be set through the update methods, since the setters are private.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model

import com.squareup.moshi.Json

/**
 * Holds the encoded document and selfie images.
 */
class DeviceBindingIdnVDocumentData {
    /**
     * Each Json name matches its property name, so renaming a property does not change the
     * serialized key.
     */
    @Json(name = "encodedDocumentImage")
    var encodedDocumentImage: String? = null
        private set

    @Json(name = "encodedDocumentImageSecond")
    var encodedDocumentImageSecond: String? = null
        private set

    @Json(name = "selfieImage")
    var selfieImage: String? = null
        private set

    fun updateSelfieImage(image: String) {
        selfieImage = image
    }

    fun updateEncodedDocumentImage(image: String) {
        encodedDocumentImage = image
    }

    fun updateEncodedDocumentImageSecond(image: String) {
        encodedDocumentImageSecond = image
    }
}
