package com.lanlazo.facialcapture.controller.api

/**
 * Model indicating the state of capture
 */
sealed class CaptureState {
    /**
     * Objects carry no data and compare by identity.
     */
    object Running : CaptureState()
    object Stopped : CaptureState()
}
