/*
 * Shows a help card, a MaterialCardView holding a title text and an icon image, both settable from
 * XML attributes or from the title and icon properties. Construction inflates the layout into the
 * card, then reads the styled attributes and recycles the TypedArray. State saving keeps children
 * out of the shared container. dispatchFreezeSelfOnly and dispatchThawSelfOnly handle only the
 * card itself, while onSaveInstanceState wraps the superclass state in a ViewSavedState together
 * with the children's states, and onRestoreInstanceState unwraps it.
 */
package com.calrinor.nl.emerald.widgets.tile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import util.binding3.EmeraldTileHelpBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates

class EmeraldHelpTile(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    private val binding: EmeraldTileHelpBinding = EmeraldTileHelpBinding
        .inflate(LayoutInflater.from(context.requireEmeraldTheme()), this, true)

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.EmeraldHelpTile)) {
            applyAttributes(this)
            // Values must be read before recycle, after which the TypedArray may not be used.
            recycle()
        }
    }

    var title: CharSequence
        get() = binding.txtEmeraldFaqTileTitle.text ?: ""
        set(value) {
            binding.txtEmeraldFaqTileTitle.text = value
        }

    var icon: Drawable?
        get() = binding.imgEmeraldHelpIcon.drawable
        set(value) {
            binding.imgEmeraldHelpIcon.setImageDrawable(value)
        }

    // Child view states are kept in ViewSavedState instead of the shared container.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? = ViewSavedState(super.onSaveInstanceState()).apply {
        viewStates = this@EmeraldHelpTile.saveChildViewStates()
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchThawSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)
            // A null viewStates skips child restoration, but the superclass state is still
            // restored.
            state.viewStates?.let { restoreChildViewStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun applyAttributes(a: TypedArray) = a.run {
        getString(R.styleable.EmeraldHelpTile_title)?.let { title = it }
        // Each attribute is applied only when present, so a missing icon leaves the layout's
        // drawable in place.
        getDrawable(R.styleable.EmeraldHelpTile_icon)?.let { icon = it }
    }
}
