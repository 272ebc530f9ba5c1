/*
 * Extension helpers for views: text and tab listeners that take plain lambdas, soft-keyboard
 * control, visibility toggles, margins, resource-driven text and Lottie content, bottom-sheet and
 * app-bar tweaks, and a one-shot layout callback. Lambdas default to the shared NoOp objects, so
 * callers pass only the callbacks they need. The keyboard helpers depend on getActivity walking
 * the context chain to reach the hosting AppCompatActivity.
 */
package util.extensions

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.lib.utils.DisableEnableAppBarLayoutBehavior
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.calrinor.nl.mobile.payments.R

/**
 * Adapts TextWatcher to three lambdas. before and onTextChanged get no arguments. after receives
 * the text as a String, where a null Editable becomes "null" through Kotlin's nullable toString.
 */
fun TextView.addTextChangeListenerAdapter(
    after: (String) -> Unit = NoOpAfterTextChangedConsumer,
    before: () -> Unit = NoOpBeforeTextChangedAction,
    onTextChanged: () -> Unit = NoOpTextChangedAction
) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = after(s.toString())
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
            before()

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
            onTextChanged.invoke()
    });
}

/**
 * Does nothing if focus is refused, and shows no keyboard when no AppCompatActivity is found in
 * the context chain.
 */
fun EditText.showKeyboard() {
    // Request focus so the keyboard-input will go into our edit-text.
    if (requestFocus()) {
        // Get the activity.
        val activity = getActivity()
        // Get the input-method-manager.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Show the keyboard.
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)

        // Puts the caret after the last character, for example index 5 for "hello", so typing
        // appends.
        setSelection(text.length)
    }
}

/**
 * Hides the keyboard by this view's window token. A detached view has no token, and without an
 * AppCompatActivity nothing happens.
 */
