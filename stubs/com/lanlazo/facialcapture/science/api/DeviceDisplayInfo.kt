// Stand-in for the facial capture SDK's DeviceDisplayInfo (not served): the display and camera
// orientation a frame was taken with.
package com.lanlazo.facialcapture.science.api

class DeviceDisplayInfo(
    val deviceOrientation: Int,
    val cameraRotationDegrees: Int,
    isInDefaultOrientation: Boolean,
    isFrontCamera: Boolean,
    angle: Int,
    screenWidth: Int,
    screenHeight: Int
) {
    val usePortraitOrientation = isInDefaultOrientation
    val useFrontCamera = isFrontCamera
    /** Degrees the frame is turned by to stand upright. */
    val imageRotationAdjustment = angle
    val deviceWidth = screenWidth
    val deviceHeight = screenHeight
}
