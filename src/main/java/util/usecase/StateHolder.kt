package util.usecase

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DateFormatter

/**
 * Formats the backend's date of birth for display; a missing date gives an empty string.
 */
class StateHolder {
    fun format(birthDate: String?): String = DateFormatter.formatDate(birthDate)
}
