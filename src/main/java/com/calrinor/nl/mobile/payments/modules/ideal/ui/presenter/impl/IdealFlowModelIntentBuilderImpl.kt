/*
 * Chooses the intent that ends the iDEAL flow, based on the flow model's state. The start and
 * resume entry points both go through getEndIntent. That method builds a payload intent from the
 * transaction's merchant return URL, then maps the ending chosen by getIdealEnding to a QR,
 * launcher or entry activity intent. The two WEB endings and the normal end pass the payload on;
 * the other endings ignore it.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealEntryActivity
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import util.extensions.exhaustive
import util.idealflow.IdealFlowIntents
import util.parcel.ContextUtils

class IdealFlowModelIntentBuilderImpl : IdealFlowIntents {


    /**
     * Start and resume return the same end intent; nothing here depends on which of them is
     * called.
     */
    override fun buildStartIntent(context: Context, idealFlowModel: IdealFlowModel): Intent {
        return getEndIntent(context, idealFlowModel)
    }

    override fun buildResumeIntent(context: Context, idealFlowModel: IdealFlowModel): Intent {
        return getEndIntent(context, idealFlowModel)
    }

    private fun getEndIntent(context: Context, idealFlowModel: IdealFlowModel): Intent {
        // Null when the model has no transaction; that null is then passed to whichever finish
        // intent takes the payload.
        val payloadIntent = idealFlowModel.transaction?.let { ContextUtils.createIntent(it.merchantReturnUrl) }
        return when (getIdealEnding(idealFlowModel)) {
            IdealEnd.IDEAL_QR_SESSION_ENDING_WEB -> QrCodeFlowActivity.getFinishIntentAndGoToLoginPage(context, payloadIntent)
            // Both of these endings clear the task and open the launcher with login arguments that
            // mark the flow as finished.
            IdealEnd.IDEAL_QR_SESSION_ENDING,
            IdealEnd.CLEAR_TASKS_ERROR_ENDING -> SaldoLauncherActivity.getStartIntentClearTask(context, LoginFragment.createArguments(LogoutReason.LOGOUT_FINISH_FLOW))
            IdealEnd.BEFORE_IDEAL_QR_LOGIN_ENDING_WEB -> QrCodeFlowActivity.getFinishIntent(context, payloadIntent)
            IdealEnd.BEFORE_IDEAL_QR_LOGIN_ENDING -> QrCodeFlowActivity.getRestartIntent(context)
            IdealEnd.IDEAL_NORMAL_END -> IdealEntryActivity.getFinishIntent(context, payloadIntent)
        }.exhaustive
    }


    /**
     * The checks run top to bottom and the first match wins, so loggedIn overrides every other
     * flag. For example, loggedIn false, confirmed false and pending true fail every branch and
     * reach IDEAL_NORMAL_END. With pending false, the same flags stop at
     * BEFORE_IDEAL_QR_LOGIN_ENDING.
     */
    private fun getIdealEnding(flowModel: IdealFlowModel): IdealEnd {
        return when {
            flowModel.loggedIn -> IdealEnd.CLEAR_TASKS_ERROR_ENDING
            flowModel.confirmed && flowModel.sessionType == IdealFlowModel.SessionType.IDEAL_SESSION && flowModel.pending -> IdealEnd.IDEAL_QR_SESSION_ENDING_WEB
            flowModel.confirmed && flowModel.sessionType == IdealFlowModel.SessionType.IDEAL_SESSION -> IdealEnd.IDEAL_QR_SESSION_ENDING
            flowModel.confirmed && flowModel.pending -> IdealEnd.BEFORE_IDEAL_QR_LOGIN_ENDING_WEB
            // Reached only when the flow is not confirmed or the session type is not
            // IDEAL_SESSION, so any such flow that is not pending ends here.
            !flowModel.pending -> IdealEnd.BEFORE_IDEAL_QR_LOGIN_ENDING
            else -> IdealEnd.IDEAL_NORMAL_END
        }
    }


    /**
     * Each value maps to exactly one branch of the when in getEndIntent.
     */
    internal enum class IdealEnd {
        IDEAL_QR_SESSION_ENDING,
        IDEAL_QR_SESSION_ENDING_WEB,
        BEFORE_IDEAL_QR_LOGIN_ENDING,
        BEFORE_IDEAL_QR_LOGIN_ENDING_WEB,
        CLEAR_TASKS_ERROR_ENDING,
        IDEAL_NORMAL_END
    }
}
