/*
 * Declares how callers get Intents that start or resume a flow from an IdealFlowModel and a
 * Context.
 */
package util.idealflow

import android.content.Context
import android.content.Intent

import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel

interface IdealFlowIntents {

    fun buildStartIntent(context: Context, model: IdealFlowModel): Intent

    fun buildResumeIntent(context: Context, model: IdealFlowModel): Intent

}
