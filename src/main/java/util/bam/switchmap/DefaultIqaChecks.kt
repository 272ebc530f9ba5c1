/*
 * Holds the five fallback face-quality checks that FacialCaptureParams uses when its setting is
 * missing or unparseable.
 */
package util.bam.switchmap

import com.lanlazo.facialcapture.controller.api.IqaCheck

object DefaultIqaChecks {
    @JvmStatic
    internal val requiredChecks = listOf(
        IqaCheck.FACE_PRESENT,
        IqaCheck.SINGLE_FACE,
        IqaCheck.STRAIGHT_FACE,
        IqaCheck.FACE_CLOSE_ENOUGH,
        IqaCheck.FACE_WITHIN_BOUNDS
    )
}
