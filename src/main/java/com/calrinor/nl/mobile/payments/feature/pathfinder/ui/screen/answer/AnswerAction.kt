/*
 * Defines the three outcomes an answer screen can act on: do nothing, open chat with an instant
 * answer, or open a URL.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer

import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem

sealed class AnswerAction {
    object NoAction : AnswerAction()
    data class GoToChat(val answer: PathfinderUiItem.InstantAnswerUi) : AnswerAction()
    data class GoToUrl(val url: String) : AnswerAction()
}
