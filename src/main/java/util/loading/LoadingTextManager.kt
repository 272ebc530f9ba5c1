/*
 * Contract for a timer that publishes a rotating loading-text index as LiveData.
 */
package util.loading

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

interface LoadingTextManager {
    val textIndex: LiveData<Int>
    fun startLoadingTimer(coroutineScope: CoroutineScope)
    fun stopLoadingTimer()
}
