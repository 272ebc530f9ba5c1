// Stands in for MicroBlink's MetadataSettings (MicroBlink SDK, not served): which metadata the
// recognizer reports.
package com.microblink.metadata;

public class MetadataSettings {

    private boolean detectionMetadataAllowed;

    public void setDetectionMetadataAllowed(boolean detectionMetadataAllowed) {
        this.detectionMetadataAllowed = detectionMetadataAllowed;
    }

    public boolean isDetectionMetadataAllowed() {
        return detectionMetadataAllowed;
    }
}
