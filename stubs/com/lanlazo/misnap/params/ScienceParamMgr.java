// Stand-in for the MiSnap SDK's ScienceParamMgr (not served): the image-science settings of a job.
package com.lanlazo.misnap.params;

import org.json.JSONObject;

public class ScienceParamMgr extends BaseParamMgr {
    public ScienceParamMgr(JSONObject params) {
        super(params);
    }

    public boolean requestOCR() {
        return getOCRMode() != 0;
    }

    /** 0 no MRZ reading, 1 MRZ reading wanted, 2 MRZ reading required before capture. */
    public int getOCRMode() {
        return getIntParameterValueInRange("MiSnapOCRMode", 0, 2, isPassport() ? 1 : 0);
    }
}
