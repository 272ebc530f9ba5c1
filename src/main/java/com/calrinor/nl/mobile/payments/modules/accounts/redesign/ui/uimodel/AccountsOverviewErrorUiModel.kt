/*
 * Holds the animation image, title, subtitle and retry button text for the accounts overview error
 * state.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel

import util.state2.ImageSpec
import util.state2.UiText

data class AccountsOverviewErrorUiModel(
    val lottieAnimation: ImageSpec,
    val title: UiText,
    val subtitle: UiText,
    val retryButtonText: UiText
)
