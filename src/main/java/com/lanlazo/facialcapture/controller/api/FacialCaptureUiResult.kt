package com.lanlazo.facialcapture.controller.api

import android.graphics.Rect

/**
 * Intermediate facial capture analyze result for UI display
 *
 * @param scaledFaceBox Scaled bounding box of the face
 * @param userAction Possible action by the user
 */
data class FacialCaptureUiResult (
    val scaledFaceBox: Rect,
    val userAction: UserAction
)
