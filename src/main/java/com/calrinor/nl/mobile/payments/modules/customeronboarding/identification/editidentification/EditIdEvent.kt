package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

import android.os.Bundle

/**
 * [EditIdEvent] consists of the event types of the edit ID screen.
 */
sealed class EditIdEvent {
    object Cancel : EditIdEvent()
    object Back : EditIdEvent()
    /**
     * The bundle must hold YEAR, MONTH and DAYOFMONTH, which DatePickerFragment reads.
     */
    data class OpenDatePicker(val bundleWithDateComponents: Bundle) : EditIdEvent()
    object Confirm : EditIdEvent()
}
