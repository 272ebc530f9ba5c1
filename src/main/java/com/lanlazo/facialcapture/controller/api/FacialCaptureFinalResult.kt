package com.lanlazo.facialcapture.controller.api

import com.lanlazo.facialcapture.science.api.Frame

/**
 * Final result for Facial Capture
 *
 * @param finalFrame The final captured frame
 * @param warnings List of possible user actions
 */
data class FacialCaptureFinalResult (
    val finalFrame: Frame,
    val warnings: List<UserAction>
)
