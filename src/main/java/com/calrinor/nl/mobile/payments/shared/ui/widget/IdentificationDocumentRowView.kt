/*
 * A ConstraintLayout row that inflates its layout, sets a rounded card background and makes itself
 * clickable and focusable with the theme's selectable-item foreground. The title and icon come
 * from XML attributes, resolved with the given defStyle. They can be changed later through
 * setTitle and setImage.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import com.calrinor.nl.mobile.payments.R
import util.theme.getThemeAttributeValue

/**
 * A reusable, clickable row item. The title and image are customizable.
 */
class IdentificationDocumentRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val titleView: MaterialTextView
    private val imageView: ImageView

    init {
        // inflate with this as root returns the root, so view is the row itself. The background,
        // clickability and foreground below apply to the whole row.
        val view = inflate(context, R.layout.identification_document_row_view, this)
        titleView = view.findViewById(R.id.identificationDocumentRowTitle)
        imageView = view.findViewById(R.id.identificationDocumentRowImage)

        view.run {
            setBackgroundResource(R.drawable.card_background_normal_r12)
            isClickable = true
            isFocusable = true
            foreground = with(context.theme) {
                getDrawable(getThemeAttributeValue(R.attr.selectableItemBackground, false))
            }
        }

        // defStyle is passed so that values from that style fill any attributes the XML leaves
        // out.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.IdentificationDocumentRowView,
            defStyle, 0
        ).apply {
            applyAttributes(this)
            recycle()
        }
    }

    /**
     * The drawable is returned as the last expression of run, and init ignores it.
     */
    private fun applyAttributes(typedArray: TypedArray) = typedArray.run {
        setTitle(getString(R.styleable.IdentificationDocumentRowView_title))

        val image = getDrawable(R.styleable.IdentificationDocumentRowView_icon)
        setImage(image)

        image
    }

    /**
     * Title of the content.
     */
    fun setTitle(title: CharSequence?) {
        // This looks up the title view by id on each call. It is the same view that titleView
        // holds.
        findViewById<MaterialTextView>(R.id.identificationDocumentRowTitle).text = title
    }

    /**
     * Image for the content.
     */
    fun setImage(source: Drawable?) {
        // A null drawable leaves the current image unchanged.
        source?.let { imageView.setImageDrawable(it) }
    }
}
