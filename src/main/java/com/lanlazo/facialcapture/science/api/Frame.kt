/*
 * One camera image with its bytes, size, ImageFormat code and display info.
 */
package com.lanlazo.facialcapture.science.api

data class Frame(
    val imageBytes: ByteArray,
    val width: Int,
    val height: Int,
    val imageFormat: Int,
    val deviceDisplayInfo: DeviceDisplayInfo
)
