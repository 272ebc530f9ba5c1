/*
 * Lists the destinations a deep link can resolve to, as a sealed hierarchy so the navigator can
 * match them exhaustively. Cases carry either the incoming Uri or SecondaryLoginEntryData built by
 * the handler. Cases without a payload are objects, except AddProfileAction, which is a class, so
 * each use creates a new instance.
 */
package util.deeplink3

import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData

sealed class DeepLinkAction {
    class HerculesIdvAction(val uri: Uri) : DeepLinkAction()
    class WebContentAction(val uri: Uri) : DeepLinkAction()
    class OamOverviewAction(val uri: Uri) : DeepLinkAction()
    class OamCreateAction(val uri: Uri) : DeepLinkAction()
    class OamPathfinderAction(val uri: Uri) : DeepLinkAction()
    class MortgageDashboardAction(val uri: Uri) : DeepLinkAction()
    class AddressChangeAction(val inAppData: SecondaryLoginEntryData) : DeepLinkAction()
    class IdinVerificationAction(val uri: Uri) : DeepLinkAction()
    class HostedLinkAction(val uri: Uri) : DeepLinkAction()
    object MessagesAction : DeepLinkAction()
    /**
     * As a data class it compares equal by its entry data, unlike the plain classes around it.
     */
    data class BlockDebitCard(val inAppData: SecondaryLoginEntryData) : DeepLinkAction()
    class AddProfileAction : DeepLinkAction()
    class ChatAction(val inAppData: SecondaryLoginEntryData) : DeepLinkAction()
    object PersonalDetailsAction : DeepLinkAction()
    object LanguageSettingsAction : DeepLinkAction()
    data class MultibankingEnableSetting(val inAppData: SecondaryLoginEntryData) : DeepLinkAction()
}
