package util.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import com.calrinor.nl.emerald.widgets.contact.EmeraldContact
import com.calrinor.nl.emerald.widgets.tile.EmeraldHelpTile

/**
 * Loads an image into this contact using the Coil image loader
 * @param url An url to fetch image from
 * @param imageLoader a [util.bi.d]
 * @param builder a lambda to apply to the Coil [coil.request.g.a] of the request before execution
 * @return the [coil.request.d] of the enqueued request
 */
fun EmeraldContact.load(
    url: String?,
    imageLoader: util.bi.d = util.bi.a.a(context),
    builder: coil.request.g.a.() -> Unit = {}
): coil.request.d {
    return url.buildAndExecute(context, imageLoader, builder) { setImage(it) }
}

/**
 * Loads an icon into this help tile using the Coil image loader
 * @param url An url to fetch image from
 * @param imageLoader a [util.bi.d]
 * @param builder a lambda to apply to the Coil [coil.request.g.a] of the request before execution
 * @return the [coil.request.d] of the enqueued request
 */
fun EmeraldHelpTile.load(
    url: String?,
    imageLoader: util.bi.d = util.bi.a.a(context),
    builder: coil.request.g.a.() -> Unit = {}
): coil.request.d {
    return url.buildAndExecute(context, imageLoader, builder) { setIcon(it) }
}

/**
 * Shared by both load overloads. The receiver URL, null included, is passed to the request
 * unchanged.
 */
private fun String?.buildAndExecute(
    context: Context,
    imageLoader: util.bi.d,
    builder: coil.request.g.a.() -> Unit,
    target: (Drawable?) -> Unit
): coil.request.d = object : coil.target.b {
    // All three callbacks forward to the same target, so each drawable the loader hands over, null
    // included, replaces what the view showed.
    override fun a(drawable: Drawable?) {
        target.invoke(drawable)
    }

    override fun b(drawable: Drawable?) {
        target.invoke(drawable)
    }

    override fun c(result: Drawable) {
        target.invoke(result)
    }
}.let { listener ->
    coil.request.g.a(context).a(this).a(listener)
}.apply(builder).a().let {
    // The caller's builder has already been applied after the URL and listener were set, so it can
    // override either before the request is enqueued.
    imageLoader.a(it)
}
