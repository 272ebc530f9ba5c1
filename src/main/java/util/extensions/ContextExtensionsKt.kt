/*
 * Context helpers for converting dp and sp to pixels, checking whether any activity resolves an
 * Intent, copying plain text to the clipboard, and finding the status bar height.
 */
@file:JvmName("ContextExtensionsKt")

package util.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import kotlin.math.ceil

/**
 * toInt truncates, so 10 dp at density 2.75 gives 27.5, which becomes 27.
 */
fun Context.dPtoPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

fun Context.spToPx(sp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics).toInt()

fun Context.canHandleIntent(intent: Intent): Boolean {
    val list = packageManager.queryIntentActivities(intent, 0)
    // With flags 0, an empty result means no activity can handle the intent.
    return list.isNotEmpty()
}

fun Context.copyToClipboard(label: String, text: String, block: () -> Unit) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
    // The block runs synchronously, only after the clip has been set.
    block()
}

fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the system dimension is not found, which leads to the fallback
    // below.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

    return when {
        resourceId > 0 -> resources.getDimensionPixelSize(resourceId)
        else -> {
            // If we can't find the height come up with something that will get the job done
            val defaultValueInDp = 24
            // The 24 dp fallback is rounded up, so density 2.625 gives 63 px.
            return ceil(defaultValueInDp * resources.displayMetrics.density).toInt()
        }
    }
}
