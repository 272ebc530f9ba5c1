package com.calrinor.nl.mobile.payments.shared.ui.dialog

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Helper class that helps with the creation and configuration of a [ButtonDialogFragment].
 *
 */
class MessageBoxBuilder() {
    /**
     * Collects all settings. They reach the dialog in showWith only if it has no dialogData of its
     * own.
     */
    private val config = DialogData()

    /**
     * Show a [ButtonDialogFragment] with the specified settings
     *
     * @param targetFragment The fragment in which the [ButtonDialogFragment] shall be displayed.
     * @param targetTag A tag that identifies this result
     * @param target Fragment on which to call the callback
     */
    fun <T> show(targetFragment: Fragment, targetTag: Int, target: T)
            where T : Fragment, T : ButtonDialogFragment.DialogCallback {
        // Unlike a caller-supplied dialog passed to showWith, this path defaults the buttons to
        // OK.
        showWith(targetFragment, createMessageBox(), targetTag, target)
    }

    /**
     * Show a [DialogFragment] with the specified settings
     *
     * @param targetFragment The fragment in which the [ButtonDialogFragment] shall be displayed.
     * @param msgbox The dialog where result would be sent back
     * @param targetTag A tag that identifies this result
     * @param target Fragment on which to call the callback
     */
    fun <T> showWith(targetFragment: Fragment, msgbox: ButtonDialogFragment, targetTag: Int, target: T)
            where T : Fragment, T : ButtonDialogFragment.DialogCallback {

        // A dialog that already carries dialogData keeps it, and the builder's settings are then
        // ignored.
        if (msgbox.dialogData == null) {
            msgbox.dialogData = config
        }
        // Binding target and tag lets the dialog report its result back to target.
        msgbox.bindTarget(target, targetTag)
        // requireFragmentManager throws when targetFragment is not attached. The class name serves
        // as the fragment tag.
        msgbox.show(targetFragment.requireFragmentManager(), msgbox.javaClass.name)
    }

    /**
     * Create a messagebox with the current settings.
     */
    private fun createMessageBox(): ButtonDialogFragment {
        // When no buttons were chosen, a single OK button is used. This also writes into config.
        if (config.buttonType == null) {
            this.setButtons(DialogButtonType.OK)
        }

        // the builder's config is applied in showWith
        return ButtonDialogFragment().also {
            it.dialogData = it.dialogData
        }
    }

    /**
     * Sets the title of the dialog.
     *
     * @param titleRes The string resource identifying the title string to use
     * @return Builder's self reference so chaining is possible
     */
    fun setTitle(@StringRes titleRes: Int): MessageBoxBuilder {
        // The title comes from either a resource or a string. Setting one clears the other, with 0
        // and null meaning unset.
        config.titleResId = titleRes
        config.title = null
        return this
    }

    /**
     * Sets the title of the dialog.
     *
     * @param titleStr The string to use as title
     * @return Builder's self reference so chaining is possible
     */
    fun setTitle(titleStr: String): MessageBoxBuilder {
        config.titleResId = 0
        config.title = titleStr
        return this
    }

    /**
     * Sets the (body) message of the dialog.
     *
     * @param messageRes The string resource identifying the message string to use
     * @return Builder's self reference so chaining is possible
     */
    fun setMessage(@StringRes messageRes: Int): MessageBoxBuilder {
        // As with the title, the resource message and the string message exclude each other.
        config.messageResId = messageRes
        config.message = null;
        return this
    }

    /**
     * Sets the (body) message of the dialog.
     *
     * @param messageStr The string to use as dialog message
     * @return Builder's self reference so chaining is possible
     */
    fun setMessage(messageStr: String): MessageBoxBuilder {
        config.messageResId = 0
        config.message = messageStr
        return this
    }

    /**
     * Sets the type of buttons of the dialog.
     *
     * @param buttons The initial type of buttons
     * @return Builder's self reference so chaining is possible
     */
    fun setButtons(buttons: DialogButtonType): MessageBoxBuilder {
        config.buttonType = buttons
        return this
    }

    /**
     * Sets whether the dialog is cancelable.
     *
     * @param cancelable Whether or not this dialog must act cancellable.
     * @return Builder's self reference so chaining is possible
     */
    fun setCancelable(cancelable: Boolean): MessageBoxBuilder {
        config.cancelable = cancelable
        return this
    }

    /**
     * Sets the icon of the dialog.
     *
     * @param iconRes reference to icon to display in message box
     * @return Builder's self reference so chaining is possible
     */
    fun setIcon(@DrawableRes iconRes: Int): MessageBoxBuilder {
        config.iconResId = iconRes
        return this
    }

    /**
     * Sets the arguments of the dialog to the specified bundle.
     *
     * @param extras The bundle to store as the dialog's extras
     * @return Builder's self reference so chaining is possible
     */
    fun setArguments(extras: Bundle): MessageBoxBuilder {
        config.extras = extras
        return this
    }

}
