package util.ban

import com.lanlazo.misnap.params.BaseParamMgr
import org.json.JSONObject

class FacialCaptureGeometryParams(jobSettings: JSONObject) :
    BaseParamMgr(jobSettings) {

    /**
     * Returns the minimum horizontal fill in thousandths (500 = 50%).
     */
    fun getMinHorizontalFill(): Int {
        return getIntParameterValueInRange(
            "FacialCaptureMinHorizontalFill",
            0,
            1000,
            500
        )
    }

    /**
     * Returns the minimum padding in whole percentages (15 = 15%)
     */
    fun getMinPadding(): Int {
        return getIntParameterValueInRange(
            "FacialCaptureMinPadding",
            0,
            90,
            25
        )
    }


    /**
     * Returns the maximum allowed tilt (0-18)
     */
    fun getMaxTilt(): Int {
        return getIntParameterValueInRange(
            "FacialCaptureMaxTilt",
            0,
            18,
            18
        )
    }



}
