package com.calrinor.nl.mobile.payments.modules.dashboard.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.dashboard2.CreateDashboardActionsUseCase
import util.event.Event
import util.navigation16.NavigationAction2
import util.navigation16.NavigationRoute
import util.navigation16.NavigationRouteEmitter
import util.network.DeviceSessionService
import util.state2.UiText
import util.tracking8.AnalyticsTracker

/**
 * State of the dashboard: the selected tab, the routes the fragment follows and the toast messages.
 * The launch actions are turned into dashboard actions when the view model is created, and those of
 * a later launch that reaches the existing dashboard in [handleActionRequests].
 */
class DashboardViewModel(
    actionRequests: List<NavigationAction2>,
    private val navigationRouteEmitter: NavigationRouteEmitter,
    private val deviceSessionService: DeviceSessionService,
    private val createDashboardActionsUseCase: CreateDashboardActionsUseCase,
    private val tracker: AnalyticsTracker
) : ViewModel() {

    private val mutableTab = MutableLiveData(DashboardTab.HOME)
    val tab: LiveData<DashboardTab> = mutableTab

    private val mutableNavigationEvents = MutableLiveData<Event<NavigationRoute>>()
    val navigationEvents: LiveData<Event<NavigationRoute>> = mutableNavigationEvents

    private val mutableToastMessages = MutableLiveData<Event<UiText>>()
    val toastMessages: LiveData<Event<UiText>> = mutableToastMessages

    init {
        viewModelScope.launch {
            navigationRouteEmitter.routes.collect { mutableNavigationEvents.value = Event(it) }
        }
        handleActionRequests(actionRequests)
    }

    /**
     * Turns the actions of a launch into dashboard actions: at creation, and for a later launch that
     * reaches the existing dashboard.
     */
    fun handleActionRequests(actionRequests: List<NavigationAction2>) {
        viewModelScope.launch {
            val actions = createDashboardActionsUseCase.execute(actionRequests)
            mutableTab.value = actions.selectedTab
            actions.analyticsEvent?.let(tracker::track)
            actions.toastMessage?.let { mutableToastMessages.value = Event(it) }
            actions.nextNavigationRoute?.let(navigationRouteEmitter::sendRoute)
        }
    }

    fun selectTab(tab: DashboardTab) {
        mutableTab.value = tab
    }

    fun openQrCodeScanner() {
        tracker.trackHomeOpened()
        navigationRouteEmitter.sendRoute(NavigationRoute.ModalRoute.ModalDismissRoute)
    }

    fun onPermissionResult(code: PermissionCode, granted: Boolean) {
        navigationRouteEmitter.sendRoute(
            if (granted) NavigationRoute.ModalRoute.ModalShowRoute else NavigationRoute.ModalRoute.ModalHideRoute
        )
    }

    fun openMessageCenter() {
        tracker.trackSettingsOpened()
        navigationRouteEmitter.sendRoute(NavigationRoute.ReloadRoute)
    }

    fun logoutWithAnalytics() {
        tracker.trackMessagesOpened()
        deviceSessionService.logout()
        navigationRouteEmitter.sendRoute(NavigationRoute.TabRoute.SettingsTabRoute)
    }

    /**
     * Logout after the interaction timer expired.
     */
    fun logout() {
        deviceSessionService.logout()
        navigationRouteEmitter.sendRoute(NavigationRoute.TabRoute.HomeTabRoute)
    }

    /**
     * Back goes to the home tab first; on the home tab it asks to log out.
     */
    fun navigateToPrimaryAction() {
        if (tab.value != DashboardTab.HOME) {
            selectTab(DashboardTab.HOME)
        } else {
            navigationRouteEmitter.sendRoute(NavigationRoute.TabRoute.HelpTabRoute)
        }
    }

    class Factory(
        private val navigationRouteEmitter: NavigationRouteEmitter,
        private val deviceSessionService: DeviceSessionService,
        private val createDashboardActionsUseCase: CreateDashboardActionsUseCase,
        private val tracker: AnalyticsTracker
    ) {
        fun create(actionRequests: List<NavigationAction2>) = DashboardViewModel(
            actionRequests, navigationRouteEmitter, deviceSessionService, createDashboardActionsUseCase, tracker
        )
    }
}
