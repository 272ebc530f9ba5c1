/*
 * Builds the dialog data for a server failure on top of the generic error handling. Register,
 * logout and generic errors all end in one method. That method first lets the base class fill its
 * defaults, then makes the dialog non-dismissible and, for code 554, swaps in a yes/no prompt. A
 * Parcelable creator lets the dialog be rebuilt from a parcel.
 */
package util.errordialog

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorActionType
import com.calrinor.nl.mobile.payments.shared.error.data.GenericErrorData
import com.eldevex.framework.error.exception.ServerDataException
import util.extensions.doNothing

class ServerErrorDialog : GenericErrorData {

    constructor(activity: Activity, e: ServerDataException) : super(activity, e)

    /**
     * Register and logout errors take the same applyGenericError path instead of their own
     * handling.
     */
    override fun applyRegisterError(context: Context, serverError: AbnServerError) {
        applyGenericError(context, serverError)
    }

    override fun applyLogoutError(context: Context, serverError: AbnServerError) {
        applyGenericError(context, serverError)
    }

    /**
     * These assignments come after the super call, so they replace whatever it set, and every
     * code, not only 554, ends up non-dismissible.
     */
    override fun applyGenericError(context: Context, serverError: AbnServerError) {
        super.applyGenericError(context, serverError)

        dismissible = false

        when (serverError.code) {
            // 554: offer to change the card number
            554 -> {
                message = context.getString(R.string.profile_dialog_changeCardNumberText)
                primaryAction = ErrorActionType.CUSTOM
                secondaryAction = ErrorActionType.IGNORE
                actionText = context.getString(R.string.core_button_yes)
                secondaryText = context.getString(R.string.core_button_no)
            }
            else -> doNothing()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerErrorDialog> = object : Parcelable.Creator<ServerErrorDialog> {
            override fun createFromParcel(parcel: Parcel): ServerErrorDialog {
                return ServerErrorDialog(parcel)
            }

            override fun newArray(size: Int): Array<ServerErrorDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    // region construct

    protected constructor(parcel: Parcel) : super(parcel)

    // endregion
}
