// Stands in for MicroBlink's QuadDetectorResult (MicroBlink SDK, not served): a detected
// four-cornered object.
package com.microblink.detectors.quad;

import com.microblink.detectors.DetectorResult;
import com.microblink.view.recognition.DetectionStatus;

public class QuadDetectorResult extends DetectorResult {

    public QuadDetectorResult(DetectionStatus detectionStatus) {
        super(detectionStatus);
    }
}
