/*
 * Callback that hands each raw preview frame's bytes to its implementer.
 */
package util.camera2;

public interface PreviewCallback {
    void onPreviewFrame(byte[] frame);
}
