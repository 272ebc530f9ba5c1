// Stand-in for ML Kit's Face (com.google.mlkit.vision.face, relocated here; ML Kit is not served): a
// detected face's box, head angles and eye-open and smile probabilities.
package util.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;
    private final Float eyeOpen;
    private final Float smiling;

    public Face(Rect boundingBox, Float eyeOpen, Float smiling) {
        this.boundingBox = boundingBox;
        this.eyeOpen = eyeOpen;
        this.smiling = smiling;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return 0f;
    }

    public float getHeadEulerAngleY() {
        return 0f;
    }

    public float getHeadEulerAngleZ() {
        return 0f;
    }

    public Float getLeftEyeOpenProbability() {
        return eyeOpen;
    }

    public Float getRightEyeOpenProbability() {
        return eyeOpen;
    }

    public Float getSmilingProbability() {
        return smiling;
    }
}
