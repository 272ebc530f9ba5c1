/*
 * Holds workflow state shared by the fragments of one activity: the return intent, the latest
 * analyzed frame result and one-shot overlay events. Updates use postValue, so they may come from
 * any thread and reach observers on the main thread later. reset clears both the intent and the
 * frame result.
 */
package com.lanlazo.facialcapture.workflow

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlazo.facialcapture.controller.api.FacialCaptureUiResult
import com.lanlazo.facialcapture.workflow.api.OverlayFragmentResult

/**
 * A ViewModel that can contain any state and events both for the entire workflow and for the individual fragments.
 * Each fragment can obtain a reference via their parent Activity.
 */
class FacialCaptureViewModel : ViewModel() {

    /**
     * Read when building MibiData; while null, no capture mode parameter is added.
     */
    internal var originalCaptureMode: Int? = null

    private val _returnIntent = MutableLiveData<Intent>()
    internal val returnIntent: LiveData<Intent>
        get() = _returnIntent
    internal fun updateReturnIntent(value: Intent) {
        _returnIntent.postValue(value)
    }

    private val _analyzedFrameResultsEvents = MutableLiveData<FacialCaptureUiResult?>()
    internal val analyzedFrameFacialCaptureUiEvents: LiveData<FacialCaptureUiResult?>
        get() = _analyzedFrameResultsEvents
    internal fun updateAnalyzedFrameResult(value: FacialCaptureUiResult) {
        _analyzedFrameResultsEvents.postValue(value)
    }

    internal fun reset() {
        _returnIntent.postValue(null)
        _analyzedFrameResultsEvents.postValue(null)
    }

    internal fun resetAnalyzedFrameEvents() {
        _analyzedFrameResultsEvents.postValue(null)
    }

    internal val overlayFragmentEvents = MutableLiveData<SingleEvent<OverlayFragmentResult>>()

    /**
     * Only the first getValue call returns the content and later calls return null, so an event
     * re-delivered to a new observer is not handled twice.
     */
    class SingleEvent<out T>(private val content: T) {

        private var handled = false

        fun getValue() = if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
