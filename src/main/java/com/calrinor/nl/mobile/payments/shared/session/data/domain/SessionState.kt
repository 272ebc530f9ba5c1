/*
 * Models the session as logged out or one of four logged-in variants, so a when over it can be
 * exhaustive.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain

sealed class SessionState {
    object LoggedOut: SessionState()
    sealed class LoggedIn : SessionState() {
        object Verified : LoggedIn()
        object Locked : LoggedIn()
        object Expired : LoggedIn()
        object Pending : LoggedIn()
    }
}
