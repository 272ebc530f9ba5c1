// Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common, relocated here; ML Kit is not served):
// an image to analyse, its size as the detector sees it (turned by the rotation) and its rotation.
package util.image;

import android.graphics.Bitmap;

public final class InputImage {
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(int width, int height, int rotationDegrees) {
        boolean turned = rotationDegrees == 90 || rotationDegrees == 270;
        this.width = turned ? height : width;
        this.height = turned ? width : height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap.getWidth(), bitmap.getHeight(), rotationDegrees);
    }

    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        return new InputImage(width, height, rotationDegrees);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
