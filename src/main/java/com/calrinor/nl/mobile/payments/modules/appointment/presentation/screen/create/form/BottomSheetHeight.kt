/*
 * Size modes the form maps to sheet height, padding and dragging.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form

enum class BottomSheetHeight {
    MATCH_PARENT,
    SCROLLABLE, WRAP_CONTENT
}
