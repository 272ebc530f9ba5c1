/*
 * Declares the contract the login screen works against: queries about logout state and redirects,
 * builders for navigation intents, commands that drive the login flow, and one observe call that
 * binds the screen's observers to a lifecycle owner. Implementations are resolved through Koin by
 * LazyLoginViewModel.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import util.lottie.AnimationState
import util.password.SecureCharBuffer

@SuppressWarnings("TooManyFunctions")
internal interface LoginViewModel {

    fun shouldRedirectToRegistration(): Boolean

    fun getLogoutMessageResId(): Int

    fun shouldShowWarning(): Boolean

    fun isNewSession(): Boolean

    fun getLogoutReason(): LogoutReason

    fun getTransitionRunning(): Boolean

    fun setTransitionRunning(transitionRunning: Boolean)

    fun getDeviceBindingIntent(): Intent

    /**
     * This intent and the QR code login intent may be null, so callers must check before starting
     * them.
     */
    fun getInfoPageIntent(): Intent?

    fun getQrCodeLoginIntent(): Intent?

    fun getDashboardIntent(): Intent

    fun initializeScreen()

    fun trackScreenHidden()

    fun checkMaxBoundDevices()

    fun initialize()

    fun login()

    fun updateViewState()

    fun clearSession()

    fun disableFingerprint()

    /**
     * All three arguments are nullable, so an implementation has to cope with missing device type,
     * result or context.
     */
    fun setDeviceBinding(deviceType: DeviceType?, boundDeviceResult: SecureCharBuffer?, context: Context?)

    fun setHeaderButtonState(headerButtonState: LoginNavigation)

    /**
     * Registers five androidx Observer callbacks under a single lifecycle owner, so they all stop
     * together when that owner is destroyed.
     */
    fun observe(loginOwner: LifecycleOwner, loginOutcome: Observer<LoginOutcome>, loginNavigation: Observer<DialogBuilderHolder>, logoutReasonObserver: Observer<LogoutReasonMessage>, loginTheme: Observer<Int>, scrollBehaviour: Observer<AnimationState>)

    /**
     * Both bundles are nullable, as on a first start with no saved state or no arguments.
     */
    fun restoreBundles(savedInstanceState: Bundle?, arguments: Bundle?)
}
