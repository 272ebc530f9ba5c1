package util.psd2

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.ui.fragment.FlowInfoFragment

fun successResult(titleRes: Int, contentRes: Int): FlowInfoFragment {
    return FlowInfoFragment.create(
        accessibilityViewTag = "ConsentSuccessResultViewModel",
        lottieAnimation = R.raw.feedback_success,
        titleRes = titleRes,
        labelRes = R.string.multiBanking_label_consentSuccess,
		contentRes = contentRes,
        ignoreBackPress = true
    )
}

fun errorResult(
    content: Content,
    pageState: String,
    analyticsEvent: AnalyticsEvent
): FlowInfoFragment {
    return FlowInfoFragment.create(
        accessibilityViewTag = "ConsentErrorResultViewModel",
        lottieAnimation = R.raw.feedback_alert,
        titleRes = content.titleRes,
        subtitleRes = content.subtitleRes,
        labelRes = content.labelRes,
        contentRes = content.contentRes,
        contentText = content.contentText,
        dismissTag = pageState,
        ignoreBackPress = true,
        analyticsEvent = analyticsEvent
    )
}
