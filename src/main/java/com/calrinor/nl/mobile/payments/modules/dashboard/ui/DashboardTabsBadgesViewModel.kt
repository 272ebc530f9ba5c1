/*
 * The view model collects the chat badge count for as long as it lives and republishes each value
 * as the tab badge state. Factory builds instances from the same two dependencies without any
 * further input.
 */
package com.calrinor.nl.mobile.payments.modules.dashboard.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.badge.ChatBadge
import util.badge.toChatBadge
import util.chatnotifications.ChatNotificationBadgeController
import util.dashboard3.DashboardTabsBadgesState

/**
 * Badge state of the dashboard tabs: the help tab shows the unread chat count while the chat
 * badges toggle is on.
 */
class DashboardTabsBadgesViewModel(
    private val featureToggleChecker: FeatureToggleChecker,
    chatNotificationBadgeController: ChatNotificationBadgeController
) : ViewModel() {

    /**
     * The state starts with no badge, so observers see ChatBadge.None before the first count
     * arrives.
     */
    private val mutableBadge = MutableLiveData(DashboardTabsBadgesState(ChatBadge.None))
    val badge: LiveData<DashboardTabsBadgesState> = mutableBadge

    init {
        viewModelScope.launch {
            // The toggle is checked on every emission, so turning it off hides the badge only at
            // the next count. A count of 0 or less gives None, and a count of 3 gives
            // 3.toChatBadge().
            chatNotificationBadgeController.getBadgeCount().collect { count ->
                val chatBadge = if (featureToggleChecker.isChatNewMessageBadges() && count > 0) count.toChatBadge() else ChatBadge.None
                mutableBadge.value = DashboardTabsBadgesState(chatBadge)
            }
        }
    }

    class Factory(
        private val featureToggleChecker: FeatureToggleChecker,
        private val chatNotificationBadgeController: ChatNotificationBadgeController
    ) {
        fun create() = DashboardTabsBadgesViewModel(featureToggleChecker, chatNotificationBadgeController)
    }
}
