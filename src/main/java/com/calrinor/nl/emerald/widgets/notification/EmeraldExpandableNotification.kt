/*
 * A card that shows a title, an optional body and a chevron, and lets the user tap it to expand or
 * collapse. The title and body setters, plus a pre-draw hook on the title, call updateInteraction,
 * which uses the body text and the title's line count to decide whether the card is tappable. The
 * private isExpanded setter is the one place that syncs body visibility, title ellipsis and
 * chevron rotation. expand and collapse change it and then call the listeners. Saved state carries
 * the child view states and the expanded flag, and restoring it goes through the same setter.
 */
package com.calrinor.nl.emerald.widgets.notification

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK
import com.google.android.material.card.MaterialCardView
import util.binding3.EmeraldExpandableNotificationBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.doOnPreDraw
import util.theme.hide
import util.theme.isVisible
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.extensions.show
import util.extensions.showIf

public class EmeraldExpandableNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.emeraldNotificationExpandableStyle,
) : MaterialCardView(context, attrs, defStyleAttr) {
    private val binding =
        EmeraldExpandableNotificationBinding.inflate(LayoutInflater.from(context.requireEmeraldTheme()), this, true)

    /** The [CharSequence] representing the title of this [EmeraldExpandableNotification]. */
    public var title: CharSequence
        get() = binding.txtEmeraldExpandableNotificationTitle.text ?: ""
        set(value) {
            binding.txtEmeraldExpandableNotificationTitle.text = value
            // The title's line count can change with its text, so whether the card is tappable is
            // checked again here.
            updateInteraction()
        }

    /** The [CharSequence] representing the body of this [EmeraldExpandableNotification]. */
    public var body: CharSequence
        get() = binding.txtEmeraldExpandableNotificationBody.text ?: ""
        set(value) {
            binding.txtEmeraldExpandableNotificationBody.text = value
            // A non-empty body is enough on its own to make the card tappable.
            updateInteraction()
        }

    /**
     * When `true` will animate show/hide actions.  `true` by default.
     *
     * When this is set to `false`, LayoutTransitions are removed.
     */
    public var animationEnabled: Boolean = true
        set(value) {
            field = value
            // The setter runs from applyAttributes during init, while the initializer above does
            // not run it, so that assignment is what first installs the transitions.
            setTransitionsEnabled(value)
        }

    /**
     * The [CharSequence] description of the collapse action, used as the label of the
     * click accessibility action while expanded.
     *
     * @see onInitializeAccessibilityNodeInfo
     */
    public var collapseDescription: CharSequence? = null

    /**
     * The [CharSequence] description of the expand action, used as the label of the
     * click accessibility action while collapsed.
     *
     * @see onInitializeAccessibilityNodeInfo
     */
    public var expandDescription: CharSequence? = null

    /**
     * Whether this [EmeraldExpandableNotification] is expanded or not.
     *
     * `false` by default.
     */
    public var isExpanded: Boolean = false
        private set(value) {
            // The change guard matters because updateBodyVisibility flips the body's current
            // visibility instead of reading isExpanded, so each real change must flip it exactly
            // once.
            if (field != value) {
                field = value
                updateBodyVisibility()
                updateTitleEllipsis()
                // The final rotation is set directly, so a state restored without expand or
                // collapse still shows the right chevron.
                binding.imgEmeraldExpandableNotificationChevron.rotation = when (isExpanded) {
                    true -> 180f
                    false -> 0f
                }
            }
        }

    private var expandListener: () -> Unit = {}

    private var collapseListener: () -> Unit = {}

    init {
        context.obtainStyledAttributes(attrs, R.styleable.EmeraldExpandableNotification).run {
            applyAttributes(this)
            recycle()
        }

        initViews()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        // Early-opt-out if we're missing any required attributes.
        if (collapseDescription.isNullOrEmpty() ||
            expandDescription.isNullOrEmpty()
        ) {
            // Without both labels no custom action is added, and the default click action stays as
            // it is.
            return
        }

        val actionDescription = when (isExpanded) {
            true -> collapseDescription
            false -> expandDescription
        }

        // Reusing the ACTION_CLICK id labels the existing click with the expand or collapse
        // wording. While collapsed, Talkback offers expandDescription.
        val action = AccessibilityAction(ACTION_CLICK.id, actionDescription)
        info.addAction(action)
    }

    public fun setOnExpandListener(action: () -> Unit) {
        this.expandListener = action
    }

    public fun setOnCollapseListener(action: () -> Unit) {
        this.collapseListener = action
    }

    /** Expand the notification to show the full title of the notification. */
    public fun expand() {
        // Returning early keeps the expand listener from firing again for a card that is already
        // expanded.
        if (isExpanded) {
            return
        }
        binding.imgEmeraldExpandableNotificationChevron.animate()
            .rotation(180f)
            .setDuration(200)

        announceForAccessibility(body)

        isExpanded = true

        // The listener runs after the flag has changed, so it already sees isExpanded as true.
        expandListener()
    }

    /** Collapse the notification to show a truncated title of the notification. */
    public fun collapse() {
        if (!isExpanded) {
            return
        }
        binding.imgEmeraldExpandableNotificationChevron.animate()
            .rotation(0f)
            .setDuration(200)

        isExpanded = false

        // The listener runs after the flag has changed, so it already sees isExpanded as false.
        collapseListener()
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own state goes into the shared container. Child states travel inside
        // the ViewSavedState, so child ids repeated across instances don't overwrite each other.
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        return ViewSavedState(super.onSaveInstanceState()).also {
            it.viewStates = saveChildViewStates()
            it.extras.putBoolean(KEY_EXPANDED, isExpanded)
        }
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            !is ViewSavedState -> super.onRestoreInstanceState(state)
            else -> {
                super.onRestoreInstanceState(state.superState)

                state.viewStates?.let { restoreChildViewStates(it) }

                // The flag defaults to collapsed when the key is missing. Setting it here updates
                // the body, ellipsis and chevron but calls no listener.
                isExpanded = state.extras.getBoolean(KEY_EXPANDED, false)
            }
        }
    }

    private fun applyAttributes(styledAttributes: TypedArray) {
        // The title and body setters call updateInteraction before layout. At that point lineCount
        // is still 0, so only the body decides at this stage.
        styledAttributes.getString(R.styleable.EmeraldExpandableNotification_emeraldTitle)?.let { title = it }
        styledAttributes.getString(R.styleable.EmeraldExpandableNotification_emeraldBody)?.let { body = it }

        animationEnabled =
            styledAttributes.getBoolean(R.styleable.EmeraldExpandableNotification_emeraldEnableAnimation, true)

        styledAttributes.getString(R.styleable.EmeraldExpandableNotification_emeraldCollapseDescription)
            ?.let { collapseDescription = it }
        styledAttributes.getString(R.styleable.EmeraldExpandableNotification_emeraldExpandDescription)
            ?.let { expandDescription = it }
    }

    private fun initViews() {
        // lineCount is only meaningful after layout, so the toggle check runs again just before
        // the first draw.
        binding.txtEmeraldExpandableNotificationTitle.doOnPreDraw {
            updateInteraction()
        }
        binding.txtEmeraldExpandableNotificationBody.hide()
        // An invisible chevron still takes up its space until updateInteraction shows it or hides
        // it.
        binding.imgEmeraldExpandableNotificationChevron.hide(invisible = true)
    }

    private fun updateInteraction() {
        when (needsExpandToggle()) {
            true -> {
                binding.imgEmeraldExpandableNotificationChevron.show()
                setOnClickListener {
                    when (isExpanded) {
                        true -> collapse()
                        false -> expand()
                    }
                }
                updateTitleEllipsis()
            }
            false -> {
                binding.imgEmeraldExpandableNotificationChevron.hide()
                // Removing the listener stops the card from toggling when the content fits and
                // there is no body.
                setOnClickListener(null)
            }
        }
    }

    /**
     * For example, an empty body with a title that wraps to 4 lines returns true, while an empty
     * body with a 3-line title returns false.
     */
    private fun needsExpandToggle(): Boolean {
        // There's an expanded state.
        return body.isNotEmpty() ||
                // Or not all the text fits.
                binding.txtEmeraldExpandableNotificationTitle.lineCount > MAX_LINES
    }

    /**
     * While collapsed, a title over MAX_LINES (3) lines is cut to 3 lines with a trailing
     * ellipsis; otherwise the line count is unlimited.
     */
    private fun updateTitleEllipsis() {
        binding.txtEmeraldExpandableNotificationTitle.apply {
            if (!isExpanded && lineCount > MAX_LINES) {
                maxLines = MAX_LINES
                ellipsize = TextUtils.TruncateAt.END
            } else {
                maxLines = Integer.MAX_VALUE
                ellipsize = null
            }
        }
    }

    private fun updateBodyVisibility() {
        binding.txtEmeraldExpandableNotificationBody.also {
            when (it.isVisible) {
                true -> it.hide()
                else -> it.showIf { body.isNotEmpty() }
            }
        }
    }

    private fun setTransitionsEnabled(enabled: Boolean) {
        // Below API 26 the method returns at once, so the transitions stay as they were.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        layoutTransition = if (enabled) createLayoutTransition() else null
        // The card and its inner container each get their own LayoutTransition instance.
        binding.containerEmeraldExpandableNotification.layoutTransition =
            if (enabled) createLayoutTransition() else null
    }

    private fun createLayoutTransition(): LayoutTransition {
        return LayoutTransition().apply {
            // LayoutTransition leaves CHANGING off by default, and enabling it animates size
            // changes when the body appears or the title's line count changes.
            enableTransitionType(LayoutTransition.CHANGING)
            setDuration(200)
        }
    }

    private companion object {
        /**
         * The same 3-line limit decides both when a title makes the card tappable and where a
         * collapsed title is cut.
         */
        private const val MAX_LINES = 3
        private const val KEY_EXPANDED = "EXPANDED"
    }
}
