/*
 * Events the view model posts through stateLiveData; BackEvent makes the fragment navigate on.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown

sealed class DropDownEvent {
    object BackEvent : DropDownEvent()
}
