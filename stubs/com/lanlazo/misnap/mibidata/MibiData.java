// Stand-in for the MiSnap SDK's MibiData (not served): the process-wide record of a capture session
// (versions, device and camera facts, settings, warnings, optional document data and the timed UXP
// events), returned as JSON by getMibiData().
package com.lanlazo.misnap.mibidata;

import android.os.Build;
import android.os.SystemClock;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MibiData {
    private static final MibiData INSTANCE = new MibiData();

    private JSONObject fields;
    private JSONObject parameters;
    private JSONObject changedParameters;
    private JSONObject optionalData;
    private JSONArray uxp;
    private long start;

    private MibiData() {
        resetMibi();
    }

    public static MibiData getInstance() {
        return INSTANCE;
    }

    public synchronized void resetMibi() {
        fields = new JSONObject();
        parameters = new JSONObject();
        changedParameters = new JSONObject();
        optionalData = new JSONObject();
        uxp = new JSONArray();
        start = SystemClock.elapsedRealtime();
    }

    private synchronized MibiData set(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            // A non-finite number is not recorded.
        }
        return this;
    }

    public MibiData setAppVersion(String v) { return set("AppVersion", v); }
    public MibiData setSDKVersion(String v) { return set("SDKVersion", v); }
    public MibiData setMiSnapVersion(String v) { return set("MiSnapVersion", v); }
    public MibiData setServerVersion(String v) { return set("ServerVersion", v); }
    public MibiData setDocument(String v) { return set("Document", v); }
    public MibiData setAutocapture(String v) { return set("Autocapture", v); }
    public MibiData setTorch(String v) { return set("Torch", v); }
    public MibiData setOrientation(String v) { return set("Orientation", v); }
    public MibiData setMiSnapResultCode(String v) { return set("MiSnapResultCode", v); }
    public MibiData setWarnings(JSONArray v) { return set("Warnings", v); }
    public MibiData setImageWidth(int v) { return set("ImageWidth", v); }
    public MibiData setImageHeight(int v) { return set("ImageHeight", v); }
    public MibiData set1080p(boolean v) { return set("1080p", v ? "1" : "0"); }
    public MibiData set720p(boolean v) { return set("720p", v ? "1" : "0"); }
    public MibiData setAutofocus(boolean v) { return set("Autofocus", v ? "1" : "0"); }
    public MibiData setContVideoFocus(boolean v) { return set("ContVideoFocus", v ? "1" : "0"); }
    public MibiData setContPictureFocus(boolean v) { return set("ContPictureFocus", v ? "1" : "0"); }

    public synchronized MibiData addParameters(JSONObject params) {
        copy(params, parameters);
        return this;
    }

    public synchronized MibiData addParameter(String name, String value) {
        try {
            parameters.put(name, value);
        } catch (JSONException e) {
            // Not recorded.
        }
        return this;
    }

    public synchronized MibiData removeParameter(String name) {
        parameters.remove(name);
        return this;
    }

    public synchronized MibiData addChangedParameters(JSONObject changed) {
        copy(changed, changedParameters);
        return this;
    }

    public synchronized MibiData addOptionalData(String name, String value) {
        try {
            optionalData.put(name, value);
        } catch (JSONException e) {
            // Not recorded.
        }
        return this;
    }

    public MibiData addUXPEvent(String event) {
        return addUXPEvent(event, null);
    }

    public synchronized MibiData addUXPEvent(String event, String value) {
        JSONArray entry = new JSONArray().put(event).put(SystemClock.elapsedRealtime() - start);
        if (value != null) entry.put(value);
        uxp.put(entry);
        return this;
    }

    public synchronized String getMibiData() throws MibiDataException {
        try {
            JSONObject out = new JSONObject(fields.toString());
            out.put("MibiVersion", "1.4");
            out.put("Device", Build.MANUFACTURER + " " + Build.MODEL);
            out.put("OS", "Android " + Build.VERSION.RELEASE);
            out.put("Parameters", parameters);
            out.put("Changed Parameters", changedParameters);
            out.put("OptionalData", optionalData);
            out.put("UXP", uxp);
            return out.toString();
        } catch (JSONException e) {
            throw new MibiDataException(e);
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) return;
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                // Not copied.
            }
        }
    }
}
