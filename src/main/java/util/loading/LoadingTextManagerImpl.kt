/*
 * Rotates a loading-text index. After textDelayMs it publishes 0, then every textDurationMs it
 * advances the index modulo textCount until the job is cancelled.
 */
package util.loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingTextManagerImpl(
    private val textDurationMs: Long,
    private val textDelayMs: Long,
    private val textCount: Int,
) : LoadingTextManager {

    private var job : Job? = null

    private val textIndexState = MutableLiveData<Int>()
    override val textIndex = textIndexState as LiveData<Int>

    override fun startLoadingTimer(coroutineScope: CoroutineScope) {
        // Cancelling first keeps only one rotation running when start is called again.
        job?.cancel()
        job = coroutineScope.launch {
            // This block runs on the IO dispatcher, so it uses postValue rather than setting
            // value.
            withContext(Dispatchers.IO) {
                delay(textDelayMs)
                textIndexState.postValue(0)
            }
            iterateLoadingTimer(textDurationMs, textCount)
        }
    }

    override fun stopLoadingTimer() {
        job?.cancel()
    }

    internal suspend fun iterateLoadingTimer(textDurationMs: Long, textCount: Int) {
        delay(textDurationMs)
        // The value stays null until the posted 0 lands, and a null tick is skipped; with
        // textCount 3 the index runs 0, 1, 2, 0.
        val currentIndex = textIndexState.value
        if (currentIndex != null) {
            textIndexState.value = (currentIndex + 1) % textCount
        }

        // This never returns on its own; only cancelling the job, which delay checks, stops it.
        iterateLoadingTimer(textDurationMs, textCount)
    }
}
