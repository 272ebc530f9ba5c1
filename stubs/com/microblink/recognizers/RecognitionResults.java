// Stands in for PhotoPay's RecognitionResults (MicroBlink SDK, not served): the results of one scan.
package com.microblink.recognizers;

public class RecognitionResults {

    private final BaseRecognitionResult[] recognitionResults;

    public RecognitionResults(BaseRecognitionResult[] recognitionResults) {
        this.recognitionResults = recognitionResults;
    }

    public BaseRecognitionResult[] getRecognitionResults() {
        return recognitionResults;
    }
}
