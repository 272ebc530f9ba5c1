// Stand-in for the facial capture SDK's CaptureMode (not served): decides the next user action from a
// good frame, and holds the frame to capture once it returns NONE.
package com.lanlazo.facialcapture.controller.mode

import com.lanlazo.facialcapture.controller.api.IqaAnalyzerResult
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.science.api.Frame

interface CaptureMode {
    fun decideAction(frame: Frame, iqaAnalyzerResult: IqaAnalyzerResult): UserAction

    fun getFrame(): Frame? = null

    fun reset() {}
}
