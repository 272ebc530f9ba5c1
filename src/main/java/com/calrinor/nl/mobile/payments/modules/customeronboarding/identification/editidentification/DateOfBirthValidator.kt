/*
 * Checks the identification form fields: given name and surname through TextValidator plus a
 * non-blank test, and birth-date strings parsed with displayDateFormat. A null, blank or
 * unparseable date string becomes a null Date, which every private check answers with false, so
 * isValidDateOfBirth rejects it while isTooYoungDate returns false. A valid date lies no later
 * than today's calendar day, at least 18 years back and at most 120 years back.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import util.extensions.minusYears
import util.validation.TextValidator

object DateOfBirthValidator {
    /**
     * Expects a day, an abbreviated month name and a four-digit year, with month names spelled as
     * in the device's default locale.
     */
    val displayDateFormat: DateFormat by lazy { SimpleDateFormat("d MMM yyyy", Locale.getDefault()) }

    val isoDateFormat: DateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    fun isValidGivenName(givenName: String?): Boolean {
        return TextValidator.validateText(
            value = givenName,
            maxLength = -1
        ) && !givenName.isNullOrBlank()
    }

    fun isValidSurname(lastName: String?): Boolean {
        return TextValidator.validateText(
            value = lastName,
            maxLength = 105
        ) && !lastName.isNullOrBlank()
    }

    fun isTooYoungDate(strDate: String?) = isTooYoung(parseDate(strDate))

    fun isValidDateOfBirth(strDate: String?): Boolean {
        val date = parseDate(strDate)
        return date != null && !isToday(date) && !isTooYoung(date) && !isTooOld(date)
    }

    private fun parseDate(dateStringValue: String?): Date? {
        if (dateStringValue.isNullOrBlank()) return null
        return try {
            displayDateFormat.parse(dateStringValue)
        } catch (e: ParseException) {
            null
        }
    }

    // True when the date lies after today
    private fun isToday(date: Date?): Boolean {
        if (date == null) return false

        val day = Calendar.getInstance()
        day.time = date
        val today = Calendar.getInstance()

        return (day.isAfterDay(today))
    }

    private fun isTooYoung(date: Date?): Boolean {
        if (date == null) return false

        val day = Calendar.getInstance()
        day.time = date

        // Future dates are not reported as too young; isValidDateOfBirth rejects them through
        // isToday instead.
        if (day.after(Calendar.getInstance())) {
            return false
        }

        val minDate = Calendar.getInstance()
        // Someone born 17 years ago falls after the cut-off 18 years back, giving true; someone
        // born 19 years ago gives false.
        return (day.after(minDate.minusYears(18)))
    }

    private fun isTooOld(date: Date?): Boolean {
        if (date == null) return false

        val day = Calendar.getInstance()
        day.time = date

        val maxDate = Calendar.getInstance()
        return (day.before(maxDate.minusYears(120)))
    }

    private fun Calendar.isAfterDay(otherDay: Calendar): Boolean {
        val era = this.get(Calendar.ERA)
        val otherEra = otherDay.get(Calendar.ERA)
        val year = this.get(Calendar.YEAR)
        val otherYear = otherDay.get(Calendar.YEAR)
        val day = this.get(Calendar.DAY_OF_YEAR)
        val otherDayInYear = otherDay.get(Calendar.DAY_OF_YEAR)

        // Compares whole days: a later time on today's date matches era, year and day of year, so
        // it falls to else and is not after.
        return when {
            era < otherEra -> false
            era > otherEra -> true

            year < otherYear -> false
            year > otherYear -> true

            day > otherDayInYear -> true
            else -> false
        }
    }
}
