// Stands in for MicroBlink's DetectorResult (MicroBlink SDK, not served): what the detector found in
// a camera frame.
package com.microblink.detectors;

import com.microblink.view.recognition.DetectionStatus;

public class DetectorResult {

    private final DetectionStatus detectionStatus;

    public DetectorResult(DetectionStatus detectionStatus) {
        this.detectionStatus = detectionStatus;
    }

    public DetectionStatus getDetectionStatus() {
        return detectionStatus;
    }
}
