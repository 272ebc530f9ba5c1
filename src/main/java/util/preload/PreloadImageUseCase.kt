/*
 * Loads one URL through Coil's default loader on the IO dispatcher and suspends until it finishes,
 * which warms the cache for later display.
 */
package util.preload

import android.content.Context
import coil.request.ImageRequest
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import coil.Coil

/**
 * Use case to preload a single image into cache.
 */
class PreloadImageUseCase(
    private val context: Context
) {
    suspend fun preload(url: String) {
        withContext(DispatcherProvider.io) {
            val request = ImageRequest.Builder(context)
                .data(url)
                .build()
            // await keeps the caller suspended for the whole load, not just the enqueue.
            Coil.imageLoader(context).enqueue(request).await()
        }
    }
}
