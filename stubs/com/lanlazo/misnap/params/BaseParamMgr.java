// Stand-in for the MiSnap SDK's BaseParamMgr (com.lanlazo MiSnap, not served): reads a job's settings
// (JSON) with defaults, and records process-wide which settings were replaced by their defaults.
package com.lanlazo.misnap.params;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParamMgr {
    private static JSONObject changedValues = new JSONObject();
    protected final JSONObject params;

    public BaseParamMgr(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    public static synchronized JSONObject getChangedValues() {
        return changedValues;
    }

    public static synchronized void resetChangedValues() {
        changedValues = new JSONObject();
    }

    protected static synchronized void addToChangedValues(String name, Object value) {
        try {
            changedValues.put(name, value);
        } catch (JSONException e) {
            // A null or non-finite value is not recorded.
        }
    }

    /** The setting, or the default (recorded as changed) when it is missing, not a number or outside min..max. */
    protected int getIntParameterValueInRange(String name, int min, int max, int defaultValue) {
        if (!params.has(name)) {
            return defaultValue;
        }
        int value = params.optInt(name, Integer.MIN_VALUE);
        if (value < min || value > max) {
            addToChangedValues(name, defaultValue);
            return defaultValue;
        }
        return value;
    }

    public String getRawDocumentType() {
        return params.optString("MiSnapDocumentType", "");
    }

    public boolean isPassport() {
        return new DocType(getRawDocumentType()).isPassport();
    }

    public String getAppVersion() {
        return params.optString("AppVersion", "");
    }

    public int getImageDimensionMax() {
        return getIntParameterValueInRange("MiSnapImageDimensionMax", 550, 4000, 1600);
    }

    public int getImageQuality() {
        return getIntParameterValueInRange("MiSnapImageQuality", 0, 100, 50);
    }
}
