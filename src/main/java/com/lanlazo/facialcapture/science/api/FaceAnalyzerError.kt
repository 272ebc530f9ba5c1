/*
 * The failure kinds that analyze returns, one for an unsupported format and one for each caught
 * exception class.
 */
package com.lanlazo.facialcapture.science.api

sealed class FaceAnalyzerError
{
    object InvalidImageFormat : FaceAnalyzerError()

    object AnalyzerInitialization : FaceAnalyzerError()

    object AnalyzerExecution : FaceAnalyzerError()

    object AnalyzerInterruption : FaceAnalyzerError()

    object AnalyzerProcessing : FaceAnalyzerError()
}
