package com.calrinor.nl.mobile.payments.modules.imagecrop.ui.cropview

import android.graphics.RectF

/**
 * Describes the result of a crop action in a CropImageView.
 */
data class CropTransformation(
    var size: SizeF = SizeF(),

    var crop: RectF = RectF())
