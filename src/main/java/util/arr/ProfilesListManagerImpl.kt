/*
 * Keeps an ordered in-memory list of user profiles backed by a ProfileStore, and treats index 0 as
 * the selected account, which is pushed to SessionState through setAccount. refresh starts a
 * coroutine that collects observeAll and replaces the whole list on each emission. Mutating calls
 * change the list at once but write to the store in coroutines launched on the main-dispatcher
 * scope that switch to io. Listener callbacks are posted through the Handler rather than called
 * inline. A later store emission can therefore replace the in-memory order that the mutating calls
 * set up.
 */
package util.arr

import android.content.SharedPreferences
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.threading.ObserverHolder
import util.observer.ObserverNotifier
import util.session7.SessionState
import util.manager.AccountStore
import util.listener.LogoLoadListener
import util.dispatchers.DispatcherProvider
import util.profile.mapping.toProfile
import util.profile.mapping.toProfileEntity
import util.userstate.UserState
import util.store4.ProfileStore

class ProfilesListManagerImpl(
    private val prefs: SharedPreferences,
    private val httpUserAgentProvider: SessionState,
    private val mHandler: Handler,
    private val profileDao: ProfileStore,
    private val dispatcher: DispatcherProvider
) : ObserverHolder<LogoLoadListener>(), AccountStore {

    private val scope = CoroutineScope(dispatcher.main)
    private var refreshJob: Job? = null

    private var selectedProfile: UserProfile? = null
    private var profiles: MutableList<UserProfile> = arrayListOf()
    private val profilesPresentLiveData = MutableLiveData<Boolean>()

    override fun refresh(){
        // Cancelling the earlier job keeps a single collector, so two emissions streams never
        // overwrite profiles concurrently.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            getProfiles()
        }
    }

    suspend fun getProfiles() {
        withContext(dispatcher.io){
            // collect keeps suspending for as long as the flow emits, so this call only ends when
            // refreshJob is cancelled. Each emission posts true, even when the list is empty.
            profileDao.observeAll().collect { entities ->
                profiles = entities.map{ it.toProfile() }.toMutableList()
                profilesPresentLiveData.postValue(true)
                httpUserAgentProvider.setAccount(getSelectedAccount())
            }
        }
    }

    /**
     * The converted entity goes to saveSuspend on the io dispatcher; removeAccount calls this
     * fire-and-forget.
     */
    suspend fun removeProfileInDb(profile: UserState): Unit = withContext(dispatcher.io) {
        profileDao.saveSuspend(profile)
    }

    override fun hasProfiles(): Boolean {
        return profiles.size != 0
    }

    // At most 10 profiles can be stored
    override fun canAddAccount(): Boolean {
        return profiles.size < 10
    }

    override fun findAccount(profile: UserProfile): UserProfile? {
        for (e in profiles) {
            // Matching uses isSameKey, not equals, and returns the first stored instance rather
            // than the argument.
            if (UserProfile.isSameKey(e, profile)) return e
        }
        return null
    }

    override fun getSelectedAccount(): UserProfile? {
        return if (profiles.size > 0) {
            profiles[0]
        } else {
            null
        }
    }

    override fun addAccount(profile: UserProfile?) {
        selectedProfile = profile
    }

    override fun setSelectedAccount(profile: UserProfile) {
        // remove relies on equals; if a same-key but unequal entry survives, moveProfileToFront
        // promotes that stored instance instead of the argument.
        profiles.remove(profile)
        updateAccount(profile, false)
        notifyProfileUpdated(profile)
        httpUserAgentProvider.setAccount(profile)
    }

    override fun removeAccount(profile: UserProfile, notifyRemoved: Boolean) {
        scope.launch {
            removeProfileInDb(profile.toProfileEntity())
        }
        // When nothing matches, found is null and indexOf returns -1, so the list is left
        // untouched.
        var found: UserProfile? = findAccount(profile)
        var index = profiles.indexOf(found)

        if (index != -1) {
            profiles.removeAt(index)
        }

        if (notifyRemoved && found != null) {
            notifyProfileRemoved(found)
        }

        // The first profile was removed, so the next one becomes the selected one
        if (index == 0) {
            // Example: with [A, B, C], removing A gives index 0, so B is announced and set on the
            // session. Removing the only profile sends null.
            found = if (profiles.size != 0) profiles[0] else null
            notifyProfileAdded(found)
            notifyProfileUpdated(found)
            httpUserAgentProvider.setAccount(found)
        }
    }

    /**
     * The order is: queue the store write, reorder, notify added, notify updated unless isRemoved,
     * then clear fingerprint reasons.
     */
    override fun updateAccount(profile: UserProfile, isRemoved: Boolean) {
        addOrUpdateProfileInDb(profile)

        moveProfileToFront(profile, isRemoved)
        notifyProfileAdded(profile)
        if (!isRemoved) {
            notifyProfileUpdated(profile)
        }

        resetFingerprintDisableReasons()
    }

    private fun addOrUpdateProfileInDb(profile: UserProfile) {
        scope.launch {
            addProfile(
                profile, getMaxCounter() + 1
            )
        }
    }

    suspend fun getMaxCounter(): Long {
        return withContext(dispatcher.io) {
            profileDao.getTimestamp()
        }

    }

    suspend fun addProfile(profile: UserProfile, counter: Long): Unit =
        withContext(dispatcher.io) {
            profileDao.saveWithTimestamp(profile, counter)
        }

    // A known profile is moved to the front, keeping the stored instance unless isRemoved is set
    private fun moveProfileToFront(profile: UserProfile, isRemoved: Boolean) {
        for (e in profiles) {
            if (UserProfile.isSameKey(e, profile)) {
                profiles.remove(e)
                profiles.add(0, if (!isRemoved) e else profile)
                // Returning right after the in-loop remove avoids iterating a modified list. In
                // this branch the session is not updated.
                return
            }
        }
        profiles.add(0, profile)
        httpUserAgentProvider.setAccount(getSelectedAccount())
    }

    private fun resetFingerprintDisableReasons() {
        // Only with two or more profiles, each signed profile loses its fingerprintDisableReason
        // and is saved again with a fresh counter.
        if (profiles.size > 1) {
            for (profile in profiles) {
                if (profile.hasSignature()) {
                    profile.fingerprintDisableReason = null
                    addOrUpdateProfileInDb(profile)
                }
            }
        }
    }

    override fun hasAccountId(bcNumberHash: String): Boolean {
        val list = getAccountList()
        if (list.isEmpty()) {
            // With no profiles, a breadcrumb is logged to Crashlytics and the result is false.
            FirebaseCrashlytics.getInstance().log("NoLocalBCHashes")
        } else {
            for (entry in list) {
                val savedHash = entry.hashBase64
                if (!TextUtils.isEmpty(savedHash) && savedHash == bcNumberHash) {
                    return true
                }
            }
        }
        return false
    }

    override fun isPushTokenChanged(newToken: String): Boolean {
        val selectedAccount = getSelectedAccount()
        val auth = selectedAccount?.authToken
        // This is false when there is no selected profile or its authToken is null or empty, and
        // true only for a non-empty token that differs from newToken.
        return !TextUtils.isEmpty(auth) && auth != newToken
    }

    override fun getAccountList(): List<UserProfile> {
        // The live list is returned, so callers see later reorderings and removals.
        return profiles
    }

    override fun isShowFingerprintDisableReason(): Boolean {
        // Defaults to true until setShowFingerprintDisableReason has written the key.
        return prefs.getBoolean("show_fingerprint_disable_reason", true)
    }

    override fun setShowFingerprintDisableReason(show: Boolean) {
        // commit writes synchronously on the calling thread.
        prefs.edit().putBoolean("show_fingerprint_disable_reason", show).commit()
    }

    override fun reset() {
        for (profile in profiles) {
            // Only REGISTERED is downgraded, but every profile is written back with a new counter.
            if (profile.pushTokenStatus == PushTokenRegistrationStatus.REGISTERED) {
                profile.pushTokenStatus = PushTokenRegistrationStatus.UNREGISTERED
            }
            addOrUpdateProfileInDb(profile)
        }
    }

    override fun setAccounts(restoredProfiles: MutableList<UserProfile>) {
        // The caller's list becomes the backing list itself, so later changes made through either
        // reference affect both.
        this.profiles = restoredProfiles
        httpUserAgentProvider.setAccount(getSelectedAccount())
    }

    override fun getProfilesUpdated(): LiveData<Boolean> {
        return profilesPresentLiveData
    }

    private fun notifyProfileUpdated(profile: UserProfile?) {
        // Observers run later on the Handler's thread, after the current call has returned.
        mHandler.post {
            notifyObservers(ObserverNotifier<LogoLoadListener> { it.onProfileUpdated(profile) })
        }
    }

    private fun notifyProfileAdded(profile: UserProfile?) {
        mHandler.post {
            notifyObservers(ObserverNotifier<LogoLoadListener> { it.onProfileAdded(profile) })
        }
    }

    private fun notifyProfileRemoved(profile: UserProfile?) {
        mHandler.post {
            notifyObservers(ObserverNotifier<LogoLoadListener> { it.onProfileRemoved(profile) })
        }
    }

}
