package com.calrinor.nl.mobile.payments.modules.imagecrop.data

/**
 * Different image sources can be handled by the crop feature.
 */
enum class ImageSource {
    /**
     * Parcels store the constant by name, so renaming one breaks reading values written under the
     * old name.
     */
    CAMERA, GALLERY
}
