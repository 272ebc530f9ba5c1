/*
 * Left-pads a loan part number with zeros to three characters, so "7" becomes "007", while "105"
 * or "1234" stays unchanged.
 */
package util.mortgageoverview2

/**
 * Formats loan part number in standard way:
 * 001, 002, 003, 040, 105
 */
internal object LoanPartNumberFormatter {
    fun padLoanPartNumber(loanPartNumber: String): String {
        val sb = StringBuilder(loanPartNumber)

        if (loanPartNumber.length < 3) {
            val padCount = 3 - loanPartNumber.length
            repeat(padCount) {
                sb.insert(0, "0")
            }
        }

        return sb.toString()
    }
}
