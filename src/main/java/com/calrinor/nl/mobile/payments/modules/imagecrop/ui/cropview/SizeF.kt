/*
 * Holds a float width and height, gives them truncated to pixels, and centres a content size
 * inside itself.
 */
package com.calrinor.nl.mobile.payments.modules.imagecrop.ui.cropview

import android.graphics.RectF

/**
 * Float-version of Size
 */
data class SizeF(var width: Float = 0f,
                 var height: Float = 0f) {

    // Truncated to whole pixels
    val widthPixels: Int
        get() = width.toInt()
    val heightPixels: Int
        get() = height.toInt()

    /**
     * Example: this 100x80 with content 60x40 gives RectF(20, 20, 80, 60); larger content gives
     * negative offsets.
     */
    fun getCenteredCropRect(contentSize: SizeF): RectF {
        val dx = (width - contentSize.width) / 2
        val dy = (height - contentSize.height) / 2
        return RectF(dx, dy, dx + contentSize.width, dy + contentSize.height)
    }
}
