package com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.eldevex.framework.error.exception.ServerDataException
import util.appcompat.state.StatusContent

/**
 * Effects of the secondary login.
 */
sealed class LoginEffect {

    /**
     * The view should be dismissed.
     */
    object CloseEffect : LoginEffect()

    /**
     * Dismiss the entire flow and close the view completely.
     */
    object DismissEffect : LoginEffect()

    /**
     * An error has occurred. Retry mechanism should be executed.
     */
    object RetryEffect : LoginEffect()

    /**
     * The login is successful.
     */
    object ProceedEffect : LoginEffect()

    /**
     * The login process is cancelled.
     */
    object CancelEffect: LoginEffect()

    /**
     * Show the loading screen.
     */
    object ShowLoadingEffect: LoginEffect()

    /**
     * The login failed.
     *
     * @param exception the [ServerDataException] that occurred.
     */
    data class LoginErrorEffect(val exception: ServerDataException) : LoginEffect()

    /**
     * The url was fetched.
     *
     * @param url the fetched url.
     * @param isNewTask the new task flag.
     */
    data class UrlFetchSuccessEffect(val url: String, val isNewTask: Boolean) : LoginEffect()

    /**
     * The mortgages were fetched.
     *
     * @param agreement the [Agreement] object.
     */
    data class MortgagesSuccessEffect(val agreement: Agreement) : LoginEffect()

    /**
     * Handle the app compatibility check result.
     *
     * @param appCompatState the [StatusContent] of the app compatibility check.
     */
    data class AppCompatibilityEffect(val appCompatState: StatusContent): LoginEffect()
}
