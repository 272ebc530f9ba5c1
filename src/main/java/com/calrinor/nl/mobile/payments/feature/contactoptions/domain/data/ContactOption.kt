/*
 * Kinds of rows in the contact list; the adapter maps each to a layout.
 */
package com.calrinor.nl.mobile.payments.feature.contactoptions.domain.data

enum class ContactOption {
    HEADER, CHAT, CALL
}
