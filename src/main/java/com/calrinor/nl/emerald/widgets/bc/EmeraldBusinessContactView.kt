/*
 * Shows a business contact as a clickable tile with an image, an icon and a name, and changes its
 * background and icon when the contact is selected. Construction checks the Emerald theme,
 * inflates the layout and sets a placeholder image. It then applies XML attributes through the
 * property setters and makes the view focusable and clickable. The selection flag is the shared
 * state that drives updateBackground and updateIcon, and it is saved alongside the child views'
 * states.
 */
package com.calrinor.nl.emerald.widgets.bc

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.getThemeAttributeValue
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates

class EmeraldBusinessContactView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    var image: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.businessContactImage).setImageDrawable(value)
        }

    init {
        context.requireEmeraldTheme()

        // This must come before every setter below, since they all look up child views by id.
        inflate(context, R.layout.emerald_business_contact, this)

        // The placeholder is set before the attributes are read, so it stays when XML gives no
        // businessContactImage.
        image = ContextCompat.getDrawable(context, R.drawable.business_contact_placeholder)

        context.obtainStyledAttributes(attrs, R.styleable.EmeraldBusinessContactView)
                .use { attributes ->
                    applyAttributes(attributes)
                }

        initView()
    }

    var icon: Drawable? = null
        set(value) {
            field = value
            updateIcon()
        }

    var name: CharSequence?
        get() = findViewById<TextView>(R.id.businessContactName).text
        set(value) = findViewById<TextView>(R.id.businessContactName).setText(value)

    /**
     * Any assignment, even of the same value, re-applies both the background and the icon.
     */
    var isContactSelected: Boolean = false
        set(value) {
            field = value
            updateBackground()
            updateIcon()
        }

    /**
     * Only this view is frozen, because its children have the same ids in every instance of this
     * layout and would overwrite each other in the shared container.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable = ViewSavedState(super.onSaveInstanceState()).apply {
        // Save the state of child views explicitly, as dispatchSaveInstanceState only freezes this view itself.
        viewStates = this@EmeraldBusinessContactView.saveChildViewStates()

        extras.putBoolean(CONTACT_SELECTED, isContactSelected)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)

            state.viewStates?.let { viewStates ->
                this@EmeraldBusinessContactView.restoreChildViewStates(viewStates)
            }

            // Assigning through the setter refreshes the background and icon, and a missing key
            // reads as unselected.
            isContactSelected = state.extras.getBoolean(CONTACT_SELECTED, false)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Applies attributes from the attribute set to this view.
     */
    private fun applyAttributes(attributes: TypedArray) {
        // The selection is read before the icon, and the icon setter then calls updateIcon again,
        // which still shows the check mark when this is true.
        isContactSelected = attributes.getBoolean(R.styleable.EmeraldBusinessContactView_businessContactSelected, false)

        // This is assigned even when the attribute is absent, which leaves the icon null.
        icon = attributes.getDrawable(R.styleable.EmeraldBusinessContactView_businessContactIcon)

        attributes.getDrawable(R.styleable.EmeraldBusinessContactView_businessContactImage)?.let { drawable ->
            this.image = drawable
        }

        name = attributes.getString(R.styleable.EmeraldBusinessContactView_businessContactName)
    }

    /**
     * Initializes this view.
     */
    private fun initView() {
        isFocusable = true
        isClickable = true

        updateBackground()
        updateIcon()
    }

    /**
     * Changes the background of this view based on the selection state.
     */
    private fun updateBackground() {
        this.setBackgroundColor(if (isContactSelected) {
            context.theme.getThemeAttributeValue(R.attr.businessContactSelectedBackground)
        } else {
            context.theme.getThemeAttributeValue(R.attr.businessContactBackground)
        })
    }

    /**
     * Changes the icon of the view based on the selection state.
     */
    private fun updateIcon() {
        // A selected contact always shows the check mark in place of the custom icon; an
        // unselected one shows icon, or no image when icon is null.
        findViewById<ImageView>(R.id.businessContactIcon).let { imageView ->
            if (isContactSelected) {
                imageView.setImageResource(R.drawable.ic_check_white_24dp)
            } else {
                imageView.setImageDrawable(icon)
            }
        }
    }

    companion object {
        private const val CONTACT_SELECTED = "CONTACT_SELECTED"
    }
}
