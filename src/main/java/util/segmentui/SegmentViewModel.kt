/*
 * Loads the segments from SegmentRepository and hands them to ProfileSegmentUpdater, running on
 * the main dispatcher inside viewModelScope, so the work is cancelled when the ViewModel is
 * cleared.
 */
package util.segmentui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import util.profilesync.ProfileSegmentUpdater
import util.reload.Result
import util.dispatchers.DispatcherProvider
import util.segment.repository.SegmentRepository

class SegmentViewModel(
    private val segmentRepository: SegmentRepository,
    private val segmentStorageUseCase: ProfileSegmentUpdater
) : ViewModel() {

    /**
     * Loads the segments and stores them when loading succeeded.
     */
    fun init() {
        viewModelScope.launch(DispatcherProvider.main) {
            val segmentResult = segmentRepository.getSegments()
            // Any non-success Result is dropped silently, with nothing stored and no retry or
            // error state. Each init call launches another load.
            if (segmentResult is Result.Success) {
                segmentStorageUseCase.updateSegments(segmentResult.value)
            }
        }
    }
}
