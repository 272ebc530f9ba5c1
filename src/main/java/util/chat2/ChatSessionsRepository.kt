package util.chat2

import com.eldevex.framework.error.exception.ServerDataException

/**
 * Every member reports failure by throwing, so callers must catch rather than inspect a return
 * value.
 */
interface ChatSessionsRepository {

	/**
	 * Saves the secure key as the chat storage key.
	 *
	 * @throws ServerDataException when unable to save.
	 */
	@Throws(ServerDataException::class)
	suspend fun saveSecureKey(secureKey: String)

	/**
	 * Fetches the secure key from the chat storage.
	 *
	 * @return the secure key.
	 * @throws ServerDataException when unable to fetch.
	 */
	@Throws(ServerDataException::class)
	suspend fun getExistingSecureKey(): String?

	/**
	 * Removes the secure key from the chat storage.
	 *
	 * @throws ServerDataException when unable to remove the key.
	 */
	@Throws(ServerDataException::class)
	suspend fun clearSecureKey()
}
