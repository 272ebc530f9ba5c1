/*
 * Three states an input can be in: initial, invalid, valid.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.personal

enum class InputStates {
    INITIAL,
    INVALID,
    VALID
}
