/*
 * Extension helpers for Activity and FragmentActivity: launching intents with extra flags, reading
 * the locale, creating fragments, building a gallery picker intent, styling the status bar,
 * opening URLs and sharing text. The helpers hold no shared state.
 * setTransparentStatusBarWithPadding builds on updateStatusBarColor, and openUrl is openUrlSafely
 * with finishing turned off.
 */
@file:JvmName("ActivityExtensionsKt")

package util.extensions

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import kotlin.reflect.KClass

/**
 * block builds the intent only when this runs, and each flag in the array is added in order (an
 * empty array adds none). The activity is finished after startActivity, and only when
 * finishActivity is true.
 */
fun FragmentActivity.startActivityWithFlags(
    flags: IntArray = intArrayOf(),
    finishActivity: Boolean = false,
    block: () -> Intent
) {
    startActivity(block().apply {
        flags.forEach { addFlags(it) }
    })
    if (finishActivity) finish()
}

/**
 * @return Device Locale.
 * Ex: en_US, pl, etc.
 */
fun Activity.getLocale(): Locale = this.resources.configuration.locales[0]

/**
 * Going through the manager's fragmentFactory means a custom factory set on supportFragmentManager
 * is used. The cast to T is unchecked.
 */
fun <T : Fragment> FragmentActivity.fragmentOf(fragmentClass: KClass<T>): T {
    return supportFragmentManager.fragmentFactory.instantiate(
        classLoader,
        fragmentClass.java.name
    ) as T
}

fun Activity.getGalleryIntent() = Intent(
    Intent.ACTION_GET_CONTENT
).apply {
    type = "image/*"
}

fun Activity.updateStatusBarColor(
    @ColorInt color: Int,
    translucent: Boolean = false,
    isLayoutFullscreen: Boolean = false
) {
    if (translucent) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
    window.decorView.apply {
        // This assigns systemUiVisibility rather than OR-ing into it, so earlier flags are
        // dropped. The fullscreen layout path also drops the light status bar flag, so status bar
        // icons revert to their default colour.
        systemUiVisibility = if (isLayoutFullscreen) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
    window.statusBarColor = color
}

/**
 * Makes the status bar transparent with fullscreen layout, then keeps the view clear of it by
 * replacing only its top padding with the system window top inset each time insets are applied. A
 * null view skips the padding part.
 */
fun Activity.setTransparentStatusBarWithPadding(view: View?) {
    updateStatusBarColor(Color.TRANSPARENT, isLayoutFullscreen = true)
    // Applies the top system window inset as the view's top padding
    view?.setOnApplyWindowInsetsListener { v, insets ->
        v.setPadding(
            v.paddingLeft,
            insets.systemWindowInsetTop,
            v.paddingRight,
            v.paddingBottom
        )
        insets
    }
}

fun Activity.openUrlSafely(
    url: String,
    finishActivity: Boolean = false
) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // The intent is started only when canHandleIntent returns true. Otherwise nothing happens and
    // the activity is not finished, even if finishActivity is true.
    if (canHandleIntent(intent)) {
        startActivity(intent)
        if (finishActivity) finish()
    }
}

/**
 * Opens the provided [url] in an external app.
 * The provided activity will _not_ be finished.
 */
fun Activity.openUrl(url: String) = openUrlSafely(url)

fun Activity.sharedTextWithExternalApps(
    view: View?,
    hapticFeedback: Int?,
    text: String,
    chooserTitle: String?
) {
    // Haptic feedback runs only when a feedback constant is given and the view is non-null, and it
    // enables haptics on that view first.
    hapticFeedback?.let {
        view?.isHapticFeedbackEnabled = true
        view?.performHapticFeedback(it)
    }
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    // Always shows a chooser, with chooserTitle passed through even when null.
    startActivity(Intent.createChooser(shareIntent, chooserTitle))
}
