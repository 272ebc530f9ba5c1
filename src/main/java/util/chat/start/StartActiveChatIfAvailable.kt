/*
 * Restarts a chat session in the background from the secure key saved in the sessions repository,
 * and throws IllegalArgumentException when no key is stored.
 */
package util.chat.start

import util.backup.BackupAction
import util.chat2.ChatSessionManager
import util.chat2.ChatSessionsRepository

class StartActiveChatIfAvailable(
    private val chatSessionManager: ChatSessionManager,
    private val chatSessionsRepository: ChatSessionsRepository
) {
    suspend fun start() {
        val existingKey = chatSessionsRepository.getExistingSecureKey()
            ?: throw IllegalArgumentException("Secure key is null")

        chatSessionManager.tryStartChatSessionInTheBackground(
            backupAction = BackupAction.Restore(existingKey)
        )
    }
}
