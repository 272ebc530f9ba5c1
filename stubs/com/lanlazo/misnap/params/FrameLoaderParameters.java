// Stand-in for the MiSnap SDK's FrameLoaderParameters (not served): where injected frames come from
// instead of the camera (generator 0 a simulated camera, 1 asset frames), their file type and location,
// and the screen orientation to use.
package com.lanlazo.misnap.params;

import org.json.JSONObject;

public class FrameLoaderParameters {
    private final JSONObject json;

    public FrameLoaderParameters(JSONObject json) {
        this.json = json;
    }

    public int getGeneratorType() {
        return json.optInt("GeneratorType", 0);
    }

    public String getPath() {
        return json.optString("Path", "");
    }

    public int getFileType() {
        return json.optInt("FileType", 0);
    }

    public int getFileLocation() {
        return json.optInt("FileLocation", 0);
    }

    public int getOrientation() {
        return json.optInt("Orientation", 1);
    }
}
