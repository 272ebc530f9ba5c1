/*
 * A base RecyclerView holder that loads an image from a URL with Coil and passes the Drawable to a
 * callback, checking the optional LruCache in cache first. Subclasses supply bind and dragFlags. A
 * cache hit calls onSuccess at once. A miss enqueues a request whose success fills the cache and
 * then calls onSuccess. cancelImageLoad disposes the request that was tracked last.
 */
package util.image

import android.graphics.drawable.Drawable
import android.util.LruCache
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.request.CachePolicy
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.state2.UiText

abstract class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var imageRequest: coil.request.Disposable? = null
    /**
     * When cache is null, no lookup or store happens and every call enqueues a request.
     */
    var cache: LruCache<String, Drawable>? = null

    abstract fun bind(item: SettingsAccountsItemUiModel)

    fun loadImage(
        url: String,
        onSuccess: (Drawable)->Unit) {
        // Drop the request still running for a previously bound item
        cancelImageLoad()
        // On a hit no request is enqueued, and imageRequest still refers to the request that was
        // just disposed.
        cache?.get(url)?.let {
            onSuccess(it)
        } ?: kotlin.run {
            // Coil's own caches are disabled, loaded images go into the shared LruCache
            val request =
                coil.request.ImageRequest.Builder(itemView.context)
                    .data(url)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .target(
                    object : coil.target.Target {
                        override fun onSuccess(result: Drawable) {
                            cache?.put(url, result)
                            onSuccess.invoke(result)
                        }
                        override fun onStart(drawable: Drawable?) {}
                        // On failure onSuccess is never called, so the target view keeps whatever
                        // it showed before.
                        override fun onError(drawable: Drawable?) {}
                    })
                    .build()
            // The Disposable is stored so the next loadImage or cancelImageLoad can stop this
            // request.
            imageRequest = coil.Coil.imageLoader(itemView.context)
                .enqueue(request)
        }
    }

    // A holder rebound without a URL cancels the earlier request, so it gets no stale image.
    fun cancelImageLoad() {
        imageRequest?.dispose()
    }

    abstract val dragFlags: Int

    /**
     * A PlainText gives its text, a StringResourceText is looked up in itemView's resources, and
     * any other UiText gives "". As a member extension it is only callable inside a holder.
     */
    fun UiText.resolveText() =
        when (this) {
            is UiText.PlainText ->
                this.text.toString()
            is UiText.StringResourceText ->
                itemView.resources.getString(this.stringResId)
            else -> ""
        }

}
