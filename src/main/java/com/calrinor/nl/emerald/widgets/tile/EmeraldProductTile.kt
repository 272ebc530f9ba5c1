/*
 * Renders a product card with a title, description, amount, value, icon, image and progress bar,
 * each settable from XML attributes or from the matching property. Most setters tie a child's
 * visibility to the new value: texts pass a blank check to showUnless, and the drawables and the
 * bar pass a null check to showIf. Setting image also recolors all four texts through
 * resolveColor, so text colors depend on whether an image is shown and on night mode. Child view
 * state is saved and restored inside a ViewSavedState rather than the shared container.
 */
package com.calrinor.nl.emerald.widgets.tile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import util.binding3.EmeraldTileProductBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.isNightModeOn
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.extensions.showIf
import util.theme.showUnless

class EmeraldProductTile(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    private val binding: EmeraldTileProductBinding = EmeraldTileProductBinding
        .inflate(LayoutInflater.from(context.requireEmeraldTheme()), this, true)

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.EmeraldProductTile)) {
            applyAttributes(this)
            recycle()
        }
    }

    var title: CharSequence
        get() = binding.txtEmeraldProductTileTitle.text ?: ""
        set(value) {
            // Unlike the other texts, title never changes its view's visibility.
            binding.txtEmeraldProductTileTitle.text = value
        }

    var description: CharSequence
        get() = binding.txtEmeraldProductTileDescription.text ?: ""
        set(value) {
            // showUnless gets the blank check before the text is written, so "" and "  " are
            // treated alike for visibility.
            binding.txtEmeraldProductTileDescription.showUnless { value.isBlank() }
            binding.txtEmeraldProductTileDescription.text = value
        }

    var amount: CharSequence
        get() = binding.txtEmeraldProductTileAmount.text ?: ""
        set(value) {
            binding.txtEmeraldProductTileAmount.showUnless { value.isBlank() }
            binding.txtEmeraldProductTileAmount.text = value
        }

    var value: CharSequence
        get() = binding.txtEmeraldProductTileValue.text ?: ""
        set(value) {
            // Inside this setter, value is the incoming argument, which shadows the property of
            // the same name.
            binding.txtEmeraldProductTileValue.showUnless { value.isBlank() }
            binding.txtEmeraldProductTileValue.text = value
        }

    var icon: Drawable?
        get() = binding.imgEmeraldProductTileIcon.drawable
        set(value) {
            binding.imgEmeraldProductTileIcon.setImageDrawable(value)
            binding.imgEmeraldProductTileIcon.showIf { value != null }
        }

    var image: Drawable?
        get() = binding.imgEmeraldProductImage.drawable
        set(value) {
            // Computed once so that the image visibility and all four text colors agree; setting
            // null later returns each text to its theme color.
            val hasImage = value != null
            binding.imgEmeraldProductImage.setImageDrawable(value)
            binding.imgEmeraldProductImage.showIf { hasImage }

            binding.txtEmeraldProductTileTitle.setTextColor(resolveColor(hasImage, R.attr.emeraldTitleColor))
            binding.txtEmeraldProductTileDescription.setTextColor(
                resolveColor(
                    hasImage,
                    R.attr.emeraldSecondaryColor
                )
            )
            binding.txtEmeraldProductTileAmount.setTextColor(resolveColor(hasImage, R.attr.emeraldAmountColor))
            binding.txtEmeraldProductTileValue.setTextColor(resolveColor(hasImage, R.attr.emeraldSecondaryColor))
        }

    /**
     * The getter returns the bar's current max even while the bar is hidden, so it never yields
     * null despite the nullable type. Setting null hides the bar but keeps the previous max.
     */
    var progressBarMax: Int?
        get() = binding.pgbEmeraldProductTileProgress.max
        set(value) {
            binding.pgbEmeraldProductTileProgress.showIf { value != null }
            value?.let { binding.pgbEmeraldProductTileProgress.max = it }
        }

    var progressBarValue: Int?
        get() = binding.pgbEmeraldProductTileProgress.progress
        set(value) {
            // Both bar properties drive the same bar's visibility, so the last setter wins. For
            // example, setting max to 100 and then progressBarValue to null leaves the bar hidden.
            binding.pgbEmeraldProductTileProgress.showIf { value != null }
            value?.let { binding.pgbEmeraldProductTileProgress.progress = it }
        }

    // Child view states are kept in ViewSavedState instead of the shared container.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? = ViewSavedState(super.onSaveInstanceState()).apply {
        viewStates = this@EmeraldProductTile.saveChildViewStates()
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchThawSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.viewStates?.let { restoreChildViewStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun applyAttributes(a: TypedArray) = a.run {
        getString(R.styleable.EmeraldProductTile_title)?.let { title = it }
        getString(R.styleable.EmeraldProductTile_description)?.let { description = it }
        getString(R.styleable.EmeraldProductTile_amount)?.let { amount = it }
        getString(R.styleable.EmeraldProductTile_value)?.let { value = it }
        getDrawable(R.styleable.EmeraldProductTile_icon)?.let { icon = it }
        getDrawable(R.styleable.EmeraldProductTile_image)?.let { image = it }
        // An absent attribute gives null, which hides the progress bar.
        progressBarMax = getInteger(R.styleable.EmeraldProductTile_progressBarMax, 0).takeIf { hasValue(R.styleable.EmeraldProductTile_progressBarMax) }
        // Max is applied before value because ProgressBar clamps progress to max. With the default
        // max of 100, a value of 150 set first would be cut to 100 before a max of 200 arrived.
        // Since value is set last, a max attribute without a value attribute still ends with the
        // bar hidden.
        progressBarValue = getInteger(R.styleable.EmeraldProductTile_progressBarValue, 0).takeIf { hasValue(R.styleable.EmeraldProductTile_progressBarValue) }
    }

    private fun resolveColor(hasImage: Boolean, attr: Int): Int {
        // With an image, every text gets the same color, chosen only by night mode, and attr is
        // ignored.
        return if (hasImage) {
            if (context.isNightModeOn()) {
                resources.getColor(R.color.emeraldNight, context.theme)
            } else {
                resources.getColor(R.color.emeraldDay, context.theme)
            }
        } else {
            with(TypedValue()) {
                // Resolution uses context.theme, the constructor context's theme, not the context
                // given to the inflater. The boolean result is ignored, so an attribute missing
                // from that theme leaves data at 0.
                context.theme.resolveAttribute(attr, this, true)
                data
            }
        }
    }
}
