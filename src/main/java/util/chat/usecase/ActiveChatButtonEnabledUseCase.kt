/*
 * Decides whether the active-chat button is enabled. It is true when the chat client resolved from
 * the session manager's scope is connected, or else when the repository holds a non-blank secure
 * key.
 */
package util.chat.usecase

import kotlin.coroutines.cancellation.CancellationException
import util.chat.ChatClient
import util.chat2.ChatSessionManager
import util.chat2.ChatSessionsRepository

class ActiveChatButtonEnabledUseCase(
    private val chatSessionManager: ChatSessionManager,
    private val chatSessionsRepository: ChatSessionsRepository,
) {
    suspend operator fun invoke(): Boolean {
        return isServiceAvailable() || isChatSavedInSessionsRepository()
    }

    private fun isServiceAvailable(): Boolean {
        val chatService = resolveChatService()
        return chatService.isConnected()
    }

    private fun resolveChatService(): ChatClient {
        return chatSessionManager.getChatScope().get()
    }

    private suspend fun isChatSavedInSessionsRepository(): Boolean {
        return !getExistingSecureKey().isNullOrBlank()
    }

    private suspend fun getExistingSecureKey(): String? {
        return try {
            chatSessionsRepository.getExistingSecureKey()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            null
        }
    }
}
