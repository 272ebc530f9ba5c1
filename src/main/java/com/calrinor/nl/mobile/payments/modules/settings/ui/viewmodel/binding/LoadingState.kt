/*
 * Sealed loading state; Loading is its only declared case.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class LoadingState {

    object Loading : LoadingState()

}
