// Stand-in for the facial capture SDK's SmileCaptureMode (not served): asks for a smile, then to stop
// smiling, and captures the first neutral frame after the smile.
package com.lanlazo.facialcapture.controller.mode

import com.lanlazo.facialcapture.controller.api.IqaAnalyzerResult
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.science.api.FaceCheck
import com.lanlazo.facialcapture.science.api.Frame

class SmileCaptureMode : CaptureMode {
    private var smiled = false
    private var frame: Frame? = null

    override fun decideAction(frame: Frame, iqaAnalyzerResult: IqaAnalyzerResult): UserAction {
        val smiling = iqaAnalyzerResult.faceChecks.contains(FaceCheck.IS_SMILING)
        if (!smiled) {
            smiled = smiling
            return if (smiling) UserAction.STOP_SMILE else UserAction.SMILE
        }
        if (smiling) return UserAction.STOP_SMILE
        this.frame = frame
        return UserAction.NONE
    }

    override fun getFrame(): Frame? = frame

    override fun reset() {
        smiled = false
        frame = null
    }
}
