/*
 * Declares the callbacks a mutation list needs: one for a tapped mutation with its row view, and
 * one for reporting an analytics action.
 */
package util.mutationlist

import android.view.View

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase

interface MutationClickListener {
    fun onMutationClick(mutation: MutationItem, mutationView: View)
    fun trackAction(action: AnalyticsActionCase, event: AnalyticsEvent)
}
