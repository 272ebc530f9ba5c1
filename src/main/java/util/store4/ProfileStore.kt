/*
 * Abstract store of user profile records whose persistence implementations provide;
 * saveWithTimestamp is its only built-in behaviour.
 */
package util.store4

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import kotlinx.coroutines.flow.Flow
import util.profile.mapping.toProfileEntity
import util.userstate.UserState

public abstract class ProfileStore {

    public abstract fun getTimestamp(): Long

    public abstract fun observeAll(): Flow<List<UserState>>

    public abstract fun save(userState: UserState)

    public abstract fun saveAll(userStates: List<UserState>)

    public abstract suspend fun saveSuspend(userState: UserState)

    public open suspend fun saveWithTimestamp(profile: UserProfile, timestamp: Long) {
        // The caller's profile is changed in place: its version becomes the timestamp before it is
        // mapped and saved without suspending.
        profile.version = timestamp
        save(profile.toProfileEntity())
    }
}
