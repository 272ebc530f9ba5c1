/*
 * Supplies fixed dialog settings as overrides of DialogDefaults: an OK button, a warning title, a
 * message resource and cancel enabled.
 */
package util.tasklist.disabled

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import util.dialog.DialogDefaults

/**
 * Each default can be replaced per instance, and equal values make equal instances.
 */
data class TaskListDisabledPaymentSetup(
    override val tag: Int = 100,
    override val btnType: DialogButtonType = DialogButtonType.OK,
    override val messageResId: Int = R.string.tasklist_dialog_paymentDetailsSendUnavailable,
    override val titleResId: Int = R.string.core_dialog_titleWarning,
    override val isCancel: Boolean = true
) : DialogDefaults()
