package util.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.card.MaterialCardView
import util.databinding.EmeraldBannerViewBinding
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.shape.ShapeAppearanceModel
import util.theme.dp
import util.theme.getThemeAttributeValue
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.extensions.showIf
import util.theme.showUnless
import util.theme.usingTheme
import util.state2.ViewSavedState

/**
 * The View that displays a banner with an icon, a title, a body, a CTA button and a close button.
 */
class EmeraldBannerView(
    context: Context,
    attrs: AttributeSet? = null,
    defBannerThemeOverlay: Int = R.style.bannerThemeOverlay
) : MaterialCardView(context.usingTheme(R.style.contextThemeOverlay), attrs, 0) {

    private lateinit var binding: EmeraldBannerViewBinding

    var icon: Drawable?
        get() = binding.emeraldBannerIcon.drawable
        set(value) {
            binding.emeraldBannerIcon.setImageDrawable(value)
        }

    fun setIcon(@DrawableRes iconResId: Int) {
        binding.emeraldBannerIcon.setImageResource(iconResId)
    }

    /**
     * The title is hidden while it is null or blank.
     */
    var title: CharSequence?
        get() = binding.emeraldBannerTitle.text
        set(value) {
            binding.emeraldBannerTitle.text = value
            binding.emeraldBannerTitle.showUnless { value.isNullOrBlank() }
        }

    var body: CharSequence?
        get() = binding.emeraldBannerBody.text
        set(value) {
            binding.emeraldBannerBody.text = value
        }

    var ctaButtonText: CharSequence?
        get() = binding.emeraldBannerCtaBtn.text
        set(value) {
            binding.emeraldBannerCtaBtn.text = value
            // The description follows the text; set ctaButtonContentDescription afterwards to give
            // it a different value.
            binding.emeraldBannerCtaBtn.contentDescription = value
        }

    var ctaButtonContentDescription: CharSequence?
        get() = binding.emeraldBannerCtaBtn.contentDescription
        set(value) {
            binding.emeraldBannerCtaBtn.contentDescription = value
        }

    var closeButtonContentDescription: CharSequence?
        get() = binding.emeraldBannerCloseBtn.contentDescription
        set(value) {
            binding.emeraldBannerCloseBtn.contentDescription = value
        }

    fun setTitle(@StringRes textResId: Int) {
        title = resources.getString(textResId)
    }

    fun setBody(@StringRes textResId: Int) {
        body = resources.getString(textResId)
    }

    fun setCtaButtonText(@StringRes textResId: Int) {
        ctaButtonText = resources.getString(textResId)
    }

    fun setCtaButtonContentDescription(@StringRes textResId: Int) {
        ctaButtonContentDescription = resources.getString(textResId)
    }

    fun setCloseButtonContentDescription(@StringRes textResId: Int) {
        closeButtonContentDescription = resources.getString(textResId)
    }

    /**
     * Sets the action run when the user clicks the close button.
     */
    fun setOnCloseClickListener(block: () -> Unit) {
        // Each call replaces the previous listener on the button.
        binding.emeraldBannerCloseBtn.setOnClickListener { block() }
    }

    /**
     * Sets the action run when the user clicks the CTA button.
     */
    fun setOnCtaClickListener(block: () -> Unit) {
        binding.emeraldBannerCtaBtn.setOnClickListener { block() }
    }

    // Freeze only this view; child states are kept in the saved state instead
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Child ids come from the shared layout, so several banners in one hierarchy would
        // overwrite each other's child state in the common container.
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        // Child states are stored inside this view's own state, so they are kept under this view's
        // id only.
        return ViewSavedState(super.onSaveInstanceState()).also { saveState ->
            saveState.viewStates = saveChildViewStates()
        }
    }

    // Thaw only this view; child states are restored from the saved state instead
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type is passed on unchanged and child states are left as they are.
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.viewStates?.let { restoreChildViewStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    init {
        // Default style attribute and resource are 0, so only values from the xml tag and the
        // theme are read.
        val styledAttributes = context.requireEmeraldTheme().theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.EmeraldBannerView, 0, 0
            )

        // Load the theme overlay from xml
        // (If it is not defined, the passed-in defBannerThemeOverlay is used)
        val styledContext = context.usingTheme(
            styledAttributes.getResourceId(
                R.styleable.EmeraldBannerView_bannerThemeOverlay, defBannerThemeOverlay
            )
        )
        // Must run before any property setter below, since they all go through binding. Inflating
        // with styledContext gives the children the overlay theme.
        binding = EmeraldBannerViewBinding.inflate(LayoutInflater.from(styledContext), this, true)
        // from current theme, resolve internal attributes and apply them
        with(styledContext.theme) {
            // Reads from the overlay theme, so values from bannerThemeOverlay take effect over the
            // base theme.
            with(resolveSpec()) {
                isFocusable = true
                cardElevation = elevation
                setCardBackgroundColor(ColorStateList.valueOf(backgroundColor))
                shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(0, cornerRadius).build()
                // The close button shows only when the theme marks the banner dismissible; an
                // unset attribute counts as dismissible.
                binding.emeraldBannerCloseBtn.showIf { isDismissible }
            }
        }

        // Compose the view from any local attributes
        with(styledAttributes) {
            // Applied through the setters, so a null or blank title also hides the title view.
            icon = getDrawable(R.styleable.EmeraldBannerView_icon)
            title = getString(R.styleable.EmeraldBannerView_title)
            body = getString(R.styleable.EmeraldBannerView_body)
            ctaButtonText = getString(R.styleable.EmeraldBannerView_ctaText)
            // Runs after ctaButtonText, which also sets the description, so this value replaces
            // the one copied from the text.
            ctaButtonContentDescription =
                getString(R.styleable.EmeraldBannerView_ctaContentDescription)
            closeButtonContentDescription =
                getString(R.styleable.EmeraldBannerView_closeContentDescription)
        }
        // expand the close button's hit zone by 4 at the top and right and by 20 at the left and bottom
        val xPadding = 4.dp().toPixels(resources)
        val yPadding = 20.dp().toPixels(resources)
        val closePlayButton = binding.emeraldBannerCloseBtn
        val closePlayButtonParent = closePlayButton.parent as View
        // Posted so the hit rect is read after layout; before layout it would still be empty. The
        // parent holds one touch delegate, so this replaces any delegate set on it before.
        closePlayButtonParent.post {
            val touchRect = Rect()
            binding.emeraldBannerCloseBtn.getHitRect(touchRect)
            // Top and right grow by xPadding, left and bottom by yPadding, matching the comment
            // above.
            touchRect.top -= xPadding
            touchRect.left -= yPadding
            touchRect.bottom += yPadding
            touchRect.right += xPadding
            val touchDelegate =
                TouchDelegate(touchRect, binding.emeraldBannerCloseBtn)
            closePlayButtonParent.touchDelegate = touchDelegate
        }
        // Recycled only after every read above; the array must not be used after this.
        styledAttributes.recycle()
    }

    private fun Resources.Theme.resolveSpec(): BannerSpec {
        // Resolve from Theme
        return BannerSpec(
            cornerRadius = resolveDimension(R.attr.cornerRadius),
            elevation = resolveDimension(R.attr.elevation),
            backgroundColor = getThemeAttributeValue(R.attr.backgroundColor),
            isDismissible = resolveBoolean(R.attr.dismissible),
        )
    }

    /**
     * Resolves a dimension attribute from this theme, falling back to 0.
     */
    private fun Resources.Theme.resolveDimension(@AttrRes attr: Int): Float {
        // An unset attribute gives 0, so the card gets square corners or no elevation.
        return obtainStyledAttributes(intArrayOf(attr)).run { getDimension(0, 0f).also { recycle() } }
    }

    /**
     * Resolves a boolean attribute from this theme, falling back to true.
     */
    private fun Resources.Theme.resolveBoolean(@AttrRes attr: Int): Boolean {
        return obtainStyledAttributes(intArrayOf(attr)).run { getBoolean(0, true).also { recycle() } }
    }

    /**
     * [BannerSpec] is what the [EmeraldBannerView] "Looks like" from attributes/styles
     */
    private data class BannerSpec(
        val cornerRadius: Float,
        val elevation: Float,
        @ColorInt val backgroundColor: Int,
        val isDismissible: Boolean,
    )
}
