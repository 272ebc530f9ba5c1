package util.usecase

import util.format2.OnboardingFormatter

/**
 * Formats a date of birth ("yyyy-MM-dd") for display with the app's one date-of-birth formatter.
 */
class StateHolder {
    fun format(birthDate: String?): String = OnboardingFormatter.formatDate(birthDate)
}
