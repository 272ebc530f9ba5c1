/*
 * Shows the result screen for a FeedbackResult and lets the user leave the QR flow. It feeds its
 * arguments to the FeedbackViewModel, and each FeedbackResult it then observes sets the animation,
 * title, text, button label, exit intent and analytics state. Every one of these choices splits
 * into Success, TimedOut and everything else, null included. The finish button records a click
 * event and starts the prepared exit intent, while isActive ends the QR flow directly.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.feedback

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.FeedbackResult
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeReaderActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import org.koin.android.ext.android.get

class SigningErrorFragment : BaseFragment() {

    companion object {
        fun create(bundle: Bundle?): SigningErrorFragment {
            val instance = SigningErrorFragment()
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Set by prepareFinishIntent for each result; stays null before the first result or when a
     * timeout arrives without a context, and then the button only tracks.
     */
    private var finishIntent: Intent? = null
    /**
     * Resolved from Koin on first use; LazyThreadSafetyMode.NONE means only the main thread may
     * touch it.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<FeedbackViewModel>()
    }

    override fun getLayoutId() = R.layout.oob_signing_error_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new result rebinds the views and replaces the button's listener, so a click always
        // tracks and starts the intent for the latest result.
        viewModel.observeFeedbackType(viewLifecycleOwner, object :
            Observer<FeedbackResult> {
            override fun onChanged(result: FeedbackResult?) {
                bindResult(result)
                val okButton = requireView().findViewById<TextView>(R.id.bt_finish_flow)
                okButton.setOnClickListener {
                    trackEvent(result)
                    finishIntent?.let { activity?.startActivity(it) }
                }
            }
        })
        val headerBarBehaviour =
            requireView().findViewById<FlowHeaderBarView>(R.id.feedback_header_view)
        headerBarBehaviour.setPrimaryActionButton(null)
        // TextView.breakStrategy exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val explanationText = requireView().findViewById<TextView>(R.id.oob_signing_error_text)
            explanationText.breakStrategy = 0
        }
        // Called after the observer is registered; the value it sets reaches onChanged once the
        // view lifecycle is started.
        viewModel.setFeedbackArguments(savedInstanceState, arguments)
    }

    /**
     * Ends the QR flow with no follow-up intent and always reports true.
     */
    override fun isActive(): Boolean {
        finishQrFlow()
        return true
    }

    /**
     * Runs all view updates for one result; each helper checks the same result on its own, so a
     * null result gets the failure texts, error animation and launcher exit.
     */
    private fun bindResult(result: FeedbackResult?) {
        setAnimationForResult(result)
        setTitleForResult(result)
        setDescriptionForResult(result)
        setButtonForResult(result)
        prepareFinishIntent(result)
        trackResultCase(result)
    }

    /**
     * A null result or any failure lands in the last branch, which records two states and reports
     * no view event.
     */
    private fun trackResultCase(result: FeedbackResult?) {
        if (result == FeedbackResult.Success) {
            trackState(AnalyticsStateCase.LOGIN_QR_CONFIRMATION)
            reportEvent(AnalyticsEvents.LoginEvents.LoginViews.LoginScanQrOkView())
        } else if (result is FeedbackResult.TimedOut) {
            trackState(AnalyticsStateCase.LOGIN_QR_EXPIRED_QR)
            reportEvent(AnalyticsEvents.LoginEvents.LoginViews.LoginScanQrTimeOutView())
        } else {
            trackState(AnalyticsStateCase.OUT_OF_BAND_SIGNING_ERROR)
            trackState(AnalyticsStateCase.LOGIN_QR_FAIL)
        }
    }

    /**
     * TimedOut and failure share the error animation; only Success gets its own.
     */
    private fun setAnimationForResult(result: FeedbackResult?) {
        val animation: Int
        if (result == FeedbackResult.Success) {
            animation = R.raw.feedback_loginqr_success
            playAnimation(animation)
        } else if (result is FeedbackResult.TimedOut) {
            animation = R.raw.feedback_qr_error
            playAnimation(animation)
        } else {
            animation = R.raw.feedback_qr_error
            playAnimation(animation)
        }
    }

    /**
     * Worked example: TimedOut picks the expired-QR title, while a null result falls through to
     * the fail title.
     */
    private fun setTitleForResult(result: FeedbackResult?) {
        val title: Int
        if (result == FeedbackResult.Success) {
            title = R.string.loginQR_confirmation_title
        } else if (result is FeedbackResult.TimedOut) {
            title = R.string.loginQR_error_expiredQR_title
        } else {
            title = R.string.loginQR_error_fail_title
        }
        val titleText = requireView().findViewById<TextView>(R.id.tv_feedback_title)
        titleText.text = getString(title)
    }

    private fun setDescriptionForResult(result: FeedbackResult?) {
        val description: Int
        if (result == FeedbackResult.Success) {
            description = R.string.loginQR_confirmation_text
        } else if (result is FeedbackResult.TimedOut) {
            description = R.string.loginQR_error_expiredQR_description
        } else {
            description = R.string.loginQR_error_fail_description
        }
        val explanationText = requireView().findViewById<TextView>(R.id.oob_signing_error_text)
        explanationText.text = getString(description)
    }

    /**
     * For TimedOut the expired-QR label goes with the exit intent built on
     * QrCodeReaderActivity.getStartIntentClearTask in prepareFinishIntent.
     */
    private fun setButtonForResult(result: FeedbackResult?) {
        val button: Int
        if (result == FeedbackResult.Success) {
            button = R.string.core_button_ok
        } else if (result is FeedbackResult.TimedOut) {
            button = R.string.loginQR_error_expiredQR_button
        } else {
            button = R.string.loginQR_error_fail_button
        }
        val okButton = requireView().findViewById<TextView>(R.id.bt_finish_flow)
        okButton.text = getString(button)
    }

    /**
     * Only TimedOut routes on to QrCodeReaderActivity; Success, failure and null all go to
     * SaldoLauncherActivity with login arguments for LogoutReason.LOGOUT_FINISH_FLOW. Both targets
     * are wrapped by QrCodeFlowActivity.getIntentToFinishQrFlow.
     */
    private fun prepareFinishIntent(result: FeedbackResult?) {
        var finishQrFlowIntent: Intent? = null
        if (result is FeedbackResult.TimedOut) {
            // Without a context the timed-out case leaves finishQrFlowIntent null.
            context?.let {
                finishQrFlowIntent = QrCodeFlowActivity.getIntentToFinishQrFlow(
                    requireActivity(),
                    QrCodeReaderActivity.getStartIntentClearTask(it),
                    null
                )
            }
        } else {
            finishQrFlowIntent = QrCodeFlowActivity.getIntentToFinishQrFlow(
                requireActivity(),
                SaldoLauncherActivity.getStartIntentClearTask(
                    activity,
                    LoginFragment.createArguments(LogoutReason.LOGOUT_FINISH_FLOW)
                ),
                null
            )
        }
        this.finishIntent = finishQrFlowIntent
    }

    private fun finishQrFlow() {
        // Both follow-up intents are null here, unlike prepareFinishIntent, which passes a target.
        startActivity(QrCodeFlowActivity.getIntentToFinishQrFlow(requireActivity(), null, null))
    }

    /**
     * Failure and null results record no click event.
     */
    private fun trackEvent(result: FeedbackResult?) {
        if (result is FeedbackResult.TimedOut) {
            trackEvent(AnalyticsEvents.LoginEvents.LoginClicks.LoginScanQrTimeOutNewQrClick())
        } else if (result == FeedbackResult.Success) {
            trackEvent(AnalyticsEvents.LoginEvents.LoginClicks.LoginScanQrOkClick())
        }
    }

    /**
     * Sets the animation at once but starts it 200 milliseconds later through a posted runnable.
     */
    private fun playAnimation(animation: Int) {
        requireView().findViewById<LottieAnimationView>(R.id.signing_error_animation)
            .setAnimation(animation)
        requireView().findViewById<LottieAnimationView>(R.id.signing_error_animation).postDelayed(
            {
                // The view may already be gone when the delayed start runs
                val animationView =
                    view?.findViewById<LottieAnimationView>(R.id.signing_error_animation)
                // With a null view nothing is played and no exception is thrown.
                animationView?.playAnimation()
            },
            200
        )
    }
}
