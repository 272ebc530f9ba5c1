// Stands in for MicroBlink's ScanResultListener (MicroBlink SDK, not served).
package com.microblink.view.recognition;

import com.microblink.recognizers.RecognitionResults;

public interface ScanResultListener {
    void onScanningDone(RecognitionResults results);
}
