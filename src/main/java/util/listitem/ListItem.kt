/*
 * Defines the closed set of row models a list can hold: an account row with an alias and logo, an
 * action row made of integer title, subtitle and icon ids, and a title row. The optional analytics
 * event, action case and intent type default to null, so rows can be built without them.
 */
package util.listitem

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewSelfServiceRouter.IntentType
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType

sealed class ListItem {
    data class AccountItem(
        val alias: String,
        val defaultLogo: Int,
        val logoKey: LogoKey?,
        val tealiumAction: AnalyticsEvent? = null,
        val actionCase: AnalyticsActionCase? = null,
        val intentType: IntentType? = null,
    ) : ListItem()

    data class ActionItem(
        val title: Int,
        val subtitle: Int,
        val iconId: Int,
        val appToWebItemType: AppToWebItemType? = null,
        val tealiumAction: AnalyticsEvent? = null,
        val actionCase: AnalyticsActionCase? = null,
        val intentType: IntentType? = null,
    ) : ListItem()

    data class TitleItem(val textId: Int) : ListItem()
}
