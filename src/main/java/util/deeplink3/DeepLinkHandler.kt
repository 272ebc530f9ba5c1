/*
 * Decides, for one incoming link, which screen to open and which analytics event to send.
 * handleLink first calls trackDeepLink, then walks an ordered chain of checks and passes the first
 * matching DeepLinkAction to the navigator, or finishes the navigator when nothing matches. Most
 * checks compare the link's scheme with a fixed string built from one shared prefix; the IDIN
 * check matches the path against a pattern, and the debit-card and hosted checks are delegated to
 * their own check classes. Tracking and navigation run separate check chains, so the same link is
 * tested twice.
 */
package util.deeplink3

import android.net.Uri
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkNavigator
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import util.analytics14.AnalyticsTracker
import util.deeplinkchecks.DebitCardBlockCheck
import util.deeplinkchecks.HostedLinkCheck
import util.extensions.doNothing

class DeepLinkHandler(
    private val view: DeepLinkNavigator,
    private val uri: Uri?,
    private val analytics: AnalyticsTracker
) {
    companion object {
        /**
         * Every scheme below extends this prefix with a dot and a suffix and is compared with the
         * link's scheme for exact equality, so "com.example.deeplink.chat" matches the chat
         * branch, while "com.example.deeplink" alone matches none.
         */
        private const val SCHEME_IDEEEL_DEEPLINK = "com.example.deeplink"
        private const val SCHEME_MORTGAGE_DASHBOARD_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.mortgage.dashboard"
        private const val SCHEME_ADDRESSCHANGE_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.addresschange"
        private const val SCHEME_ADD_PROFILE_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.addprofile"
        private const val SCHEME_MESSAGES_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.messages"
        private const val SCHEME_CHAT_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.chat"
        private const val SCHEME_MULTIBANKING_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.multibanking"
        private const val SCHEME_WEBCONTENT_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.webcontent"
        private const val SCHEME_HERCULES_IDV_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.hercules.idv"
        private const val SCHEME_PERSONAL_DETAILS_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.personaldetails"
        private const val SCHEME_LANGUAGE_SETTINGS_DEEPLINK = "$SCHEME_IDEEEL_DEEPLINK.languagesettings"

        /**
         * Web-content links only count when this query parameter is present and not blank.
         */
        private const val TCMIDS_QUERY_PARAMETER = "tcmIds"
        /**
         * Applied to the path with containsMatchIn, so the match may sit anywhere in it:
         * "/portalserver/en/idin/2/index.html" matches, but language "de" or step "4" does not.
         */
        private const val URL_REGEX_IDIN = "/portalserver/(nl|en)/idin/([23])/index.html"
        /**
         * These three are used as whole schemes and compared by equality, not as patterns.
         */
        private const val URL_REGEX_OAM_OVERVIEW = "$SCHEME_IDEEEL_DEEPLINK.oam.overview"
        private const val URL_REGEX_OAM_CREATE = "$SCHEME_IDEEEL_DEEPLINK.oam.create"
        private const val URL_REGEX_OAM_PATHFINDER = "$SCHEME_IDEEEL_DEEPLINK.oam.pathfinder"
    }

    /**
     * Order decides the result: the first true check wins, so a link that passes the debit-card
     * check goes there even if its scheme names another branch.
     */
    fun handleLink() {
        trackDeepLink()
        when {
            isDebitCardBlockLink() -> view.navigateTo(DeepLinkAction.BlockDebitCard(debitCardLoginData()))
            // The uri != null tests let uri be passed on as non-null; for the scheme and path
            // checks, which are already false for a null uri, they add no further condition.
            isIdinLink() && uri != null -> view.navigateTo(DeepLinkAction.IdinVerificationAction(uri))
            isMortgageDashboardLink() && uri != null -> view.navigateTo(DeepLinkAction.MortgageDashboardAction(uri))
            isHostedLink() && uri != null -> view.navigateTo(DeepLinkAction.HostedLinkAction(uri))
            isAddressChangeLink() && uri != null -> view.navigateTo(DeepLinkAction.AddressChangeAction(addressChangeLoginData(uri)))
            isHerculesIdvLink() && uri != null -> view.navigateTo(DeepLinkAction.HerculesIdvAction(uri))
            isAddProfileLink() && uri != null -> view.navigateTo(DeepLinkAction.AddProfileAction())
            isWebContentLink() && uri != null -> view.navigateTo(DeepLinkAction.WebContentAction(uri))
            isMessagesLink() && uri != null -> view.navigateTo(DeepLinkAction.MessagesAction)
            isChatLink() && uri != null -> view.navigateTo(DeepLinkAction.ChatAction(chatLoginData(uri)))
            // These three branches need no uri because their payload is built without it, and a
            // null uri fails their scheme checks anyway.
            isMultibankingLink() -> view.navigateTo(DeepLinkAction.MultibankingEnableSetting(multibankingLoginData()))
            isPersonalDetailsLink() -> view.navigateTo(DeepLinkAction.PersonalDetailsAction)
            isLanguageSettingsLink() -> view.navigateTo(DeepLinkAction.LanguageSettingsAction)
            isOamOverviewLink() && uri != null -> view.navigateTo(DeepLinkAction.OamOverviewAction(uri))
            isOamCreateLink() && uri != null -> view.navigateTo(DeepLinkAction.OamCreateAction(uri))
            isOamPathfinderLink() && uri != null -> view.navigateTo(DeepLinkAction.OamPathfinderAction(uri))
            else -> view.finish()
        }
    }

    /**
     * A null uri or a uri without a path gives false; the pattern is compiled again on each call.
     */
    private fun isIdinLink() = uri?.path?.let { URL_REGEX_IDIN.toRegex().containsMatchIn(input = it) } ?: false

    private fun isDebitCardBlockLink(): Boolean = uri?.let { DebitCardBlockCheck(it).isBlocked() } ?: false

    private fun isMortgageDashboardLink(): Boolean = uri?.scheme == SCHEME_MORTGAGE_DASHBOARD_DEEPLINK

    /**
     * Unlike the other checks, this hands the possibly null uri to HostedLinkCheck as is and
     * returns its isHosted result.
     */
    private fun isHostedLink(): Boolean {
        val hostedLinkCheck = HostedLinkCheck(uri)
        return hostedLinkCheck.isHosted()
    }

    private fun isAddressChangeLink(): Boolean = uri?.scheme == SCHEME_ADDRESSCHANGE_DEEPLINK

    private fun isHerculesIdvLink(): Boolean = uri?.scheme == SCHEME_HERCULES_IDV_DEEPLINK

    private fun isAddProfileLink(): Boolean = uri?.scheme == SCHEME_ADD_PROFILE_DEEPLINK

    /**
     * Example: scheme "com.example.deeplink.webcontent" with tcmIds=42 matches; with tcmIds empty
     * or missing, no later branch accepts that scheme, so handleLink finishes the view.
     */
    private fun isWebContentLink(): Boolean =
        uri?.scheme == SCHEME_WEBCONTENT_DEEPLINK && !uri?.getQueryParameter(TCMIDS_QUERY_PARAMETER).isNullOrBlank()

    private fun isMessagesLink(): Boolean = uri?.scheme == SCHEME_MESSAGES_DEEPLINK

    private fun isChatLink(): Boolean = uri?.scheme == SCHEME_CHAT_DEEPLINK

    private fun isMultibankingLink(): Boolean = uri?.scheme == SCHEME_MULTIBANKING_DEEPLINK

    private fun isPersonalDetailsLink(): Boolean = uri?.scheme == SCHEME_PERSONAL_DETAILS_DEEPLINK

    private fun isLanguageSettingsLink(): Boolean = uri?.scheme == SCHEME_LANGUAGE_SETTINGS_DEEPLINK

    private fun isOamOverviewLink(): Boolean = uri?.scheme == URL_REGEX_OAM_OVERVIEW

    private fun isOamCreateLink(): Boolean = uri?.scheme == URL_REGEX_OAM_CREATE

    private fun isOamPathfinderLink(): Boolean = uri?.scheme == URL_REGEX_OAM_PATHFINDER

    /**
     * Only eight kinds of link send an event, chosen by the first matching check; all others, IDIN
     * and the mortgage dashboard among them, send nothing.
     */
    private fun trackDeepLink() {
        when {
            isDebitCardBlockLink() -> analytics.trackAppStarted()
            // Query values are passed on as read, so an absent source arrives as null, which
            // AnalyticsTrackerImpl reports as "original"; for hosted links the host name is sent
            // as the target.
            isHostedLink() -> analytics.trackDeepLinkTarget(uri?.host, uri?.getQueryParameter("source"))
            isAddressChangeLink() -> analytics.trackBackgrounded()
            isMessagesLink() -> analytics.trackSessionStart()
            isChatLink() -> analytics.trackTabOpened()
            isOamOverviewLink() -> analytics.trackDeepLinkSource(uri?.getQueryParameter("source"))
            isOamCreateLink() -> analytics.trackIntentSource(uri?.getQueryParameter("intent"), uri?.getQueryParameter("source"))
            isOamPathfinderLink() -> analytics.trackSourceTap(uri?.getQueryParameter("source"))
            else -> doNothing()
        }
    }

    /**
     * Built fresh on each call; destinationUrl is explicitly null here, whereas the address-change
     * and chat data carry the incoming link.
     */
    private fun multibankingLoginData() = SecondaryLoginEntryData(
        destinationUrl = null,
        titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_multibanking_title),
        descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_multibanking_subtitle),
        iconResources = R.drawable.pr_cards_multibanking,
        flowType = SecondaryLoginFlowType.MULTIBANKING_ENABLE_SETTING
    )

    /**
     * Sets no destinationUrl, so the SecondaryLoginEntryData default is used; the fully qualified
     * R here is the same class imported above.
     */
    private fun debitCardLoginData() =
        SecondaryLoginEntryData(
            titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_debitCard_title),
            descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_debitCard_subtitle),
            iconResources = com.calrinor.nl.mobile.payments.R.drawable.pr_cards_card,
            flowType = SecondaryLoginFlowType.MANAGE_DEBIT_CARDS
        )

    /**
     * Receives the smart-cast uri from handleLink and stores it as the destination, together with
     * the address-change texts, icon and flow type.
     */
    private fun addressChangeLoginData(uri: Uri) =
        SecondaryLoginEntryData(
            destinationUrl = uri,
            titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_addressChange_title),
            descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_addressChange_subtitle),
            iconResources = R.drawable.pr_location_location,
            flowType = SecondaryLoginFlowType.CHANGE_ADDRESS
        )

    private fun chatLoginData(uri: Uri) =
        SecondaryLoginEntryData(
            destinationUrl = uri,
            titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_chat_title),
            descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_chat_subtitle),
            iconResources = R.drawable.pr_circle_chat,
            flowType = SecondaryLoginFlowType.CHAT_LINK
        )
}
