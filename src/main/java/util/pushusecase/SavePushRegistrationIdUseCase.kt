/*
 * Stores a registration id in the selected account's expiresAt field and persists the account;
 * with no selected account nothing happens.
 */
package util.pushusecase

import util.manager.AccountStore

class SavePushRegistrationIdUseCase(private val profilesListManager: AccountStore) {
    fun saveRegistrationId(registrationId: Long) {
        profilesListManager.getSelectedAccount()?.let {
            it.expiresAt = registrationId
            profilesListManager.updateAccount(it, true)
        }
    }
}
