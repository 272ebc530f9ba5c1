/*
 * A card with a single title line, taken from the emeraldTitle attribute or set through the title
 * property. It is inflated with the Emerald theme. Saving and restoring mirror the other
 * notification cards, with child view states nested inside a ViewSavedState.
 */
package com.calrinor.nl.emerald.widgets.notification

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import util.binding3.EmeraldInlineNotificationBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates

public class EmeraldInlineNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.emeraldNotificationInlineStyle,
) : MaterialCardView(context, attrs, defStyleAttr) {
    private val binding =
        EmeraldInlineNotificationBinding.inflate(LayoutInflater.from(context.requireEmeraldTheme()), this, true)

    /** The [CharSequence] representing the title of this [EmeraldInlineNotification]. */
    public var title: CharSequence
        get() = binding.txtEmeraldInlineNotificationTitle.text ?: ""
        set(value) {
            binding.txtEmeraldInlineNotificationTitle.text = value
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.EmeraldInlineNotification).run {
            applyAttributes(this)
            recycle()
        }
    }

    /**
     * Only this view's state enters the shared container, so child ids repeated in another
     * instance can't overwrite each other.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        return ViewSavedState(super.onSaveInstanceState()).also {
            // The children's states are bundled here, under this view's own id, instead of under
            // their own ids.
            it.viewStates = saveChildViewStates()
        }
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            // A state that is not a ViewSavedState goes straight to the superclass, and child
            // views are left untouched.
            !is ViewSavedState -> super.onRestoreInstanceState(state)
            else -> {
                super.onRestoreInstanceState(state.superState)

                state.viewStates?.let { restoreChildViewStates(it) }
            }
        }
    }

    private fun applyAttributes(styledAttributes: TypedArray) {
        // A missing attribute leaves the title from the inflated layout in place.
        styledAttributes.getString(R.styleable.EmeraldInlineNotification_emeraldTitle)?.let { title = it }
    }
}
