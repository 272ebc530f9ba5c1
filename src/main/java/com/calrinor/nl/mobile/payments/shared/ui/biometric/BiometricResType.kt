/*
 * Names the three prompt texts: title, description and negative button text.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric

enum class BiometricResType {
    TITLE, DESCRIPTION, NEGATIVE_BUTTON_TEXT
}
