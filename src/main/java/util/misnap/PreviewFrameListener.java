/*
 * Callback contract for camera frames: handlePreviewFrame receives raw preview bytes with their
 * layout, and handleManuallyCapturedFrame receives a manual capture.
 */
package util.misnap;

public interface PreviewFrameListener {


    void handlePreviewFrame(
            byte[] data,
            int height,
            int width,
            int bytesPerRow,
            int bytesPerPixel,
            int orientation);


    void handleManuallyCapturedFrame(
            byte[] data,
            int height,
            int width,
            int cameraFacing,
            int bytesPerPixel);}
