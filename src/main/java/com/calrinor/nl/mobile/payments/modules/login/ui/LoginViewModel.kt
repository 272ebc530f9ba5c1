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
interface LoginViewModel {

    fun isRegistrationAllowed(): Boolean

    /**
     * This is a string resource id, which callers resolve with getString.
     */
    fun logoutReasonToastMessage(): Int

    fun canLoginWithBiometrics(): Boolean

    fun isProfileSelected(): Boolean

    fun logoutReason(): LogoutReason

    fun isLoginEnabled(): Boolean

    fun setLoading(isLoading: Boolean)

    fun registrationIntent(): Intent

    fun helpIntent(): Intent

    /**
     * This may be null, and callers must handle having no camera intent.
     */
    fun cameraIntent(): Intent?

    fun updateIntent(): Intent?

    fun onViewCreated()

    fun onResume()

    fun onRegisterClicked()

    fun onHelpClicked()

    fun onForgotPasscodeClicked()

    fun onPause()

    fun clearLogoutReason()

    fun onBiometricLoginCancelled()

    /**
     * The password arrives as a SecureCharBuffer rather than a String.
     */
    fun login(deviceType: DeviceType, password: SecureCharBuffer, context: Context)

    fun handleNavigation(navigation: LoginNavigation)

    /**
     * All five observers are bound to loginOwner's lifecycle.
     */
    fun observe(loginOwner: LifecycleOwner, loginOutcome: Observer<LoginOutcome>, loginNavigation: Observer<DialogBuilderHolder>, logoutReasonObserver: Observer<LogoutReasonMessage>, loginTheme: Observer<Int>, scrollBehaviour: Observer<AnimationState>)

    /**
     * Either bundle may be null; savedInstanceState is null on first creation.
     */
    fun handleArguments(savedInstanceState: Bundle?, arguments: Bundle?)
}
