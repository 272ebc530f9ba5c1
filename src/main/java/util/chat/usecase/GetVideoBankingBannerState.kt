/*
 * Produces the chat action for the video banking banner. It passes on the repository's
 * videoBankingCall only while the live agent status is Available, and emits NoAction for any other
 * status. combine waits until both flows have emitted once, then re-evaluates whenever either one
 * emits.
 */
package util.chat.usecase

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import util.chat2.ChatRepository

class GetVideoBankingBannerState(
    private val getLiveAgentStatus: LiveAgentStatusUseCase,
    private val chatRepository: ChatRepository
) {
    fun execute(): Flow<ChatAction> =
        combine(
            getLiveAgentStatus.observeAgentStatus(),
            chatRepository.videoBankingCall
        ) { liveAgentStatus, videoBankingCall ->
            when (liveAgentStatus) {
                LiveAgentStatusUseCase.LiveAgentStatus.Available -> {
                    videoBankingCall
                }
                else -> ChatAction.NoAction
            }
        }
}
