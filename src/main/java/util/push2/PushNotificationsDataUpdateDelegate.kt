/*
 * Keeps the selected account's push-device registration in step with the current FCM token and the
 * public key held under a keystore alias. Each public operation first goes through
 * withFirebaseToken, which gathers the profile, the key and the token and then runs a block. That
 * block registers or updates the device, through use cases inside runBlocking or through pushDao,
 * depending on useCoroutines. On success the profile's status and stored token are persisted and a
 * SharedPreferences flag records that the key was sent, and needsPushRegistration reads that flag
 * together with the keystore alias. Server errors are turned into a registration status and then
 * rethrown.
 */
package util.push2

import android.content.SharedPreferences
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.runBlocking
import util.analytics4.AnalyticsTracker
import util.crypto2.KeyManager
import util.manager.AccountStore
import util.extensions.doNothing
import util.pushdevice.PushDeviceApi
import util.pushdevice3.PushDeviceRegistration
import util.pushusecase.GetPushRegistrationIdUseCase
import util.pushusecase.PushDeviceRegistrar
import util.pushusecase.SavePushRegistrationIdUseCase
import util.pushusecase.UpdatePushDeviceRegistrationUseCase
import util.reload.Result
import util.reload.flatMap
import util.reload.map
import java.util.concurrent.ExecutionException

