/*
 * Refreshes an SdmMessageStore from an SdmMessageSource. executeAsync runs execute on the process
 * lifecycle's coroutine scope with the IO dispatcher, so the work continues independently of any
 * single screen.
 */
package util.sdmcache

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessageSource
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessageStore
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.reload.Result

class SdmCacheUpdater(
    private val sdmCache: SdmMessageStore,
    private val sdmRepository: SdmMessageSource
) {
    fun executeAsync(clearCache: Boolean = false) {
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch(DispatcherProvider.io) {
            execute(clearCache)
        }
    }

    suspend fun execute(clearCache: Boolean = false) {
        // With clearCache, the store is emptied before fetching, so a failed fetch leaves it
        // empty; without it, a failed fetch keeps the old messages.
        if (clearCache) {
            sdmCache.clear()
        }
        val result = sdmRepository.fetchMessages()
        if (result is Result.Success) {
            sdmCache.messages = result.value
        }
    }
}
