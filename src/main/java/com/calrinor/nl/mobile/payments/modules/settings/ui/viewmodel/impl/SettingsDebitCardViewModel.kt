/*
 * Drives one debit card dialog step, described by the SettingsDebitCardDialog it is built with.
 * Each ViewModelEvent maps to exactly one DebitCardDialogEvent, which is posted on uiState. The
 * start state carries the screen's resource ids, and building it also records the matching
 * analytics event. init dispatches NavigationBack, so the view finds the start state when it first
 * observes.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingsDebitCardDialog
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.DebitCardDialogEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsDebitCardDialogUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ViewModelEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ViewModelEvent.ActionEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ViewModelEvent.NavigationEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.cardreissueanalytics.ReissueCostTracker
import util.extensions.doNothing

internal class SettingsDebitCardViewModel(
    private val analytics: ReissueCostTracker,
    private val screen: SettingsDebitCardDialog,
) : ViewModel() {

    val uiState = MutableLiveData<DebitCardDialogEvent>()

    init {
        onEvent(NavigationEvent.NavigationBack)
    }

    fun onEvent(event: ViewModelEvent) {
        // The when is an expression over every ViewModelEvent, and each branch yields the single
        // state posted below.
        val newState: DebitCardDialogEvent = when (event) {
            is NavigationEvent.NavigationBack -> {
                // Each NavigationBack records the screen's analytics again, including the one
                // dispatched from init.
                trackAnalytics()
                DebitCardDialogEvent.OnStartScreen(buildContentState())
            }
            is ActionEvent.ActionConfirm -> DebitCardDialogEvent.OnNext(screen)
            is ActionEvent.ActionCancel -> {
                // Cancel and reset check different flags in opposite order. With both flags false,
                // cancel gives OnBack and reset gives OnDismiss; with both true, cancel dismisses
                // and reset goes back.
                if (canClose()) DebitCardDialogEvent.OnDismiss else DebitCardDialogEvent.OnBack
            }
            is ActionEvent.ActionReset -> {
                if (canGoBack()) DebitCardDialogEvent.OnBack else DebitCardDialogEvent.OnDismiss
            }
        }
        uiState.setValue(newState)
    }

    private fun canGoBack() = screen.backPressSupported

    private fun canClose() = screen.closeFlowSupported

    private fun buildContentState() = SettingsDebitCardDialogUiModel(
        resourceResId = screen.resourceResId,
        isAnimationResource = screen.isAnimationResource,
        contentTitleResId = screen.contentTitleResId,
        contentBodyResId = screen.contentBodyResId,
        buttonTextResId = screen.buttonTextResId,
    )

    private fun trackAnalytics() {
        // Only the reissue cost screen and the block success screen record an event; every other
        // case records nothing.
        when (screen.analyticsScreenCase) {
            AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_COST_SCREEN -> analytics.trackReissueCostScreen()

            AnalyticsStateCase.SETTINGS_DEBITCARDS_BLOCK_SUCCESS -> analytics.trackBlockSuccess()

            else -> doNothing()
        }
    }
}
