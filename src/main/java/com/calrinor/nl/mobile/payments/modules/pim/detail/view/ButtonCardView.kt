/*
 * Card-styled button that inflates its own layout and exposes its text view as title and its image
 * view as icon. Construction reads the XML attributes once and pushes them through the same
 * setters a caller would use, so later assignments simply replace them.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.card.MaterialCardView
import util.binding4.PimButtonCardViewBinding

class ButtonCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    private val binding = PimButtonCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reads straight from the text view and falls back to an empty string when the view holds
     * null.
     */
    var title: CharSequence
        get() = binding.cardActionTextView.text ?: ""
        set(value) {
            binding.cardActionTextView.text = value
        }

    var icon: Drawable?
        get() = binding.cardActionImageView.drawable
        set(value) {
            binding.cardActionImageView.setImageDrawable(value)
        }

    init {
        // The typed array is recycled only after both attributes have been copied out.
        context.obtainStyledAttributes(attrs, R.styleable.ButtonCardView).let {
            applyAttributes(it)
            it.recycle()
        }
    }

    private fun applyAttributes(typedArray: TypedArray) {
        // An absent attribute leaves the layout's own text or image in place.
        typedArray.getString(R.styleable.ButtonCardView_title)?.let { title = it }
        typedArray.getDrawable(R.styleable.ButtonCardView_icon)?.let { icon = it }
    }
}
