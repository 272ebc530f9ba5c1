/*
 * Turns received segments into a possible background chat start. It asks ProActiveChatResolver
 * whether chat is enabled for the screen. When it is and no secure key for an existing session is
 * stored, it starts a session through ChatSessionManager with the pro-active start location. Work
 * runs in the session manager's coroutine scope, and only one resolution job runs at a time.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatSubjectState
import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentNumber
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.backup.BackupAction
import util.chat.usecase.ProActiveChatResolver
import util.chat2.ChatSessionManager
import util.chat2.ChatSessionsRepository
import util.navigation5.NavigationTarget

class ProActiveChatSegmentsHandler(
    private val chatSessionManager: ChatSessionManager,
    private val chatSessionsRepository: ChatSessionsRepository,
    private val getProActiveChatConfigUseCase: ProActiveChatResolver
) {

    /**
     * Read from the session manager on each use, so jobs are tied to that scope rather than to the
     * caller.
     */
    private val coroutineScope: CoroutineScope
        get() = chatSessionManager.coroutineScope

    /**
     * Holds the last launched job; a new call is ignored while it is still active.
     */
    private var segmentsJob: Job? = null

    internal fun onSegmentsReceived(screen: ProActiveChatScreenCode, segments: List<SegmentNumber>) {
        if (segmentsJob.isJobActive()) {
            return
        }
        segmentsJob = coroutineScope.launch {
            val state = getProActiveChatConfigUseCase.resolveProActiveChat(screen, segments)
            if (state is ChatSubjectState.Enabled) {
                // A failed check counts as an ongoing session, so no new chat is started
                val hasOngoingChatSession = try {
                    hasOngoingChatSession()
                } catch (ex: ServerDataException) {
                    true
                }

                if (!hasOngoingChatSession) {
                    val subject = state.chatSubject ?: ""

                    chatSessionManager.tryStartChatSessionInTheBackground(
                        BackupAction.Create(
                            startLocation = NavigationTarget.ProActiveChat.label,
                            subject = subject
                        )
                    )
                }
            }
        }
    }

    private suspend fun hasOngoingChatSession(): Boolean {
        // The caller catches only ServerDataException from this lookup; any other exception ends
        // the job.
        return !chatSessionsRepository.getExistingSecureKey().isNullOrEmpty()
    }

    private fun Job?.isJobActive(): Boolean = this?.isActive == true
}
