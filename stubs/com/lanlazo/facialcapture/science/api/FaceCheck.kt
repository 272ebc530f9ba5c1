// Stand-in for the facial capture SDK's FaceCheck (not served): the checks a face analysis passed.
package com.lanlazo.facialcapture.science.api

enum class FaceCheck {
    IS_FACE_FOUND,
    IS_FACE_WITHIN_MIN_FILL,
    IS_FACE_WITHIN_MIN_PADDING,
    IS_FACE_WITHIN_MAX_TILT,
    IS_WITH_EYES_OPEN,
    IS_MULTI_FACE_DETECTED,
    IS_SMILING
}
