/*
 * Lists the user inputs the change-email screen sends to ChangeEmailViewModel.onEvent. Only
 * InputTextChange carries data, which is the full field text.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui

internal sealed class ChangeEmailAction {
    object NavigateBack : ChangeEmailAction()
    object Dismiss : ChangeEmailAction()
    object RetryClick : ChangeEmailAction()
    data class InputTextChange(val newEmail: String) : ChangeEmailAction()
    object SaveClick : ChangeEmailAction()
}
