/*
 * Builds the list of mortgage dashboard feed cards from remote config flags. A sustainability
 * card, in one of two copy variants, is added only when the locale-dependent URL passes the
 * validator. A repayment-pause card is added when its flag is on. The cards are built lazily once
 * per provider, so their link targets are fixed at first access, while getDashboardItems rereads
 * the flags and the URL on every call.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.FeedItem
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.LinkTarget
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import util.network.AppWebBridge
import util.locale.LocaleSettings

class MortgageDashboardProvider(
    private val remoteConfig: FirebaseRemoteConfig,
    private val languageManager: LocaleSettings,
    private val appToWebManager: AppWebBridge,
    private val urlValidator: UrlValidator = UrlValidator
) {

    /**
     * Reads the key ending in _nl when the locale settings report customization, otherwise the key
     * ending in _en; the value is fetched fresh on each call.
     */
    private fun localizedUrl(): String {
        return if (languageManager.isCustomized()) {
            remoteConfig.getString("mortgage_sustainability_url_nl")
        } else {
            remoteConfig.getString("mortgage_sustainability_url_en")
        }
    }

    /**
     * Built on first access only; its link captures the URL returned by localizedUrl at that
     * moment, so a later locale or config change does not alter it.
     */
    private val sustainabilityCard: FeedItem by lazy {
        FeedItem(
            staticFeedAction = LinkTarget.InternalLink(localizedUrl()),
            titleIcon = R.drawable.sy_tools_tip,
            title = R.string.mortgageAction_title_sustainabilityCheck,
            label = R.string.mortgageAction_label_sustainabilityCheck,
            content = R.string.mortgageAction_content_sustainabilityCheck,
            analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_SUSTAINABILITY.key,
            tealiumAnalyticsTag = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageSustainabilityFeedEvent(),
            navigatesOutside = true
        )
    }

    /**
     * Same link as sustainabilityCard but with the alternative copy and analytics tags; it is
     * built separately, so it captures the URL when it is first read.
     */
    private val sustainabilityAlternativeCard: FeedItem by lazy {
        FeedItem(
            staticFeedAction = LinkTarget.InternalLink(localizedUrl()),
            titleIcon = R.drawable.sy_tools_tip,
            title = R.string.mortgageAction_title_sustainabilityCheckAlternative,
            label = R.string.mortgageAction_label_sustainabilityCheckAlternative,
            content = R.string.mortgageAction_content_sustainabilityCheckAlternative,
            analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_SUSTAINABILITY_ALTERNATIVE.key,
            tealiumAnalyticsTag = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageSustainabilityAlternativeEvent(),
            navigatesOutside = true
        )
    }

    /**
     * Links out to the bridge's item name for the pause type, or to an empty string when that
     * lookup gives null, and carries the my-messages analytics tags.
     */
    private val pauseRepaymentCard: FeedItem by lazy {
        FeedItem(
            staticFeedAction = LinkTarget.ExternalLink(appToWebManager.getItemName(AppToWebItemType.MORTGAGE_PAUSE).orEmpty()),
            titleIcon = R.drawable.sy_tools_repayment,
            title = R.string.mortgageAction_title_pauseMortgageRepayment,
            label = R.string.mortgageAction_label_pauseMortgageRepayment,
            content = R.string.mortgageAction_content_pauseMortgageRepayment,
            analyticsTag = AnalyticsActionCase.MORTGAGE_DASHBOARD_MY_MESSAGES.key,
            tealiumAnalyticsTag = AnalyticsEvents.ProductEvents.ProdActionEvents.MortgageMyMessagesEvent(),
            navigatesOutside = true
        )
    }

    /**
     * Order is fixed: at most one sustainability card, then the pause card, and the list is empty
     * when neither condition holds. Example: valid URL, alternative flag off and pause flag on
     * gives sustainabilityCard followed by pauseRepaymentCard.
     */
    fun getDashboardItems(): List<FeedItem> {
        val items = mutableListOf<FeedItem>()

        // The URL is validated again on each call, but a card that was already built keeps the URL
        // it captured then.
        if (urlValidator.isValidUrl(localizedUrl())) {
            if (remoteConfig.getBoolean("android_mortgage_sustainability_alternative_copy")) {
                items.add(sustainabilityAlternativeCard)
            } else {
                items.add(sustainabilityCard)
            }
        }

        if (remoteConfig.getBoolean("enable_mortgage_card_repayment_pause")) {
            items.add(pauseRepaymentCard)
        }
        return items
    }
}
