/*
 * Contract for a feedback view model: it takes argument Bundles and publishes a FeedbackResult to
 * an observer bound to a lifecycle owner.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.feedback

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.FeedbackResult

interface FeedbackViewModel {

    fun setFeedbackArguments(savedState: Bundle?, arguments: Bundle?)

    fun observeFeedbackType(lifecycleOwner: LifecycleOwner, feedbackTypeObserver: Observer<FeedbackResult>)
}
