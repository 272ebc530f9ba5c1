package com.calrinor.nl.emerald.widgets.notification

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import util.binding3.EmeraldDismissibleNotificationBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.hide
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates

/**
 * A notification that can be dismissed.
 *
 * This component can be configured by the following XML attributes:
 *
 * - `emeraldTitle`: The [String] representing the title of this [EmeraldDismissibleNotification].
 * - `contentDescription`: The [String] used by Talkback to describe the action of the dismiss button.
 *
 * @see EmeraldInlineNotification for an implementation without a dismiss action.
 * @see EmeraldExpandableNotification for an implementation that may be expanded to show more text.
 */
public class EmeraldDismissibleNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.emeraldNotificationDismissibleStyle,
) : MaterialCardView(context, attrs, defStyleAttr) {
    /**
     * Inflated with the Emerald theme context and attached to this card.
     */
    private val binding =
        EmeraldDismissibleNotificationBinding.inflate(LayoutInflater.from(context.requireEmeraldTheme()), this, true)

    /** The [CharSequence] representing the title of this [EmeraldDismissibleNotification]. */
    public var title: CharSequence
        get() = binding.txtEmeraldDismissibleNotificationTitle.text ?: ""
        set(value) {
            binding.txtEmeraldDismissibleNotificationTitle.text = value
        }

    /** The [CharSequence] used as the content description of the dismiss button. */
    public var dismissButtonContentDescription: CharSequence
        get() = binding.btnEmeraldDismissibleNotificationDismiss.contentDescription
        set(value) {
            binding.btnEmeraldDismissibleNotificationDismiss.contentDescription = value
        }

    /**
     * A no-op until setOnDismissListener is called.
     */
    private var dismissAction: () -> Unit = {}

    init {
        context.obtainStyledAttributes(attrs, R.styleable.EmeraldDismissibleNotification).run {
            applyAttributes(this)
            recycle()
        }

        // Done after the attributes are applied, so the button listener is set once the view is
        // configured.
        bindDismissButton()
    }

    /** Dismiss this [EmeraldDismissibleNotification]. */
    public fun dismiss() {
        // The listener runs before this card is hidden.
        dismissAction()

        hide()
    }

    /** Assign an [action] block to be run when the dismiss action is taken. */
    public fun setOnDismissListener(action: () -> Unit) {
        this.dismissAction = action
    }

    /**
     * Children are kept out of the shared container and saved inside this view's own state, so
     * several instances with the same child IDs do not clash.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        return ViewSavedState(super.onSaveInstanceState()).also {
            it.viewStates = saveChildViewStates()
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
            }
        }
    }

    private fun applyAttributes(styledAttributes: TypedArray) {
        styledAttributes.getString(R.styleable.EmeraldDismissibleNotification_emeraldTitle)?.let { title = it }

        // The view's android:contentDescription is also copied to the dismiss button.
        styledAttributes.getString(R.styleable.EmeraldDismissibleNotification_android_contentDescription)
            ?.let { dismissButtonContentDescription = it }
    }

    private fun bindDismissButton() {
        // Goes through dismiss(), so a tap both runs the listener and hides the card.
        binding.btnEmeraldDismissibleNotificationDismiss.setOnClickListener {
            dismiss()
        }
    }
}
