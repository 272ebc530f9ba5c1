package util.camera2;

/**
 * Receives a picture captured on demand. CameraPreview forwards only non-null data.
 */
public interface PictureCallback {
    /**
     * Receives the bytes of a captured picture.
     * @param data the data bytes of the captured frame.
     */
    void onPictureTaken(byte[] data);
}
