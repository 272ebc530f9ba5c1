// Stand-in for ML Kit's FaceDetection (relocated here; ML Kit is not served): hands out detectors.
package util.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
