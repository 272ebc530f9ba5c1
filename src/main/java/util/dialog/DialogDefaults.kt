/*
 * Abstract dialog settings. Subclasses give the tag, button type, message, title and cancel flag,
 * while the defaults are an OK button, success code 0, cancel and none codes of -1, and
 * dismissible true.
 */
package util.dialog

import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType

/**
 * Default values for a dialog.
 */
abstract class DialogDefaults {
    abstract val tag: Int
    abstract val btnType: DialogButtonType
    abstract val messageResId: Int
    abstract val titleResId: Int
    abstract val isCancel: Boolean

    open fun getDefaultButton(): DialogButtonType =
        DialogButtonType.OK

    open val successCode: Int
        get() = 0

    open val cancelCode: Int
        get() = -1

    open val noneCode: Int
        get() = -1

    open val isDismissible: Boolean
        get() = true
}
