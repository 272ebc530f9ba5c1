/*
 * Starts chat when a screen opens. If the startup toggle is on, it tries to start an active chat
 * and fetches segments only when that throws; otherwise it fetches segments directly. Fetched
 * segments go to ProActiveChatSegmentsHandler for the given screen. The chatStartAllowed flag
 * blocks a second segment request until one fails.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentNumber
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.chat.start.StartActiveChatIfAvailable
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.segment.repository.SegmentRepository

internal class ChatStartUpViewModel(
    private val screen: ProActiveChatScreenCode,
    private val segmentRepository: SegmentRepository,
    private val toggleConfig: FeatureToggleChecker,
    private val proActiveChatSegmentsHandler: ProActiveChatSegmentsHandler,
    private val startActiveChatIfAvailable: StartActiveChatIfAvailable
) : ViewModel() {

    /**
     * Cleared when a segment request starts and set again only on failure, so after a successful
     * fetch later calls send nothing.
     */
    private var chatStartAllowed = true

    fun initialize() {

        if (toggleConfig.isActiveChatOnStartup()) {
            viewModelScope.launch {
                try {
                    startActiveChatIfAvailable.start()
                } catch (e: Exception) {
                    // Any exception from the active-chat start, not only server errors, leads to
                    // the segment path.
                    callSegmentApi()
                }
            }
        } else {
            callSegmentApi()
        }
    }

    private fun callSegmentApi() {
        if (toggleConfig.isSegmentApi() && toggleConfig.isChat() && chatStartAllowed) {
            chatStartAllowed = false
            viewModelScope.launch(DispatcherProvider.main) {
                when(val result = segmentRepository.getSegments()) {
                    is Result.Success -> forwardSegments(result.value)
                    is Result.Failure -> onStartFailed(result.exception)
                }
            }
        }
    }

    private fun forwardSegments(value: List<SegmentNumber>) {
        proActiveChatSegmentsHandler.onSegmentsReceived(screen, value)
    }

    private fun onStartFailed(exception: ServerDataException) {
        chatStartAllowed = true
    }
}
