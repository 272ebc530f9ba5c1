// Stand-in for the facial capture SDK's FacialCaptureWorkflowParamMgr (not served): the workflow's
// settings, each with its default.
package com.lanlazo.facialcapture.workflow.params;

import com.lanlazo.misnap.params.BaseParamMgr;
import org.json.JSONObject;

public class FacialCaptureWorkflowParamMgr extends BaseParamMgr {
    public FacialCaptureWorkflowParamMgr(JSONObject params) {
        super(params);
    }

    /** Milliseconds before an auto-capture session gives up. */
    public long getTimeoutDelay() {
        return getIntParameterValueInRange("FacialCaptureWorkflowTimeout", 0, 90000, 20000);
    }
}
