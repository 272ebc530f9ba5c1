package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

/**
 * Google Pay card details view [LOADING, SUCCESS, ERROR]
 */
enum class GooglePayCardDetailsState { LOADING, SUCCESS, ERROR }
