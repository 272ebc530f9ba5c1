/*
 * Fragments in the form sheet supply a toolbar title and sheet height.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form

internal interface BottomSheetContent {
    val title: String
    val bottomSheetHeight: BottomSheetHeight get() = BottomSheetHeight.WRAP_CONTENT
}
