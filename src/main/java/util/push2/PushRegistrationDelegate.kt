package util.push2

import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

interface PushRegistrationDelegate {

    /**
     * Synchronise the push notification registration of the current profile.
     * MUST be called on a background thread.
     */
    fun syncPushRegistration()

    /**
     * Sends the registration of the current profile's push token again, together with the
     * public key used to decrypt the FCM messages, and remembers that the key was sent.
     */
    fun sendPublicKey()

    /**
     * Check whether [syncPushRegistration] needs to be called depending on whether the key is created
     * and the public key was sent.
     */
    fun needsPushRegistration(): Boolean

    /**
     * Registers the current FCM token as a new device and stores the resulting status. Blocks
     * while the token is fetched.
     */
    fun registerPushToken()

    /**
     * Changes only the enabled flag of the token already stored on the profile.
     */
    fun updateRegistrationFlag(enable: Boolean)

    val pushTokenRegistrationStatus: PushTokenRegistrationStatus

    /**
     * Checks whether the given value is a known account id.
     */
    fun matchesBcHash(bcHash: String): Boolean

    val allProfiles: List<UserProfile?>?

    fun matchesBsHas(bsHas: String): Boolean

    /**
     * Reset all currently stored profiles.
     */
    fun resetProfiles()
}
