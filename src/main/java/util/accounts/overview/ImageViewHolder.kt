/*
 * Base holder that loads images by URL, checking a shared in-memory LRU cache before asking Coil.
 * loadDrawable first cancels any request still pending on this holder. It returns a cached
 * drawable at once when there is one; otherwise it enqueues a Coil request whose target stores the
 * result in the cache before calling success. Subclasses implement bind, and the adapter assigns
 * imageCache after creating each holder.
 */
package util.accounts.overview

import android.graphics.drawable.Drawable
import android.util.LruCache
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import coil.Coil

abstract class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Stays null until the adapter sets it. While it is null, every load goes to Coil and results
     * are not stored.
     */
    var imageCache: LruCache<String, Drawable>? = null

    private var pendingRequest: Disposable? = null

    fun loadDrawable(
            url: String,
            success: (drawable: Drawable) -> Unit = {},
            failure: () -> Unit = {}) {
        cancelImageLoad()

        // success returns Unit, which is not null, so the request runs only on a cache miss or
        // when there is no cache. Coil's own memory and disk caches are off, so imageCache is the
        // only cache.
        imageCache?.get(url)?.let(success) ?: ImageRequest.Builder(itemView.context)
                .data(url)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .diskCachePolicy(CachePolicy.DISABLED)
                .target(ImageLoadTarget(failure, this, url, success))
                .build()
                .let { request ->
                    pendingRequest = Coil.imageLoader(itemView.context).enqueue(request)
                }
    }

    // A holder rebound without a URL cancels the earlier request, so it gets no stale image.
    fun cancelImageLoad() {
        pendingRequest?.dispose()
    }

    abstract fun bind(item: AccountItemUiModel)

    private class ImageLoadTarget(
            private val failure: () -> Unit,
            private val holder: ImageViewHolder,
            private val url: String,
            private val success: (drawable: Drawable) -> Unit) : Target {
        // The error drawable is ignored, and failure takes no arguments.
        override fun onError(error: Drawable?) = failure()

        override fun onSuccess(result: Drawable) {
            // Reads the holder's cache when the load finishes, not when it was requested.
            holder.imageCache?.put(url, result)
            success(result)
        }
    }
}
