package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data

import android.app.Activity
import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorActionType
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.eldevex.framework.error.exception.ServerDataException
import util.enrollment.SigningMetadata
import org.koin.java.KoinJavaComponent
import util.network.DeviceSessionService

/**
 * Error data shown when the soft token is blocked during direct signing.
 */
class SoftTokenBlockedError(
    activity: Activity?,
    serverError: ServerDataException?,
    private val signingData: SigningMetadata?
) : ErrorData() {

    /**
     * Applies the error during construction, so the state set by the overrides below is in place
     * once the object exists.
     */
    init {
       applyUnknownActivityError(activity, serverError)
    }

    /**
     * A null activity does nothing. Otherwise the entry screen is started with the stored signing
     * data and a null first argument.
     */
    override fun openLogin(activity: Activity?) {
        if (activity != null) {
            KoinJavaComponent.get(DeviceSessionService::class.java).isAvailable()
            activity.startActivity(DirectSigningEntryActivity.getRestartIntent(activity, null, signingData))
        }
    }

    /**
     * Register errors and default errors both end in the same blocked-token message.
     */
    override fun applyRegisterError(context: Context?, error: AbnServerError?) {
        showSoftTokenBlockedMessage(context)
    }

    override fun applyDefaultError(context: Context?, error: AbnServerError?) {
        showSoftTokenBlockedMessage(context)
    }

    private fun showSoftTokenBlockedMessage(context: Context?) {
        // These flags are set even without a context, so the dialog stays non-dismissible and
        // requires registration. The texts and custom action are only filled when a context is
        // present.
        dismissible = false
        registrationRequired = true
        if (context != null) {
            title = context.resources.getString(R.string.core_dialog_titleWarning)
            message = context.resources.getString(R.string.inappsigning_dialog_softTokenBlocked)
            actionText = context.getString(R.string.inappsigning_button_signInWeb)
            primaryAction = ErrorActionType.CUSTOM
        }
    }
}
