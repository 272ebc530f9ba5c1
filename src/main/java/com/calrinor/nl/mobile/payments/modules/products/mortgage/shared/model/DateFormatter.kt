package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model

import java.text.SimpleDateFormat

/**
 * Reformats the backend's yyyy-MM-dd dates; a missing or empty date gives an empty string.
 */
object DateFormatter {
    fun formatDate(date: String?, outputFormat: String = "dd-MM-yyyy"): String {
        if (date.isNullOrEmpty()) return ""
        // Built on each call: SimpleDateFormat is not thread-safe.
        return SimpleDateFormat(outputFormat).format(SimpleDateFormat("yyyy-MM-dd").parse(date)!!)
    }
}
