/*
 * Contract shared by the introduction view models, so one screen can drive either flow through the
 * same state, pages, message, analytics hooks and actions.
 */
package util.introduction.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage

interface IntroductionViewModel {
    val state: MutableLiveData<IntroductionState>
    val message: SdmMessage?
    val pages: List<IntroductionPage>
    /**
     * Takes the screen's argument bundle, which may be null.
     */
    fun init(bundle: Bundle?)
    fun onPageError(page: IntroductionPage)
    fun addAnalyticsObserver(event: AnalyticsEvent?)
    fun removeAnalyticsObserver(event: AnalyticsEvent?)
    /**
     * Receives the Failure state currently shown so an implementation can inspect it before
     * retrying.
     */
    fun onFailure(state: IntroductionState.Failure)
    fun onContinueClicked()
}
