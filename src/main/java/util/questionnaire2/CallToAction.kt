/*
 * A link shown at the end of a flow: its label, target URL and URL kind.
 */
package util.questionnaire2

import com.calrinor.nl.mobile.payments.shared.deeplinks.UrlType

data class CallToAction(
    val title: String,
    val url: String,
    val urlType: UrlType,
)
