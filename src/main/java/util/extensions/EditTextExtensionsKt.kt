/*
 * EditText helpers: one forwards the full current text on every change, the other turns the field
 * into a non-editable date field. Tapping it opens a DatePickerDialog seeded from selectedDate;
 * the chosen day is written back using format and reported as epoch millis. Optional min and max
 * bounds limit the picker.
 */
package util.extensions

import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.appdynamics.eumagent.runtime.c_2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun EditText.addTextChangeListener(onTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Fires on every edit with the whole current text, not just the changed range.
            onTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            //  Not needed for the desired result
        }

        override fun afterTextChanged(s: Editable?) {
            //  Not needed for the desired result
        }
    })
}

fun EditText.transformIntoDatePicker(
    context: Context,
    format: String,
    minDate: Long?,
    maxDate: Long?,
    selectedDate: Long?,
    onDateSelected: (newDate: Long) -> Unit,
    onDatePickerShown: () -> Unit
) {
    // Without focus no keyboard appears, so a tap reaches the click listener instead of starting
    // an edit.
    isFocusableInTouchMode = false
    isClickable = true
    isFocusable = false

    val dateFormat = SimpleDateFormat(format, Locale.getDefault())
    // Sets the dialog's starting date; it stays at the current moment when selectedDate is null.
    val selectedDateCalendar = Calendar.getInstance()

    if (selectedDate != null) {
        selectedDateCalendar.time = Date(selectedDate)
        setText(dateFormat.format(selectedDateCalendar.time))
    }

    val datePickerOnDataSetListener =
        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val myCalendar = Calendar.getInstance()
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, monthOfYear)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            setText(dateFormat.format(myCalendar.time))
            onDateSelected(myCalendar.time.time)
        }

    c_2.a(this, View.OnClickListener {
        // A new dialog is built on each tap, opening at selectedDateCalendar's year, month and
        // day.
        val datePicker =
            DatePickerDialog(
                context, datePickerOnDataSetListener,
                selectedDateCalendar.get(Calendar.YEAR),
                selectedDateCalendar.get(Calendar.MONTH),
                selectedDateCalendar.get(Calendar.DAY_OF_MONTH)
            )

        // Each bound is applied only when it is non-null.
        if (maxDate != null) datePicker.datePicker.maxDate = maxDate
        if (minDate != null) datePicker.datePicker.minDate = minDate

        datePicker.show()
        // Called right after show(), not when a date is chosen.
        onDatePickerShown()
    })
}
