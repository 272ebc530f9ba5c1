/*
 * Shows a themed DatePickerDialog that opens on the year, month and day stored in the fragment
 * arguments and reports the picked date to the listener given to the constructor. Selection is
 * limited to the range from 120 years ago up to the current moment, the same 120-year bound
 * DateOfBirthValidator applies.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.calrinor.nl.mobile.payments.R
import java.util.Calendar
import util.extensions.minusYears

/**
 * Date picker fragment, a wrapper for DatePickerDialog.
 */
internal class DatePickerFragment(private val onDateSetListener: DatePickerDialog.OnDateSetListener) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if no arguments Bundle was set; a missing key reads as 0, and MONTH goes to the
        // dialog as a zero-based month.
        val arguments = requireArguments()
        val year = arguments.getInt("YEAR")
        val month = arguments.getInt("MONTH")
        val day = arguments.getInt("DAYOFMONTH")

        val dialog = DatePickerDialog(
            requireActivity(),
            R.style.cuoaDatePickerDialogTheme,
            this.onDateSetListener,
            year,
            month,
            day
        )

        // Disable all future dates
        val calendarNow = Calendar.getInstance()
        val maxDate = calendarNow.timeInMillis

        // Disable all dates older than 120 years
        val calendarLowYearsCap = Calendar.getInstance()
        val minDate = calendarLowYearsCap.minusYears(120).timeInMillis

        dialog.datePicker.maxDate = maxDate
        dialog.datePicker.minDate = minDate
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
