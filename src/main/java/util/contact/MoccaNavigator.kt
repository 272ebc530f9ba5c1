/*
 * Turns call and menu requests into platform actions. Both direct-call paths record a tracker
 * event and then dial through callNumber: the plain one logs the IVR id, the point-of-contact one
 * logs no id. openIvrMenu starts a sub-list activity for the menu and records nothing.
 */
package util.contact

import android.app.Activity
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaSubListActivity
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseActivity
import util.ivr.IvrTracker
import util.moccamodel.MoccaDirectCallUiModel
import util.moccamodel.MoccaPocDirectCallUiModel
import util.snackbar.SnackbarHelper

class MoccaNavigator(private val moccaAnalytics: IvrTracker) {

    fun openDirectCall(activity: Activity, uiModel: MoccaDirectCallUiModel) {
        moccaAnalytics.onIvrEntered(uiModel.ivrId)
        callNumber(activity, uiModel.phoneNumber)
    }

    fun openPocDirectCall(activity: Activity, uiModel: MoccaPocDirectCallUiModel) {
        moccaAnalytics.onSegmentReached()
        callNumber(activity, uiModel.phoneNumber)
    }

    fun openIvrMenu(activity: Activity, ivrMenu: IvrData.IvrMenu) {
        activity.startActivity(MoccaSubListActivity.createIntent(activity, ivrMenu))
    }

    private fun callNumber(activity: Activity, phoneNumber: String) {
        // Casts to BaseActivity, so callers must pass an activity of that type or this throws
        // ClassCastException.
        SnackbarHelper.callPhone(activity as BaseActivity, phoneNumber)
    }
}
