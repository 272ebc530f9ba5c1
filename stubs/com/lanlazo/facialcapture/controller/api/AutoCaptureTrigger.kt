// Stand-in for the facial capture SDK's AutoCaptureTrigger (not served): what takes the picture in
// auto-capture mode.
package com.lanlazo.facialcapture.controller.api

enum class AutoCaptureTrigger {
    SMILE,
    IQA_ONLY
}