class PushNotificationsDataUpdateDelegate(
    private val profilesManager: AccountStore,
    private val pushDao: PushDeviceApi,
    private val keystoreManager: KeyManager,
    private val sharedPreferences: SharedPreferences,
    private val pushNotificationsAnalyticsTracker: AnalyticsTracker,
    private val useCoroutines: Boolean,
    private val getPushRegistrationIdUseCase: GetPushRegistrationIdUseCase,
    private val storePushRegistrationIdUseCase: SavePushRegistrationIdUseCase,
    private val registerForPushNotificationsUseCase: PushDeviceRegistrar,
    private val updatePushNotificationRegistrationUseCase: UpdatePushDeviceRegistrationUseCase,
) : PushRegistrationDelegate {

    companion object {
        private const val FCM_DECRYPT_KEYSTORE_ALIAS = "GCM_DECRYPT_KEYSTORE_ALIAS"

        private const val PUBLIC_KEY_SEND_PREFS_KEY = "PUBLIC_KEY_SEND_VERSION"
        private const val PUBLIC_KEY_SENT_FLAG = 10259912

        /**
         * HTTP status codes that handleAbnServerError turns into a registration status.
         */
        private const val FORBIDDEN_CODE = 403
        private const val CONFLICT_CODE = 409
        private const val UNSUPPORTED_MEDIA_TYPE_CODE = 415
    }

    override fun syncPushRegistration() {
        withFirebaseToken { profile, fcmToken, encryptionKey ->
            try {
                // When the account store reports a changed token, the existing registration is
                // updated with the new token; otherwise the device is registered afresh.
                val mergeProfiles = isPushTokenChanged(fcmToken)
                if (mergeProfiles) {
                    sendRegistrationData(profile, fcmToken, encryptionKey, enabled = true)
                } else {
                    submitRegistrationSync(profile, fcmToken, encryptionKey)
                }
            } catch (ignored: ServerDataException) {
                // The server error is stored by submitRegistrationSync or sendRegistrationData.
            }
        }
    }

    override fun needsPushRegistration() =
        isKeyStoreAliasMissing() || isPublicKeyNotSent()

    override fun sendPublicKey() {
        // The reset is tracked only when the keystore entry exists but the sent flag still reads
        // 0.
        if (!isKeyStoreAliasMissing() && isPublicKeyNotSent()) {
            pushNotificationsAnalyticsTracker.trackPushSettingsReset()
        }

        // Disabling and then re-enabling with the profile's stored token resends the current
        // public key; the fresh FCM token is not used here.
        withFirebaseToken { profile, _, encryptionKey ->
            unregisterPushToken(profile, encryptionKey)
        }
    }

    override fun registerPushToken() {
        withFirebaseToken { profile, fcmToken, encryptionKey ->
            submitRegistrationSync(profile, fcmToken, encryptionKey)
        }
    }

    override fun updateRegistrationFlag(enable: Boolean) {
        withFirebaseToken { profile, _, encryptionKey ->
            val token = profile.authToken
            updatePushNotificationRegistration(token, token, enable, encryptionKey)
        }
    }

    override val pushTokenRegistrationStatus: PushTokenRegistrationStatus
        get() = profilesManager.selectedAccount.pushTokenStatus

    override val allProfiles: List<UserProfile?>
        get() = profilesManager.accountList

    override fun matchesBcHash(bcHash: String) =
        profilesManager.hasAccountId(bcHash)

    override fun matchesBsHas(bsHas: String) =
        profilesManager.selectedAccount?.hashBase64 == bsHas

    override fun resetProfiles() =
        profilesManager.reset()

    private fun isKeyStoreAliasMissing() =
        !keystoreManager.hasKey(FCM_DECRYPT_KEYSTORE_ALIAS)

    private fun isPublicKeyNotSent() =
        !wasPublicKeySent()

    /**
     * Any nonzero value counts as sent; an absent entry reads as 0, so needsPushRegistration
     * returns true until markPublicKeySent has run.
     */
    private fun wasPublicKeySent() =
        sharedPreferences.getInt(PUBLIC_KEY_SEND_PREFS_KEY, 0) != 0

    private fun markPublicKeySent() =
        sharedPreferences.edit().putInt(PUBLIC_KEY_SEND_PREFS_KEY, PUBLIC_KEY_SENT_FLAG).apply()

    private fun isPushTokenChanged(fcmToken: String) =
        profilesManager.isPushTokenChanged(fcmToken)

    private fun submitRegistrationSync(profile: UserProfile, fcmToken: String, encryptionKey: String) {
        try {
            // runBlocking keeps this call synchronous by blocking the caller until the use case
            // returns; a Failure's value is thrown instead of being returned.
            if (useCoroutines) {
                runBlocking {
                    when (val result =
                        registerForPushNotificationsUseCase.registerPushDevice(
                            token = fcmToken,
                            publicKey = encryptionKey,
                            active = true
                        )
                    ) {
                        is Result.Success -> storePushRegistrationIdUseCase.saveRegistrationId(result.value.id)
                        is Result.Failure -> throw result.value
                    }
                }
            } else {
                pushDao.registerDevice(fcmToken, encryptionKey)
            }
            // Reached only when registration did not throw; the profile then keeps fcmToken as its
            // stored token.
            setRegistrationStatus(profile, fcmToken, PushTokenRegistrationStatus.REGISTERED)
            markPublicKeySent()
        } catch (error: ServerDataException) {
            // handleRegistrationError records a status derived from the server code and rethrows,
            // so markPublicKeySent is skipped on failure.
            handleRegistrationError(profile, fcmToken, error)
        }
    }

    private fun sendRegistrationData(
        profile: UserProfile,
        fcmToken: String,
        encryptionKey: String,
        enabled: Boolean
    ) {
        val token = profile.authToken
        try {
            updatePushNotificationRegistration(token, fcmToken, enabled, encryptionKey)
        } catch (error: ServerDataException) {
            handleRegistrationError(profile, fcmToken, error)
        }
        // Reached only after a successful update, because handleRegistrationError always rethrows.
        setRegistrationStatus(profile, fcmToken, PushTokenRegistrationStatus.REGISTERED)
        markPublicKeySent()
    }

    private fun unregisterPushToken(profile: UserProfile, encryptionKey: String) {
        // Nothing happens when the profile has no stored token.
        profile.authToken?.let { token ->
            updatePushNotificationRegistration(token, token, enabled = false, encryptionKey)
            updatePushNotificationRegistration(token, token, enabled = true, encryptionKey)
            markPublicKeySent()
        }
    }

    private fun handleRegistrationError(profile: UserProfile, fcmToken: String, error: ServerDataException) {
        handleAbnServerError(profile, fcmToken, error.serverError)
        throw error
    }

    private fun handleAbnServerError(profile: UserProfile, fcmToken: String, serverError: AbnServerError?) {
        // For example, 409 means the device is already known and counts as REGISTERED, 403 and 415
        // give INELIGIBLE, and any other code or a missing server error gives UNREGISTERED.
        val status = when (serverError?.code) {
            CONFLICT_CODE -> PushTokenRegistrationStatus.REGISTERED
            FORBIDDEN_CODE, UNSUPPORTED_MEDIA_TYPE_CODE -> PushTokenRegistrationStatus.INELIGIBLE
            else -> PushTokenRegistrationStatus.UNREGISTERED
        }
        setRegistrationStatus(profile, fcmToken, status)
    }

    private fun setRegistrationStatus(profile: UserProfile, fcmToken: String, status: PushTokenRegistrationStatus) {
        profile.pushTokenStatus = status
        // Later calls such as updateRegistrationFlag and unregisterPushToken read this value back
        // as the previous token.
        profile.authToken = fcmToken
        profilesManager.updateAccount(profile, true)
    }

    /**
     * This must be performed on the calling thread since [Tasks.await] must not be called from the main thread
     */
    private fun withFirebaseToken(block: (profile: UserProfile, fcmToken: String, encryptionKey: String) -> Unit) {
        try {
            // Without a selected account or a public key, the block is skipped silently.
            val profile = profilesManager.selectedAccount ?: return
            val encryptionKey = keystoreManager.getPublicKey2(FCM_DECRYPT_KEYSTORE_ALIAS) ?: return

            // Blocks until the Firebase instance-id task completes; Tasks.await throws
            // IllegalStateException when called on the main thread.
            val fcmToken = Tasks.await(FirebaseInstanceId.getInstance().instanceId).token

            block(profile, fcmToken, encryptionKey)
        } catch (ie: InterruptedException) {
            doNothing()
        } catch (ee: ExecutionException) {
            doNothing()
        }
    }

    private fun updatePushNotificationRegistration(
        previousToken: String,
        token: String,
        enabled: Boolean,
        encryptionKey: String
    ) {
        // The coroutine path addresses the device by the stored registration id and ignores
        // previousToken; the pushDao path passes both tokens.
        if (useCoroutines) {
            runBlocking {
                // map builds the registration only when the id lookup succeeds, and flatMap then
                // runs the update, so a failure at either step ends up in result.
                val result = getPushRegistrationIdUseCase.execute().map { id ->
                    PushDeviceRegistration(
                        id = id,
                        token = token,
                        publicKey = encryptionKey,
                        active = enabled
                    )
                }.flatMap { updatePushNotificationRegistrationUseCase.updateRegistration(it) }

                // The failure is thrown to the caller, where callers such as sendRegistrationData
                // catch it if it is a ServerDataException.
                if (result is Result.Failure) {
                    throw result.value
                }
            }
        } else {
            pushDao.updateDevice(previousToken, token, enabled, encryptionKey)
        }
    }
}
