package com.lanlazo.facialcapture.controller.api

// Image quality checks performed on a facial capture
internal enum class IqaCheck {
    FACE_PRESENT,
    SINGLE_FACE,
    STRAIGHT_FACE,
    FACE_CLOSE_ENOUGH,
    FACE_WITHIN_BOUNDS,
    EYES_OPEN;

    /**
     * Map this internal IQA check to a user action that can help fix a low quality capture
     */
    @JvmName("toUserAction")
    internal fun toUserAction(): UserAction =
        when (this) {
            FACE_PRESENT -> UserAction.NO_FACE
            SINGLE_FACE -> UserAction.MULTIPLE_FACES
            STRAIGHT_FACE -> UserAction.STRAIGHTEN_FACE
            // Each action names the failure: a failed closeness check means the face is too far.
            FACE_CLOSE_ENOUGH -> UserAction.FACE_TOO_FAR
            FACE_WITHIN_BOUNDS -> UserAction.FACE_TOO_CLOSE
            EYES_OPEN -> UserAction.OPEN_EYES
        }
}
