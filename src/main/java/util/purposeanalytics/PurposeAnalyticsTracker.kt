/*
 * Holds an Analytics instance and implements QuestionMarker, with no members of its own.
 */
package util.purposeanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.questions.QuestionMarker

class PurposeAnalyticsTracker(
    private val analytics: Analytics
) : QuestionMarker
