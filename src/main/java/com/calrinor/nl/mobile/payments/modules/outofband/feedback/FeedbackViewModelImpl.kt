/*
 * Turns the "TYPE_EXTRA" string from the arguments into a FeedbackResult held in LiveData, which
 * observers registered through observeFeedbackType receive for their lifecycle owner.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.feedback

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.FeedbackResult

class FeedbackViewModelImpl : ViewModel(), FeedbackViewModel {

    private var arguments: Bundle? = null
    private val feedbackTypeData = MutableLiveData<FeedbackResult>()

    override fun setFeedbackArguments(savedState: Bundle?, arguments: Bundle?) {
        this.arguments = arguments
        // With null arguments or no TYPE_EXTRA the value set is null, and observers get a null
        // FeedbackResult; setValue also has to be called on the main thread.
        feedbackTypeData.setValue(
            arguments?.getString("TYPE_EXTRA")?.let { parseFeedbackType(it) }
        )
    }

    override fun observeFeedbackType(lifecycleOwner: LifecycleOwner, feedbackTypeObserver: Observer<FeedbackResult>) {
        feedbackTypeData.observe(lifecycleOwner, feedbackTypeObserver)
    }

    // "0" means success, "31" an expired QR code, any other code a failure
    private fun parseFeedbackType(type: String): FeedbackResult =
        when (type) {
            "31" -> FeedbackResult.TimedOut
            "0" -> FeedbackResult.Success
            else -> FeedbackResult.FailResult
        }
}
