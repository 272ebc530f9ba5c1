package util.paymentformatting

import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PaymentDetails
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.ScopeDetail
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *  Returns the requested execution date if provided in the [PaymentDetails],
 *  formatted with [outputPattern], otherwise null.
 *
 *  @param inputPattern The pattern of the input date. Default is `"yyyy-MM-dd"`.
 *  @param outputPattern The desired output pattern. Default is `"d MMM yyyy"`.
 *  @return The formatted date string, or null.
 */
fun PaymentDetails?.formatRequestedExecutionDate(
    inputPattern: String = "yyyy-MM-dd",
    outputPattern: String = "d MMM yyyy"
): String? {
    val requestedExecutionDate = this?.requestedExecutionDate
    // A null receiver or a null or empty date falls through to return null.
    if (!requestedExecutionDate.isNullOrEmpty())
        this?.let {
            // The default locale sets the month names, so "2024-03-05" gives "5 Mar 2024" in
            // English. Parsing is lenient by default, so "2024-02-30" rolls over to 1 Mar.
            val inputFormatter = SimpleDateFormat(inputPattern, Locale.getDefault())
            // Falls back to the unformatted date on a parse failure
            return try {
                val date = inputFormatter.parse(requestedExecutionDate) ?: return null
                val outputFormatter = SimpleDateFormat(outputPattern, Locale.getDefault())
                outputFormatter.format(date)
            } catch (e: ParseException) {
                requestedExecutionDate
            }
        }

    return null
}

/**
 *  Returns a human readable concatenation of the list's scope details.
 *
 *  @return A multi-line text with one scope description per line.
 */
fun List<ScopeDetail>.getHumanReadableScopeDescription(): String {
    val sb = StringBuilder()
    this.forEach {
        sb.append(it.description)
        sb.append(System.lineSeparator())
    }
    // Trimming drops the trailing separator, so ["A", "B"] gives "A\nB". An empty list gives "".
    return sb.toString().trim()
}

/**
 * Returns the account number split into groups of four characters.
 */
fun PermissibleAccount.getHumanReadableAccountNumber(): String = accountNumber
    .replace("(.{4})".toRegex(), "$0 ")
    .trim { it <= ' ' }
