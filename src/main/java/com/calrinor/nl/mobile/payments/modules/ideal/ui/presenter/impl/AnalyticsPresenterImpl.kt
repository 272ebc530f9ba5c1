/*
 * Reports to the tracker that the iDEAL step was shown each time onComplete is called.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl

import util.analytics17.IdealTracker
import util.idealflow.ActionCallback

class AnalyticsPresenterImpl(private val analyticsUseCase: IdealTracker) : ActionCallback {


    override fun onComplete() {
        analyticsUseCase.trackIdealStepShown()
    }
}
