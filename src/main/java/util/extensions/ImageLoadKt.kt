package util.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import com.calrinor.nl.emerald.widgets.contact.EmeraldContact
import com.calrinor.nl.emerald.widgets.tile.EmeraldHelpTile

/**
 * Loads an image into this contact using the Coil image loader
 * @param url An url to fetch image from
 * @param imageLoader a [coil.ImageLoader]
 * @param builder a lambda to apply to the Coil [coil.request.ImageRequest.Builder] of the request before execution
 * @return the [coil.request.Disposable] of the enqueued request
 */
fun EmeraldContact.load(
    url: String?,
    imageLoader: coil.ImageLoader = coil.Coil.imageLoader(context),
    builder: coil.request.ImageRequest.Builder.() -> Unit = {}
): coil.request.Disposable {
    return url.buildAndExecute(context, imageLoader, builder) { image = it }
}

/**
 * Loads an icon into this help tile using the Coil image loader
 * @param url An url to fetch image from
 * @param imageLoader a [coil.ImageLoader]
 * @param builder a lambda to apply to the Coil [coil.request.ImageRequest.Builder] of the request before execution
 * @return the [coil.request.Disposable] of the enqueued request
 */
fun EmeraldHelpTile.load(
    url: String?,
    imageLoader: coil.ImageLoader = coil.Coil.imageLoader(context),
    builder: coil.request.ImageRequest.Builder.() -> Unit = {}
): coil.request.Disposable {
    return url.buildAndExecute(context, imageLoader, builder) { icon = it }
}

/**
 * Shared by both load overloads. The receiver URL, null included, is passed to the request
 * unchanged.
 */
private fun String?.buildAndExecute(
    context: Context,
    imageLoader: coil.ImageLoader,
    builder: coil.request.ImageRequest.Builder.() -> Unit,
    target: (Drawable?) -> Unit
): coil.request.Disposable = object : coil.target.Target {
    // All three callbacks forward to the same target, so each drawable the loader hands over, null
    // included, replaces what the view showed.
    override fun onStart(drawable: Drawable?) {
        target.invoke(drawable)
    }

    override fun onError(drawable: Drawable?) {
        target.invoke(drawable)
    }

    override fun onSuccess(result: Drawable) {
        target.invoke(result)
    }
}.let { listener ->
    coil.request.ImageRequest.Builder(context).data(this).target(listener)
}.apply(builder).build().let {
    // The caller's builder has already been applied after the URL and listener were set, so it can
    // override either before the request is enqueued.
    imageLoader.enqueue(it)
}
