package com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel

/**
 * Google Pay view [LOADING, SUCCESS, ERROR]
 */
internal enum class GooglePayOverviewState { LOADING, SUCCESS, ERROR }
