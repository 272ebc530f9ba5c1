package com.calrinor.nl.emerald.widgets.label

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt
import util.badge.ChatBadge
import util.badge.hideBadge
import util.badge.showBadge
import util.badge.toChatBadge
import util.binding3.EmeraldLabelHorizontalBinding
import util.binding3.EmeraldLabelVerticalBinding
import androidx.core.content.res.ResourcesCompat
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.state2.obtainPaddingModel
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.extensions.showIf
import util.theme.updatePaddings

/** Label showing a title, a value and an optional icon that can carry a [ChatBadge]. */
class EmeraldDynamicLabel(
    context: Context,
    private val orientation: Int = ORIENTATION_FACTOR,
    attrs: AttributeSet? = null,
    defStyle: Int = R.style.Widget_Emerald_DynamicLabel): ConstraintLayout(context, attrs) {

    /** Horizontal layout. Inflated for [ORIENTATION_HORIZONTAL], or for [ORIENTATION_FACTOR] on a wider screen. */
    private lateinit var emeraldLabelHorizontalBinding: EmeraldLabelHorizontalBinding
    /** Vertical layout. Inflated for [ORIENTATION_VERTICAL], or for [ORIENTATION_FACTOR] on a narrower screen or with a larger font scale. */
    private lateinit var emeraldLabelVerticalBinding: EmeraldLabelVerticalBinding

    /** Title text being used in the view. */
    var title: CharSequence
        get() = txtTitle.text ?: ""
        set(value) {
            txtTitle.text = value
            txtTitle.contentDescription = value
        }

    /** Value text being used in the view. */
    var value: CharSequence
        get() = txtValue.text ?: ""
        set(value) {
            txtValue.text = value
            txtValue.contentDescription = value
        }

    /** Drawable being shown in the view. */
    var icon: Drawable?
        get() = imgIcon.drawable
        set(value) {
            imgIcon.setImageDrawable(value)
            imgIcon.showIf { value != null }
        }

    /** Content description of the icon. */
    var iconContentDescription: CharSequence
        get() = imgIcon.contentDescription ?: ""
        set(value) {
            imgIcon.contentDescription = value
        }

    /** Sets the chat badge to be shown. Only applied on the image when an icon is set. */
    var badge: ChatBadge = ChatBadge.None
        set(value) {
            field = value
            // With no icon the badge is only stored. Setting an icon later does not re-run this,
            // so the stored badge stays hidden until badge is assigned again.
            icon?.let { iconValue ->
                when (value) {
                    is ChatBadge.None -> imgIcon.hideBadge()
                    is ChatBadge.Count -> {
                        imgIcon.showBadge(false) {
                            number = value.count
                            // For a 24px icon the horizontal offset is 24 * 0.25 = 6 and the
                            // vertical offset is 24 * 0.2 = 4.8, rounded to 5.
                            horizontalOffset = (iconValue.intrinsicWidth * 0.25f).roundToInt()
                            verticalOffset = (iconValue.intrinsicHeight * 0.2f).roundToInt()
                        }
                    }
                    is ChatBadge.Dot -> imgIcon.showBadge(false)
                }
            }
        }

    /** Title view of whichever of [emeraldLabelHorizontalBinding] or [emeraldLabelVerticalBinding] was inflated. */
    private val txtTitle: TextView
        get() = if (::emeraldLabelHorizontalBinding.isInitialized) {
            emeraldLabelHorizontalBinding.txtEmeraldLabelTitle
        } else {
            emeraldLabelVerticalBinding.txtEmeraldLabelTitle
        }

    /** Value view of whichever of [emeraldLabelHorizontalBinding] or [emeraldLabelVerticalBinding] was inflated. */
    private val txtValue: TextView
        get() = if (::emeraldLabelHorizontalBinding.isInitialized) {
            emeraldLabelHorizontalBinding.txtEmeraldLabelValue
        } else {
            emeraldLabelVerticalBinding.txtEmeraldLabelValue
        }

    /** Icon view of whichever of [emeraldLabelHorizontalBinding] or [emeraldLabelVerticalBinding] was inflated. */
    private val imgIcon: ImageView
        get() = if (::emeraldLabelHorizontalBinding.isInitialized) {
            emeraldLabelHorizontalBinding.imgEmeraldLabelIcon
        } else {
            emeraldLabelVerticalBinding.imgEmeraldLabelIcon
        }

    /**
     * Order matters: the attributes are read first, then one layout is inflated, then the state is
     * applied. The text, value and icon setters need a binding to exist, so calling applyState
     * before applyOrientation would hit an uninitialized binding.
     */
    init {
        context.requireEmeraldTheme()

        // defStyle is passed as the default style resource, with no default style attribute, so
        // values come from the XML attrs, then this style.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.EmeraldDynamicLabel, 0, defStyle)
        val vals = readAttributes(a)

        applyOrientation(vals.orientation)
        applyState(vals)

        // Padding support
        updatePaddings(context.theme.obtainPaddingModel(attrs, 0, defStyle))

        isFocusable = true
        clipChildren = false
        clipToPadding = false
    }

    /**
     * XML constructor. The orientation then comes from the orientation attribute, defaulting to
     * ORIENTATION_FACTOR.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, ORIENTATION_FACTOR, attrs)

    /** @see title */
    fun setTitle(textResId: Int) {
        title = resources.getString(textResId)
    }

    /** @see value */
    fun setValue(textResId: Int) {
        value = resources.getString(textResId)
    }

    /** @see icon */
    fun setIconResource(@DrawableRes iconResId: Int) {
        icon = ResourcesCompat.getDrawable(resources, iconResId, context.theme)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children share the same ids in every instance of this label, so they are kept out of the
        // shared container. Their state is stored inside this view's own saved state instead.
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val result = ViewSavedState(superState)
        result.viewStates = saveChildViewStates()

        // The badge is a field rather than child view state, so it is saved separately.
        result.extras.putParcelable(KEY_BADGE, badge)

        return result
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * getParcelable(String) is deprecated on newer API levels.
     */
    @Suppress("DEPRECATION") // For loading a ChatBadge
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)

            state.viewStates?.let { viewStates ->
                restoreChildViewStates(viewStates)
            }

            // Assigning the badge runs its setter, so the badge shows only if an icon is set at
            // restore time.
            state.extras.getParcelable<ChatBadge>(KEY_BADGE)?.also { savedBadge ->
                badge = savedBadge
            }
        } else {
            // States not produced by onSaveInstanceState are passed straight to the superclass.
            super.onRestoreInstanceState(state)
        }
    }

    /** Inflates the horizontal layout into this view. Used on wider screens. */
    private fun inflateHorizontalBinding() {
        emeraldLabelHorizontalBinding = EmeraldLabelHorizontalBinding.inflate(LayoutInflater.from(context), this)
    }

    /** Inflates the vertical layout into this view. Used on narrower screens or with a larger font scale. */
    private fun inflateVerticalBinding() {
        emeraldLabelVerticalBinding = EmeraldLabelVerticalBinding.inflate(LayoutInflater.from(context), this)
    }

    /** Selects which layout to be used based on [orientation] and size of the screen. */
    private fun applyOrientation(orientation: Int) {
        when (orientation) {
            ORIENTATION_HORIZONTAL -> inflateHorizontalBinding()
            ORIENTATION_VERTICAL -> inflateVerticalBinding()
            ORIENTATION_FACTOR -> if (useVerticalLayout()) {
                inflateVerticalBinding()
            } else {
                inflateHorizontalBinding()
            }
            else -> error("Unknown value for <orientation>: $orientation")
        }
    }

    /** Determines if we should use a different layout based on current screen size & fontScale */
    private fun useVerticalLayout(): Boolean {
        val fontScale = context.resources.configuration.fontScale
        // For example, a 320dp screen, or a 400dp screen at font scale 1.3, gets the vertical
        // layout. A 400dp screen at exactly 1.2 stays horizontal.
        return context.resources.configuration.screenWidthDp <= 320 || fontScale > 1.20f
    }

    /** Applies the given [Model] on the view. */
    private fun applyState(state: Model) {
        // A null attribute leaves the inflated view's own text or image unchanged.
        state.title?.also { title = it }
        state.value?.also { value = it }
        state.icon?.also { icon = it }
        state.iconContentDescription?.also { iconContentDescription = it }
        badge = state.badgeState

        // The tint is never null, because readAttributes falls back to the emerald icon tint
        // selector.
        imgIcon.imageTintList = state.iconTint
    }

    /** Attribute reader retrieves from given [a] all attributes used in this view. */
    private fun readAttributes(a: TypedArray): Model {
        // When the XML gives no orientation, the constructor argument is used, which defaults to
        // ORIENTATION_FACTOR.
        val orientation = a.getInt(R.styleable.EmeraldDynamicLabel_orientation, this.orientation)
        val title = a.getString(R.styleable.EmeraldDynamicLabel_title)
        val value = a.getString(R.styleable.EmeraldDynamicLabel_value)
        val icon = a.getDrawable(R.styleable.EmeraldDynamicLabel_icon)
        val iconTint = a.getColorStateList(R.styleable.EmeraldDynamicLabel_iconTint)
            ?: context.resources.getColorStateList(R.color.emerald_icon_tint_selector, context.theme)
        val contentDescription = a.getString(R.styleable.EmeraldDynamicLabel_iconContentDescription)
        // -1 is passed to toChatBadge when the attribute is absent.
        val badgeState = a.getInteger(R.styleable.EmeraldDynamicLabel_badgeState, -1).toChatBadge()
        // The TypedArray cannot be used after recycle, so every attribute is read before this
        // call.
        a.recycle()
        return Model(orientation, title, value, icon, contentDescription, iconTint, badgeState)
    }

    /** Holds all retrieved values to be used for binding data to the view. */
    private data class Model(
        val orientation: Int,
        val title: CharSequence?,
        val value: CharSequence?,
        val icon: Drawable?,
        val iconContentDescription: CharSequence?,
        val iconTint: ColorStateList,
        val badgeState: ChatBadge)

    companion object {
        /** Will use the layout based on screen size and configuration. */
        const val ORIENTATION_FACTOR = 3
        /** Will use the layout designed for horizontal orientation texts. */
        const val ORIENTATION_HORIZONTAL = 1
        /** Will use the layout designed for vertical orientation texts. */
        const val ORIENTATION_VERTICAL = 2

        private const val KEY_BADGE = "BADGE_STATE"
    }
}
