package com.calrinor.nl.emerald.widgets.title

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import kotlin.math.roundToInt
import util.badge.ChatBadge
import util.badge.hideBadge
import util.badge.showBadge
import util.badge.toChatBadge
import util.binding3.EmeraldTitleBinding
import androidx.core.content.res.ResourcesCompat
import com.calrinor.nl.mobile.payments.R.attr as Attrs
import com.calrinor.nl.mobile.payments.R.styleable as Styleable
import com.calrinor.nl.mobile.payments.R.style as ThemeIds
import util.state2.ViewSavedState
import util.theme.getThemeAttributeValue
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.extensions.showIf
import util.theme.showUnless

/**
 * This is the interface implementation of the component Title.
 * It is used to display a title bar.
 * @property icon: an icon shown in the title section;
 * @property title: a main title to display;
 * @property subtitle: additional text to display with the main title (optional);
 * @property value: an additional value text (optional);
 * @property navigationIcon: a navigation icon to display;
 * @property navigationIconTint: the color of the tint;
 * @property navigationIconContentDescription - contentDescription to represent the navigation icon.
 */
class EmeraldTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = ThemeIds.Widget_Emerald_Title
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated into this view through the Emerald-themed context. It must stay declared above the
     * init block, because the attribute setters called from init read binding.
     */
    private val binding = EmeraldTitleBinding.inflate(
        LayoutInflater.from(context.requireEmeraldTheme()), this
    )
    var badge: ChatBadge = ChatBadge.None
        set(value) {
            field = value
            // The badge is drawn only when a navigation icon is present at assignment time.
            // Setting the icon later does not re-run this block.
            navigationIcon?.let { nIcon ->
                when (value) {
                    is ChatBadge.Count -> {
                        binding.imgEmeraldTitleNavigationIcon.showBadge(false) {
                            number = value.count
                            // Offsets scale with the icon's intrinsic size. A 24 px icon gives a
                            // horizontal offset of 6 and a vertical offset of 5 (4.8 rounded). An
                            // intrinsic size of -1 gives 0.
                            setHorizontalOffset((nIcon.intrinsicWidth * RATIO_0_25).roundToInt())
                            setVerticalOffset((nIcon.intrinsicHeight * RATIO_0_2).roundToInt())
                        }
                    }
                    is ChatBadge.Dot -> binding.imgEmeraldTitleNavigationIcon.showBadge(false)
                    is ChatBadge.None -> binding.imgEmeraldTitleNavigationIcon.hideBadge()
                }
            }
        }

    init {
        setFocusable()
        // The TypedArray is recycled right after reading and must not be used past this block.
        context.theme.obtainStyledAttributes(attrs, Styleable.EmeraldTitle, defStyleAttr, defStyleRes).apply {
            applyAttributes(this)
            recycle()
        }

        // Lets children draw beyond their own bounds and into this view's padding without being
        // cut off.
        clipToPadding = false
        clipChildren = false
    }

    /**
     * @property icon: an icon shown in the title section;
     */
    var icon: Drawable?
        get() = binding.imgEmeraldTitleIcon.drawable
        set(value) {
            binding.imgEmeraldTitleIcon.setImageDrawable(value)
            binding.imgEmeraldTitleIcon.showIf { value != null }
        }

    /**
     * @property navigationIcon: a navigation icon to display;
     */
    var navigationIcon: Drawable?
        get() = binding.imgEmeraldTitleNavigationIcon.drawable
        set(value) {
            binding.imgEmeraldTitleNavigationIcon.setImageDrawable(value)
            binding.imgEmeraldTitleNavigationIcon.showIf { value != null }
        }

    /**
     * @property navigationIconTint: the tint color of the navigation icon.
     */
    var navigationIconTint: Int? = null
        set(value) {
            field = value
            // A null tint leaves the current tint in place; it does not clear it.
            value?.let {
                ImageViewCompat.setImageTintList(binding.imgEmeraldTitleNavigationIcon, ColorStateList.valueOf(it))
            }
        }

    /**
     * Shows or hides the edentifier icon.
     */
    fun setEdentifierIconVisible(isVisible: Boolean) {
        binding.imgEmeraldTitleEdentifier.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * @property navigationIconContentDescription: the content description of the navigation icon.
     */
    var navigationIconContentDescription: CharSequence
        get() = binding.imgEmeraldTitleNavigationIcon.contentDescription ?: ""
        set(value) {
            // A blank description removes the icon from accessibility, so nothing is announced for
            // it.
            val contentForAccessibility =
                if (value.isBlank()) View.IMPORTANT_FOR_ACCESSIBILITY_NO
                else View.IMPORTANT_FOR_ACCESSIBILITY_YES
            binding.imgEmeraldTitleNavigationIcon.importantForAccessibility = contentForAccessibility
            binding.imgEmeraldTitleNavigationIcon.contentDescription = value
        }

    /**
     * @property title: a main title to display.
     */
    var title: CharSequence
        get() = binding.txtEmeraldTitle.text ?: ""
        set(value) {
            binding.txtEmeraldTitle.text = value
        }

    /**
     * @property subtitle: additional text to display with the main title (optional).
     */
    var subtitle: CharSequence?
        get() = binding.txtEmeraldSubtitle.text
        set(value) {
            binding.txtEmeraldSubtitle.text = value
            // Hidden for null, empty or whitespace-only text.
            binding.txtEmeraldSubtitle.showUnless { value.isNullOrBlank() }
        }

    /**
     * @property value: an additional value text (optional).
     */
    var value: CharSequence?
        get() = binding.txtEmeraldTitleValue.text
        set(value) {
            binding.txtEmeraldTitleValue.text = value
            // Hidden for null, empty or whitespace-only text.
            binding.txtEmeraldTitleValue.showUnless { value.isNullOrBlank() }
        }

    /**
     * Loads [Drawable] from specified [resourceId] and applies it as the [icon].
     */
    fun setIconResource(resourceId: Int) {
        icon = ResourcesCompat.getDrawable(resources, resourceId, context.theme)
    }

    /**
     * Loads [Drawable] from specified [resourceId] and applies it as the [navigationIcon].
     */
    fun setNavigationIconResource(resourceId: Int) {
        navigationIcon = ResourcesCompat.getDrawable(resources, resourceId, context.theme)
    }

    /**
     * Retrieves a string value from string resources and assigns it to the [title].
     */
    fun setTitle(resourceId: Int) {
        // Throws Resources.NotFoundException for an unknown id.
        title = resources.getString(resourceId)
    }

    /**
     * Retrieves a string value from string resources and assigns it to the [subtitle].
     */
    fun setSubtitle(resourceId: Int) {
        subtitle = resources.getString(resourceId)
    }

    /**
     * Retrieves a string value from string resources and assigns it to the [value].
     */
    fun setValue(resourceId: Int) {
        value = resources.getString(resourceId)
    }

    /**
     * [navigationIconTint]  wrapper for [Int] input as a color resource id.
     */
    fun setNavigationIconTintResource(@ColorRes colorResourceId: Int) {
        // Resolved against this view's context theme.
        navigationIconTint = context.getColor(colorResourceId)
    }

    /**
     * Children are not frozen into the shared container under their own ids. Their state goes into
     * viewStates instead, so two titles in one hierarchy cannot overwrite each other's child
     * state.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val viewState = ViewSavedState(superState).apply {
            viewStates = this@EmeraldTitle.saveChildViewStates()
            // The badge is kept as a Parcelable under BADGE_STATE, so ChatBadge must stay
            // Parcelable.
            extras.putParcelable(Bundles.BADGE_STATE, badge)
        }

        return viewState
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    override fun onRestoreInstanceState(state: Parcelable?) {

        // State saved by another class is passed to the superclass unchanged.
        if (state !is ViewSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        val superState = state.superState
        super.onRestoreInstanceState(superState)

        state.viewStates?.let {
            this.restoreChildViewStates(it)
        }
        // A missing key keeps the current badge. A restored badge goes through the setter, so it
        // shows only if a navigation icon is already set.
        state.extras.getParcelable<ChatBadge?>(Bundles.BADGE_STATE)?.let {
            badge = it
        }
    }

    private fun setFocusable() {
        isFocusable = true
    }

    private fun applyAttributes(attributes: TypedArray) {
        icon = attributes.getDrawable(Styleable.EmeraldTitle_icon)
        navigationIcon = attributes.getDrawable(Styleable.EmeraldTitle_navigationIcon)
        // Replaced only when the attribute exists; otherwise the layout's text is kept.
        attributes.getString(Styleable.EmeraldTitle_title)?.let {
            title = it
        }
        // Set even when the attribute is absent; null hides the subtitle.
        subtitle = attributes.getString(Styleable.EmeraldTitle_subtitle)
        value = attributes.getString(Styleable.EmeraldTitle_value)
        // Falls back to the theme's emeraldIconColor, so the tint is always non-null after init.
        navigationIconTint = getThemedColor(attributes, Styleable.EmeraldTitle_navigationIconTint, Attrs.emeraldIconColor)
        attributes.getString(Styleable.EmeraldTitle_navigationIconContentDescription)?.let {
            navigationIconContentDescription = it
        }
        // Assigned after navigationIcon so the badge setter finds the icon. If this ran first, the
        // badge would be stored but never drawn.
        badge = attributes.getInteger(Styleable.EmeraldTitle_badge, -1).toChatBadge()
        // The edentifier icon stays hidden unless the attribute enables it.
        setEdentifierIconVisible(attributes.getBoolean(Styleable.EmeraldTitle_edentifierIconVisible, false))
    }

    /**
     * Reads a color attribute, falling back to the color of the given theme attribute.
     */
    private fun getThemedColor(attributes: TypedArray, index: Int, defaultColorAttr: Int): Int =
        attributes.getColor(index, context.theme.getThemeAttributeValue(defaultColorAttr))

    companion object {
        private const val RATIO_0_25 = 0.25f
        private const val RATIO_0_2 = 0.2f

        private object Bundles {
            /**
             * Key inside ViewSavedState.extras.
             */
            const val BADGE_STATE = "BADGE_STATE"
        }
    }

}
