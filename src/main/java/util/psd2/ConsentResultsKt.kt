/*
 * Builds the two consent result pages as FlowInfoFragment instances. successResult uses the
 * success animation, a fixed label and a caller-chosen title and content. errorResult takes every
 * text from a Content value and adds the page state and an analytics event.
 */
package util.psd2

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.ui.fragment.FlowInfoFragment

/**
 * Callers pass string resource ids, as ConsentNavigator does for each consent type.
 */
fun successResult(titleRes: Int, contentRes: Int): FlowInfoFragment {
    return FlowInfoFragment.newInstance(
        viewModelName = "ConsentSuccessResultViewModel",
        lottieRes = R.raw.feedback_success,
        title = titleRes,
        labelRes = R.string.multiBanking_label_consentSuccess,
		contentRes = contentRes
    )
}

fun errorResult(
    content: Content,
    pageState: String,
    analyticsEvent: AnalyticsEvent
): FlowInfoFragment {
    return FlowInfoFragment.newInstance(
        viewModelName = "ConsentErrorResultViewModel",
        lottieRes = R.raw.feedback_alert,
        title = content.titleRes,
        subtitle = content.subtitleRes,
        labelRes = content.labelRes,
        contentRes = content.contentRes,
        contentText = content.contentText,
        pageState = pageState,
        analyticsEvent = analyticsEvent
    )
}
