/*
 * Starts one preload per URL concurrently and waits for all of them, stopping the wait at a time
 * limit.
 */
package util.preload

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Use case to preload multiple images simultaneously with timeout.
 */
class PreloadImagesOrTimeoutUseCase(
    private val preloadImage: PreloadImageUseCase
) {
    /**
     * With the default 2000 ms and loads taking 500, 800 and 3000 ms, this returns at 2000 ms,
     * cancels the slow one and throws nothing.
     */
    suspend fun preloadImages(images: List<String>, timeoutMs: Long = 2000) {
        withTimeoutOrNull(timeoutMs) {
            preloadImagesSimultaneously(images)
        }
    }

    private suspend fun preloadImagesSimultaneously(images: List<String>) {
        coroutineScope {
            // An empty list launches nothing and returns at once.
            images.map { url ->
                launch { preloadImage.preload(url) }
            }.forEach { it.join() }
        }
    }
}
