// Stand-in for the facial capture SDK's UserAction (com.lanlazo facial capture, not served): what the
// user is asked to do next.
package com.lanlazo.facialcapture.controller.api

enum class UserAction {
    NONE,
    HOLD_STILL,
    SMILE,
    STOP_SMILE,
    PRESS_CAPTURE_BUTTON,
    NO_FACE,
    MULTIPLE_FACES,
    STRAIGHTEN_FACE,
    FACE_TOO_FAR,
    FACE_TOO_CLOSE,
    OPEN_EYES
}
