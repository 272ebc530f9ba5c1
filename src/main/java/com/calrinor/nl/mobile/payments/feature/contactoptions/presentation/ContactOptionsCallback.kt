/*
 * Receives taps on the chat and call rows of the contact list.
 */
package com.calrinor.nl.mobile.payments.feature.contactoptions.presentation

interface ContactOptionsCallback {

    fun onChatClicked()

    fun onCallClicked()
}
