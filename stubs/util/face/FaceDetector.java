// Stand-in for ML Kit's face detector (relocated here; ML Kit is not served, and the camera is a device):
// it reports one upright face centred in the image, as wide as the minimum face size asks (half the
// width by default), eyes open and not smiling; classification probabilities only when asked for.
package util.face;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.List;
import util.image.InputImage;

public class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        int size = Math.round(image.getWidth() * Math.max(options.minFaceSize, 0.5f));
        int left = (image.getWidth() - size) / 2;
        int top = (image.getHeight() - size) / 2;
        boolean classify = options.classificationMode == 2;
        Face face = new Face(new Rect(left, top, left + size, top + size), classify ? 0.95f : null, classify ? 0.05f : null);
        return Tasks.forResult(Collections.singletonList(face));
    }
}
