/*
 * Builds the request bodies the chat client posts over CometD to one service channel: starting a
 * chat, sending a message, asking for notifications, signalling typing and ending the chat. Each
 * builder wraps a single CometDRequestItem in a list and turns the caller's integer request id
 * into a string, so the caller supplies the id sequence and the client id. The async-chat feature
 * toggle decides whether push-notification fields are filled. The cookie store supplies a session
 * cookie only for authenticated chats. The two suspending builders may fetch the Firebase token on
 * the IO dispatcher.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils

import androidx.annotation.VisibleForTesting
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.request.CometDRequestItem
import com.squareup.moshi.Moshi
import kotlinx.coroutines.withContext
import util.chat.CometDConnection
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.dispatchers.DispatcherProvider

/**
 * Factory to create requests related to CometD requests
 */
class CometDRequestFactory(
    private val cookieStoreManager: NameValueContainer,
    private val appVersion: String,
    private val languageCode: String,
    private val toggleConfig: FeatureToggleChecker,
    private val moshi: Moshi,
    private val firebaseInstanceIdProvider: FirebaseInstanceIdProvider
) {

    /**
     * Evaluated on every read, so a toggle change applies to the next request; with async chat off
     * the field is null, not "false".
     */
    private val featureToggleValue: String? get() = when {
        toggleConfig.isChatAsync() -> "true"
        else -> null
    }

    /**
     * Reads the same toggle: "custom_http" is sent as the push notification type only in async
     * mode, otherwise null.
     */
    private val transportType: String? get() = when {
        toggleConfig.isChatAsync() -> "custom_http"
        else -> null
    }

    /**
     * Returns null when async chat is off and also when fetching the instance id throws, so the
     * caller always gets a token or null instead of an exception; internal for tests.
     */
    @VisibleForTesting
    internal suspend fun getFirebaseInstanceToken() = withContext(DispatcherProvider.io) {
        when {
            !toggleConfig.isChatAsync() -> null
            else -> runCatching { firebaseInstanceIdProvider.getFirebaseInstanceId().token }.getOrNull()
        }
    }

    /**
     * Looks only at ParcelableNameValue entries and takes the first one named "SMSession"; a null
     * store, no match or only other entry types all give null.
     */
    private val smSessionCookie: String? get() =
        cookieStoreManager.items?.filterIsInstance<ParcelableNameValue>()?.firstOrNull { it.name == "SMSession" }?.value

    suspend fun createRequestChat(
        requestId: Int,
        clientId: String,
        connection: CometDConnection,
        deviceId: String,
        message: String
    ): List<CometDRequestItem> {
        // A connection that is not Anonymous leaves firstName and lastName null; an Anonymous one
        // sends its session id as firstName and its client id as lastName.
        val anonymous = connection as? CometDConnection.Anonymous
        val authenticated = connection is CometDConnection.Authenticated
        val userName = anonymous?.sessionId
        val userNickname = anonymous?.clientId
        // Authenticated chats send "Android-Customer" as data.customerType and "True" as
        // userData.domain, plus the session cookie; any other connection sends an empty
        // customerType and null for the other two.
        val osVendorName = if (authenticated) "Android-Customer" else ""
        val customerType = if (authenticated) "True" else null
        val smSessionCookie = if (authenticated) smSessionCookie else null
        val featureToggleValue = featureToggleValue
        // Suspends on the IO dispatcher; with async chat on, the token and "custom_http" are both
        // sent, otherwise both are null.
        val firebaseToken = getFirebaseInstanceToken()
        val transportType = transportType
        // The init context is embedded as a JSON string inside userData, not as a nested object,
        // holding "Android" and the app version.
        val initContext = moshi.adapter(CometDRequestItem.InitContext::class.java)
            .toJson(CometDRequestItem.InitContext("Android", appVersion))
        val userData = CometDRequestItem.UserData(
            gCTILanguageCode = languageCode,
            genesysBrowser = "Mobiel Bankieren",
            genesysOS = "Android",
            genesysPageTitle = "Chat Widget",
            genesysReferrer = "",
            genesysSource = "Mobiele App",
            genesysUrl = "empty",
            domain = customerType,
            smSession = smSessionCookie,
            appVersion = appVersion,
            gCTI_Chat_AsyncMode = featureToggleValue,
            chatStartedPathname = deviceId,
            pushNotificationDeviceId = firebaseToken,
            pushNotificationType = transportType,
            chatProtocol = "cometd",
            initContext = initContext
        )
        // The typed message becomes the chat subject; nickname, secureKey and emailAddress go out
        // as empty strings.
        val data = CometDRequestItem.Data(
            nickname = "",
            operation = "requestChat",
            secureKey = "",
            subject = message,
            firstName = userName,
            lastName = userNickname,
            customerType = osVendorName,
            emailAddress = "",
            userData = userData
        )
        // For example, requestId 7 is sent as id "7" inside a one-item list, the same shape every
        // builder here returns.
        return listOf(
            CometDRequestItem(
                channel = CHANNEL_NAME,
                clientId = clientId,
                data = data,
                id = requestId.toString()
            )
        )
    }

    /**
     * Takes the secureKey from the caller and carries the text in data.message; it reads neither
     * the toggle nor Firebase, so it does not suspend.
     */
    fun createSendMessageRequest(
        requestId: Int,
        clientId: String,
        secureKey: String,
        message: String
    ): List<CometDRequestItem> {
        val data = CometDRequestItem.Data(
            operation = "sendMessage",
            message = message,
            secureKey = secureKey
        )
        return listOf(
            CometDRequestItem(
                channel = CHANNEL_NAME,
                clientId = clientId,
                data = data,
                id = requestId.toString()
            )
        )
    }

    suspend fun createRequestNotifications(
        requestId: Int,
        clientId: String,
        secureKey: String,
        reconnectTimeout: Int
    ): List<CometDRequestItem> {
        // In async mode userData carries only the push token and transport type, otherwise it is
        // null; reconnectTimeout is sent as transcriptPosition.
        val userData = when {
            !toggleConfig.isChatAsync() -> null
            else -> CometDRequestItem.UserData(
                pushNotificationDeviceId = getFirebaseInstanceToken(),
                pushNotificationType = transportType
            )
        }
        val data = CometDRequestItem.Data(
            operation = "requestNotifications",
            secureKey = secureKey,
            userData = userData,
            transcriptPosition = reconnectTimeout
        )
        return listOf(
            CometDRequestItem(
                channel = CHANNEL_NAME,
                clientId = clientId,
                data = data,
                id = requestId.toString()
            )
        )
    }

    /**
     * An in-channel "disconnect" operation keyed by secureKey, separate from the /meta/disconnect
     * message built by DisconnectRequestFactory.
     */
    fun createDisconnectRequest(
        requestId: Int,
        clientId: String,
        secureKey: String
    ): List<CometDRequestItem> {
        val data = CometDRequestItem.Data(
            operation = "disconnect",
            secureKey = secureKey
        )
        return listOf(
            CometDRequestItem(
                channel = CHANNEL_NAME,
                clientId = clientId,
                data = data,
                id = requestId.toString()
            )
        )
    }

    /**
     * Start and stop typing differ only in the operation name; both send the secure key and an
     * empty message.
     */
    fun createStartTypingRequest(
        requestId: Int,
        clientId: String,
        secureKey: String
    ): List<CometDRequestItem> {
        val data = CometDRequestItem.Data(
            operation = "startTyping",
            secureKey = secureKey,
            message = ""
        )
        return listOf(
            CometDRequestItem(
                channel = CHANNEL_NAME,
                clientId = clientId,
                data = data,
                id = requestId.toString()
            )
        )
    }

    fun createStopTypingRequest(
        requestId: Int,
        clientId: String,
        secureKey: String
    ): List<CometDRequestItem> {
        val data = CometDRequestItem.Data(
            operation = "stopTyping",
            secureKey = secureKey,
            message = ""
        )
        return listOf(
            CometDRequestItem(
                channel = CHANNEL_NAME,
                clientId = clientId,
                data = data,
                id = requestId.toString()
            )
        )
    }

    companion object {
        /**
         * Every chat operation built here goes to this single service channel.
         */
        private const val CHANNEL_NAME = "/service/chatV2/MB"
    }
}
