/*
 * The outcome of one analysis: either the passed checks with a display-space face box, or an
 * error.
 */
package com.lanlazo.facialcapture.science.api

import android.graphics.Rect

sealed class FaceAnalyzerResult
{
    data class Processed(
        val faceChecks: List<FaceCheck> = emptyList(),
        val scaledFaceBox: Rect = Rect(0, 0, 0, 0)
    ): FaceAnalyzerResult()

    data class Error(val error: FaceAnalyzerError): FaceAnalyzerResult()
}
