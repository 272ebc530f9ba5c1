/*
 * Displays a themed notification card whose title and optional content can be expanded and
 * collapsed by tapping the title area. XML attributes are read once at construction and reapplied
 * to a freshly inflated layout on each show call, which replaces any previous card. Whether the
 * expand control appears is decided at the first pre-draw, once the title's line count is known.
 * From then on, taps on the title switch the title between two ellipsized lines and full length,
 * toggle the content, rotate the expand icon and notify the optional listeners.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget.notificationWidget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import android.transition.TransitionManager
import com.calrinor.nl.mobile.payments.R as AppResourceIds
import util.extensions.hide
import util.extensions.identity
import util.extensions.isVisible
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.showIf

class AbnNotificationWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Selects the theme the card layout is inflated with, through resolveTypeStyle.
     */
    enum class Type {
        INFO,
        ERROR,
    }

    /**
     * Checked only in init, so changing it later has no effect on the background.
     */
    private var backgroundEnabled: Boolean = true
    /**
     * When true, each toggle starts a delayed transition so the title and content changes animate.
     */
    private var animateChanges: Boolean = false
    private var disableMargin: Boolean = false
    /**
     * -1 is the default passed to the attribute reads, so it means the attribute was not given and
     * the layout's own value is kept.
     */
    private var marginLeft: Int = -1
    private var marginRight: Int = -1
    private var marginBottom: Int = -1
    private var marginTop: Int = -1
    private var icon: Drawable? = null
    private var cardElevationValue: Float = -1f
    private var iconSize: Int = -1

    /**
     * All attributes are read in init; the values that target child views are applied only after
     * show inflates the card. recycle() in readAttributes must stay after every read.
     */
    private val styledAttributes: TypedArray =
        context.obtainStyledAttributes(attrs, AppResourceIds.styleable.AbnNotificationWidget)

    init {
        readAttributes()
        if (backgroundEnabled) {
            setBackgroundResource(AppResourceIds.color.abn_notification_background)
        }
    }

    /**
     * Same as showWithCallbacks with no listeners; content defaults to null and the type defaults
     * to INFO.
     */
    fun show(title: CharSequence, content: CharSequence? = null, type: Type = Type.INFO) {
        showWithCallbacks(title, content, type, null, null)
    }

    fun showWithCallbacks(title: CharSequence, content: CharSequence?, type: Type, toggleListener: ToggleListener?, expandedListener: ExpandedListener?) {

        // Each call discards the previous card, so only one notification is shown at a time and
        // the state is rebuilt from scratch.
        removeAllViews()
        val themeContext = ContextThemeWrapper(context, resolveTypeStyle(type))
        val contentView = LayoutInflater.from(themeContext).inflate(AppResourceIds.layout.abn_notification_widget, this, false)
        addView(contentView)
        // Must follow addView, because the apply steps look up child views that exist only after
        // inflation.
        applyAttributes()

        txtTitle.text = title

        // The line count is known only after layout, so the choice to offer expanding is deferred
        // until just before the first draw.
        txtTitle.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {

                // The listener removes itself, so the check runs once per show call; returning
                // true lets that frame draw.
                txtTitle.viewTreeObserver.removeOnPreDrawListener(this)

                // Expanding is only offered when the title is too long or there is content to reveal
                if (txtTitle.lineCount > 2 || !(content == null || content.isEmpty())) {
                    bindExpandClick(toggleListener, expandedListener)
                    applyEllipsis(txtTitle)
                }
                return true
            }
        })

        txtContent.text = content
        txtContent.setVisibleOrGone()

        // Starts collapsed with the expand icon hidden; bindExpandClick shows it again if the
        // pre-draw check allows expanding.
        setExpanded(imgExpandIcon, false)
    }

    private fun readAttributes() {
        backgroundEnabled = styledAttributes.getBoolean(
            AppResourceIds.styleable.AbnNotificationWidget_backgroundEnabled,
            true,
        )
        animateChanges = styledAttributes.getBoolean(
            AppResourceIds.styleable.AbnNotificationWidget_animateChanges,
            false
        )
        disableMargin = styledAttributes.getBoolean(AppResourceIds.styleable.AbnNotificationWidget_disableMargin, false)
        marginLeft = styledAttributes.getDimensionPixelSize(AppResourceIds.styleable.AbnNotificationWidget_marginLeft, -1)
        marginRight = styledAttributes.getDimensionPixelSize(AppResourceIds.styleable.AbnNotificationWidget_marginRight, -1)
        marginBottom = styledAttributes.getDimensionPixelSize(AppResourceIds.styleable.AbnNotificationWidget_marginBottom, -1)
        marginTop = styledAttributes.getDimensionPixelSize(AppResourceIds.styleable.AbnNotificationWidget_marginTop, -1)
        icon = styledAttributes.getDrawable(AppResourceIds.styleable.AbnNotificationWidget_icon)
        cardElevationValue = styledAttributes.getDimension(AppResourceIds.styleable.AbnNotificationWidget_cardElevation, -1f)
        iconSize = styledAttributes.getDimensionPixelSize(AppResourceIds.styleable.AbnNotificationWidget_iconSize, -1)
        styledAttributes.recycle()
    }

    private fun applyAttributes() {
        applyCardMargins()
        applyIcon()
        applyCardElevation()
        applyIconSize()
    }

    /**
     * Each side is written with its own setMargins call that keeps the other three current values.
     * For example, marginLeft 16 with all others at -1 changes only the left margin to 16. With
     * disableMargin, left and right become 0, top and bottom are kept, and the per-side values are
     * ignored.
     */
    private fun applyCardMargins() {

        val params = containerCard.layoutParams as LayoutParams

        if (disableMargin) {
            params.setMargins(0, params.topMargin, 0, params.bottomMargin)
        } else {
            if (marginLeft != -1) {
                params.setMargins(marginLeft, params.topMargin, params.rightMargin, params.bottomMargin)
            }
            if (marginRight != -1) {
                params.setMargins(params.leftMargin, params.topMargin, marginRight, params.bottomMargin)
            }
            if (marginTop != -1) {
                params.setMargins(params.leftMargin, marginTop, params.rightMargin, params.bottomMargin)
            }
            if (marginBottom != -1) {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginBottom)
            }
        }

        containerCard.layoutParams = params
    }

    private fun applyIcon() {
        val icon = this.icon
        if (icon != null) {
            iconImage.setImageDrawable(icon)
        }
    }

    private fun applyCardElevation() {
        val elevation = cardElevationValue
        if (elevation != -1f) {
            containerCard.cardElevation = elevation
        }
    }

    /**
     * The same size is applied to both the leading icon and the expand icon, so they stay equal.
     */
    private fun applyIconSize() {
        val iconSize = this.iconSize

        if (iconSize != -1) {
            val iconParams = iconImage.layoutParams
            iconParams.width = iconSize
            iconParams.height = iconSize

            iconImage.layoutParams = iconParams

            val expandIconParams = imgExpandIcon.layoutParams
            expandIconParams.width = iconSize
            expandIconParams.height = iconSize

            imgExpandIcon.layoutParams = expandIconParams
        }
    }

    private fun bindExpandClick(toggleListener: ToggleListener?, expandedListener: ExpandedListener?) {
        // Also fires expandedListener once, when expanding becomes available, not on each tap.
        setExpanded(imgExpandIcon, true, expandedListener)

        containerTitle.setOnClickListener {

            // Called on every tap, before any view state changes.
            toggleListener?.onToggle()

            // The direction is chosen from the state before this tap. If the title reports at most
            // two lines and the content is hidden, the icon turns to 180 degrees; otherwise it
            // turns back to 0.
            if (txtTitle.lineCount <= 2 && !txtContent.isVisible) {
                imgExpandIcon.animate()
                    .rotation(180f)
                    .setDuration(300)
            } else {
                imgExpandIcon.animate()
                    .rotation(0f)
                    .setDuration(300)
            }

            if (animateChanges) {
                // Must come before the maxLines and visibility changes below so that they are
                // captured by the transition.
                TransitionManager.beginDelayedTransition(this@AbnNotificationWidget)
            }
            applyEllipsis(txtTitle)
            updateContentVisibility(txtContent)
        }
    }

    /**
     * Uses 0 width when collapsed so the hidden icon takes no horizontal space, and WRAP_CONTENT
     * when it is shown again.
     */
    private fun setExpanded(view: ImageView, expanded: Boolean, expandedListener: ExpandedListener? = null) {

        if (expanded) {
            val layoutParams = imgExpandIcon.layoutParams
            layoutParams.width = LayoutParams.WRAP_CONTENT
            view.layoutParams = layoutParams
            view.show()
            expandedListener?.onExpanded()
        } else {
            view.hide(true)
            val layoutParams = imgExpandIcon.layoutParams
            layoutParams.width = 0
            view.layoutParams = layoutParams
        }
    }

    /**
     * A four-line title is clamped to two lines with an ending ellipsis. A title of two lines or
     * fewer gets unlimited lines and no ellipsis.
     */
    private fun applyEllipsis(view: TextView) {
        if (view.lineCount > 2) {
            view.maxLines = 2
            view.ellipsize = TextUtils.TruncateAt.END
        } else {
            view.maxLines = Integer.MAX_VALUE
            view.ellipsize = null
        }
    }

    /**
     * A hidden view is shown only when its text is non-empty, so an empty or null content never
     * appears after a tap.
     */
    private fun updateContentVisibility(view: TextView) {
        if (view.isVisible) {
            view.setVisibleOrGone()
        } else {
            view.showIf { !(view.text == null || view.text.isEmpty()) }
        }
    }

    /**
     * These getters call findViewById on each access, so they always refer to the views inside the
     * card most recently inflated by show.
     */
    private val txtTitle: TextView
        get() { return findViewById(AppResourceIds.id.abn_notification_title) }

    private val txtContent: TextView
        get() { return findViewById(AppResourceIds.id.abn_notification_content) }

    private val imgExpandIcon: ImageView
        get() { return findViewById(AppResourceIds.id.abn_notification_expand_icon) }

    private val containerTitle: View
        get() { return findViewById(AppResourceIds.id.abn_notifiction_title_layout) }

    private val containerCard: MaterialCardView
        get() { return containerCardLazy }

    private val iconImage: ImageView
        get() { return iconImageLazy }

    private val containerCardLazy: MaterialCardView
        get() { return findViewById(AppResourceIds.id.abn_notification_card) }

    private val iconImageLazy: ImageView
        get() { return findViewById(AppResourceIds.id.abn_notification_icon) }

    // Theme applied to the inflated layout for each notification type
    private fun resolveTypeStyle(type: Type): Int = when (type) {
        Type.INFO -> AppResourceIds.style.AbnNotificationInfo
        Type.ERROR -> AppResourceIds.style.AbnNotificationError
    }.identity()
}
