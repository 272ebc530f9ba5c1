// Stand-in for ML Kit's FaceDetectorOptions (relocated here; ML Kit is not served). The shortened
// builder setters the code calls: b(int) landmark mode, a(int) classification mode (2 = all, which
// gives eye-open and smile probabilities).
package util.face;

public class FaceDetectorOptions {
    final int classificationMode;
    final float minFaceSize;

    private FaceDetectorOptions(int classificationMode, float minFaceSize) {
        this.classificationMode = classificationMode;
        this.minFaceSize = minFaceSize;
    }

    public static class Builder {
        private int landmarkMode = 1;
        private int classificationMode = 1;
        private float minFaceSize = 0.1f;

        public Builder b(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder a(int mode) {
            classificationMode = mode;
            return this;
        }

        public Builder setMinFaceSize(float size) {
            minFaceSize = size;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(classificationMode, minFaceSize);
        }
    }
}
