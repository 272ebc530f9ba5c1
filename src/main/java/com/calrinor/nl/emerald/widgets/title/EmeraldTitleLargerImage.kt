/*
 * Builds a framed title widget from an inflated layout and fills it from styled attributes: a
 * large image, a title, and a navigation icon with a tint and a content description. The property
 * setters write directly into child views, which are looked up by id on every access. Only image
 * and navigationIcon keep their values in backing fields. Children must exist before any setter
 * runs, so init inflates the layout before it reads attributes. Saved state nests the children's
 * states inside the view's own state.
 */
package com.calrinor.nl.emerald.widgets.title

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import com.calrinor.nl.mobile.payments.R.attr as Attrs
import com.calrinor.nl.mobile.payments.R.layout as LayoutIds
import com.calrinor.nl.mobile.payments.R.styleable as Styleable
import com.calrinor.nl.mobile.payments.R.style as ThemeIds
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import util.state2.ViewSavedState
import util.theme.getThemeAttributeValue
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.extensions.showIf

/**
 * A Title widget with an image.
 * @property image: an image drawable;
 * @property title: a title to display (optional);
 * @property navigationIcon: an optional navigation icon to display;
 * @property navigationIconTint: the color of the tint;
 * @property navigationIconContentDescription - contentDescription to represent the navigation icon.
 */
class EmeraldTitleLargerImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = ThemeIds.Widget_Emerald_TitleLargerImage
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The getter returns this backing field, not the view's drawable, so images set directly on
     * imageView are not seen here.
     */
    var image: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(ViewIds.emerald_image_title_imageview).setImageDrawable(value)
        }

    /**
     * Exposes the same child that image writes to, looked up again on each access.
     */
    val imageView: AppCompatImageView
        get() = findViewById(ViewIds.emerald_image_title_imageview)

    var navigationIcon: Drawable? = null
        set(value) {
            // The field is set before updating because updateNavigationIcon reads the property,
            // not the setter argument.
            field = value
            updateNavigationIcon()
        }

    var navigationIconTint: Int? = null
        set(value) {
            field = value
            val navigationIcon = findViewById<ImageView>(ViewIds.emerald_image_title_icon)
            // A null value leaves the previous tint on the view rather than clearing it.
            field?.let {
                ImageViewCompat.setImageTintList(navigationIcon, ColorStateList.valueOf(it))
            }
        }

    /**
     * Returns an empty string when the child has no description.
     */
    var navigationIconContentDescription: CharSequence
        get() = findViewById<ImageView>(ViewIds.emerald_image_title_icon).contentDescription ?: ""
        set(value) {
            findViewById<ImageView>(ViewIds.emerald_image_title_icon).contentDescription = value
        }

    var title: CharSequence?
        get() = findViewById<TextView>(ViewIds.emerald_image_title_title).text
        set(value) {
            findViewById<TextView>(ViewIds.emerald_image_title_title).text = value
        }

    init {
        context.requireEmeraldTheme()

        // This must run first, because every setter called from applyAttributes finds its child by
        // id.
        inflate(context, LayoutIds.emerald_title_larger_image, this)
        context.obtainStyledAttributes(attrs, Styleable.EmeraldTitleLargerImage, defStyleAttr, defStyleRes).apply {
            applyAttributes(this)
            recycle()
        }
        // This also runs updateNavigationIcon again, re-applying the icon that applyAttributes
        // already set.
        makeFocusable()
    }

    /**
     * Children are frozen into viewStates rather than by their own ids, so repeated instances
     * do not clash.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // The child states travel inside this wrapper together with the superclass state.
        val viewState = ViewSavedState(superState).apply {
            viewStates = this@EmeraldTitleLargerImage.saveChildViewStates()
        }

        return viewState
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type goes straight to the superclass and no child state is restored.
        if (state !is ViewSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        val superState = state.superState
        super.onRestoreInstanceState(superState)

        state.viewStates?.let {
            this.restoreChildViewStates(it)
        }
    }

    private fun applyAttributes(attributes: TypedArray) {
        // The image is assigned only when the attribute is present, while the title below is
        // always assigned, so a missing title attribute sets null text.
        attributes.getDrawable(Styleable.EmeraldTitleLargerImage_image)?.let { image = it }
        navigationIcon = attributes.getDrawable(Styleable.EmeraldTitleLargerImage_navigationIcon)
        // When the attribute is absent, the color of the emeraldIconColor theme attribute is used,
        // so this always passes a non-null tint.
        navigationIconTint = attributes.getColor(
            Styleable.EmeraldTitleLargerImage_navigationIconTint,
            context.theme.getThemeAttributeValue(Attrs.emeraldIconColor)
        )
        attributes.getString(Styleable.EmeraldTitleLargerImage_navigationIconContentDescription)?.let {
            navigationIconContentDescription = it
        }
        title = attributes.getString(Styleable.EmeraldTitleLargerImage_title)
    }

    private fun makeFocusable() {
        isFocusable = true
        isClickable = true
        applyBackground()
        updateNavigationIcon()
    }

    private fun applyBackground() {
        setBackgroundColor(context.theme.getThemeAttributeValue(Attrs.emeraldBackgroundColor))
    }

    private fun updateNavigationIcon() {
        val navigationIconImageView = findViewById<ImageView>(ViewIds.emerald_image_title_icon)
        navigationIconImageView.setImageDrawable(navigationIcon)
        // The icon view is shown only while a drawable is set, so a null icon hides it.
        navigationIconImageView.showIf { navigationIcon != null }
    }
}
