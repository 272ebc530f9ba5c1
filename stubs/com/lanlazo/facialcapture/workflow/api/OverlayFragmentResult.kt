// Stand-in for the facial capture SDK's OverlayFragmentResult (not served): how the overlay ends.
package com.lanlazo.facialcapture.workflow.api

enum class OverlayFragmentResult {
    CANCELLED
}