fun View.hideKeyboard() {
    // Get the activity.
    val activity = getActivity()
    // Get the input-method-manager.
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Hide the keyboard.
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Unwraps ContextWrapper layers through baseContext until an AppCompatActivity turns up. An
 * activity that is not an AppCompatActivity, or a context that is not a wrapper, yields null.
 */
fun View.getActivity(): AppCompatActivity? {
    // Get the context.
    var ctx = context
    // Keep going as long as the context is a wrapper.
    while (ctx is ContextWrapper) {
        // If the context is an activity, we are done.
        if (ctx is AppCompatActivity) {
            return ctx
        }
        // Go a level up.
        ctx = ctx.baseContext
    }
    // We didn't find the activity.
    return null
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setVisibleEitherGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Null or "" hides the view with GONE; any other text, even whitespace, shows it.
 */
fun View.setGoneIfEmpty(text: String?) {
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.setVisibleOrGone(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * storeSpace true keeps the view's layout space (INVISIBLE); false removes it (GONE).
 */
fun View.hide(storeSpace: Boolean = false) {
    visibility = if (storeSpace) View.INVISIBLE else View.GONE
}

/**
 * condition is evaluated once, at call time; later changes are not tracked.
 */
fun View.showIf(storeSpace: Boolean = false, condition: () -> Boolean) =
    if (condition()) show() else hide(storeSpace)

fun View.showUnless(storeSpace: Boolean = false, condition: () -> Boolean) =
    if (condition()) hide(storeSpace) else show()

/**
 * True only for VISIBLE; INVISIBLE and GONE both count as not visible, and a parent's visibility
 * is not considered.
 */
val View.isVisible: Boolean
    get() = (visibility == View.VISIBLE)

fun TextView.showTextInViewIfValidResourceId(
    textRes: Int
) {
    // -1 serves as the no-resource value. Any other id goes to setText and must name a string
    // resource.
    if (textRes != -1) {
        setText(textRes);
        visibility = View.VISIBLE
    } else
        visibility = View.GONE
}

/**
 * Tints only the start drawable, index 0 of the relative drawables; with no start drawable nothing
 * happens. colorRes is a color resource resolved against the view's context, and SRC_IN keeps the
 * drawable's shape while replacing its colors.
 */
fun TextView.setIconTint(colorRes: Int) {
    compoundDrawablesRelative[0]?.colorFilter =
        PorterDuffColorFilter(
            ContextCompat.getColor(
                context,
                colorRes
            ), PorterDuff.Mode.SRC_IN

        )
}

fun LottieAnimationView.playAnimationIfValidResourceId(
    animationRes: Int
) {
    // -1 means no animation, so the view is hidden and nothing plays; any other id is loaded,
    // shown and started.
    if (animationRes != -1) {
        this.setAnimation(animationRes)
        this.visibility = View.VISIBLE
        this.playAnimation()
    } else
        this.visibility = View.GONE
}

/**
 * A null tab is never passed on.
 */
fun TabLayout.setOnTabSelectedListener(
    onTabSelected: (TabLayout.Tab) -> Unit = NoOpTabSelectedConsumer,
    onTabReselected: (TabLayout.Tab) -> Unit = NoOpTabReselectedConsumer,
    onTabUnselected: (TabLayout.Tab) -> Unit = NoOpTabUnselectedConsumer
) = addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) =
        if (tab != null) onTabReselected(tab) else Unit

    override fun onTabUnselected(tab: TabLayout.Tab?) =
        if (tab != null) onTabUnselected(tab) else Unit

    override fun onTabSelected(tab: TabLayout.Tab?) =
        if (tab != null) onTabSelected(tab) else Unit
})

/**
 * Compares the frame's own height with the first child's height plus vertical padding; for
 * example, frame 800, child 760 and padding 24+24 give 808, so it scrolls. With no children it
 * returns false.
 */
fun FrameLayout.isEffectivelyScrollable(): Boolean {
    val child = getChildAt(0)

    // Check if the view is scrollable by comparing its height with the visible frame's height
    return child != null && height < child.height + paddingTop + paddingBottom
}


fun View.setMargin(margin: Int) {
    setMargins(margin, margin, margin, margin)
}

/**
 * Each omitted side keeps its current margin, or 0 when the params carry no margins, so
 * setMargins(top = 16) changes only the top. The body cast requires MarginLayoutParams and throws
 * ClassCastException for other params.
 */
fun View.setMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    requestLayout()
    layoutParams = params
}

/**
 * Looks up the Material bottom-sheet container id, so the dialog's view must already hold that
 * sheet. BottomSheetBehavior.from throws if the view carries no BottomSheetBehavior.
 */
fun Dialog.expandBottomSheetToMaximumHeight() {

    val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
    // Get the BottomSheetBehavior
    val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)

    // The second argument, true, animates the peek-height change.
    behavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT, true)

    // With fit-to-contents on, the sheet has no half-expanded state and expands only as tall as
    // its content.
    behavior.isFitToContents = true

}

/**
 * Requires the app bar to sit in a CoordinatorLayout whose behavior is a
 * DisableEnableAppBarLayoutBehavior, and either cast throws otherwise. The flag is passed straight
 * to that behavior.
 */
fun AppBarLayout.setIsCollapsingBehaviourEnabled(enabled: Boolean) {
    val appBarLayoutParams = layoutParams as CoordinatorLayout.LayoutParams
    val appBarLayoutBehavior = appBarLayoutParams.behavior as DisableEnableAppBarLayoutBehavior
    appBarLayoutBehavior.setEnabled(enabled)
}

/**
 * Calls onLaidOut once, on the first global layout where the view has a non-zero width or height,
 * and the listener removes itself before calling back. A 0x0 pass is skipped so the listener waits
 * for the next one, while 0x40 already counts as laid out.
 */
fun View.addOnLaidOutListener(onLaidOut: (View) -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth == 0 && measuredHeight == 0) {
                return
            }

            val observer = this@addOnLaidOutListener.viewTreeObserver
            observer.removeOnGlobalLayoutListener(this)

            onLaidOut(this@addOnLaidOutListener)
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}
