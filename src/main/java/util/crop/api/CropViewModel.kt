/*
 * Crop screen contract: events enter through handleEvent, and results come out as observable
 * state.
 */
package util.crop.api

import androidx.lifecycle.LiveData
import util.crop.state.CropEvent
import util.crop.state.CropState

interface CropViewModel {
    val state: LiveData<CropState>

    fun handleEvent(event: CropEvent)
}
