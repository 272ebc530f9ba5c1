/*
 * Turns a business contact's first mobile number and first landline number into
 * NormalizedPhoneEntry values. A number is dropped when its formatted form is null or blank. Each
 * kept number is split into country code, calling code and digits by toPhoneNumberSpec, which
 * prefers the structured fields and falls back to splitting the formatted string. An explicitly
 * invalid number carries its reason's message key as a data quality issue.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumber
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.DataQualityIssue
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedPhoneEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.NormalizedPhoneNumbersData

class PhoneNumberNormalizer() {

    fun normalize(businessContact: BusinessContact): NormalizedPhoneNumbersData {
        // Null when the contact has no mobile number or its formatted number is blank, leaving
        // that slot of the result empty.
        val mobilePhone =
            findMobilePhone(businessContact)?.takeUnless { it.formattedPhoneNumber.isNullOrBlank() }
                ?.let { toPhoneData(it) }
        val landLinePhone =
            findLandLinePhone(businessContact)?.takeUnless { it.formattedPhoneNumber.isNullOrBlank() }
                ?.let { toPhoneData(it) }
        return NormalizedPhoneNumbersData(mobilePhone, landLinePhone)
    }

    /**
     * Only the first entry of the list is used. A null or empty list gives null.
     */
    private fun findMobilePhone(businessContact: BusinessContact): PhoneNumber? =
        businessContact.phoneNumbers?.mobilePhoneNumbers?.firstOrNull()

    private fun findLandLinePhone(businessContact: BusinessContact): PhoneNumber? =
        businessContact.phoneNumbers?.landLinePhoneNumbers?.firstOrNull()

    private fun toPhoneData(number: PhoneNumber): NormalizedPhoneEntry {
        val split = toPhoneNumberSpec(number = number)

        // isValid has three states: only an explicit false can produce an issue, and only if a
        // reason with a messageKey is present. A null value is treated like true.
        val dataQualityIssue: DataQualityIssue? = when (number.isValid) {
            false -> number.reason?.messageKey?.let { messageKey -> DataQualityIssue(messageKey) }
            null,
            true -> null
        }

        // formattedValue is never null, because a missing formatted number becomes "".
        return NormalizedPhoneEntry(
            countryCode = split.countryCode,
            internationalCallingCode = split.internationalCallingCode,
            number = split.number,
            formattedValue = number.formattedPhoneNumber.orEmpty(),
            dataQualityIssue = dataQualityIssue,
        )
    }

    /**
     * The structured fields win whenever a calling code is set or the raw phone number is
     * non-blank. Otherwise the formatted string is split.
     */
    private fun toPhoneNumberSpec(number: PhoneNumber): PhoneNumberSpec {
        val countryCode = number.country?.countryCode.orEmpty()
        return if (number.internationalCallingCode != null || number.phoneNumber?.isNullOrBlank() == false) {
            // Happy path
            PhoneNumberSpec(
                countryCode = countryCode,
                internationalCallingCode = "+${number.internationalCallingCode}",
                number = number.phoneNumber.orEmpty()
                    .replace("".toRegex(), "")
            )
        } else if (!number.formattedPhoneNumber.isNullOrBlank()) {
            // This branch is reached only with no calling code, a blank raw number and a non-blank
            // formatted number, so the requireNotNull below holds.
            splitFormattedNumber(number)
        } else {
            PhoneNumberSpec(countryCode = "", internationalCallingCode = "", number = "")
        }
    }

    private fun splitFormattedNumber(number: PhoneNumber): PhoneNumberSpec {
        // The formatted number is split once: the calling code and the rest of the number
        val parts = requireNotNull(number.formattedPhoneNumber).split(
            delimiters = *charArrayOf(),
            limit = 2
        )
        // Fewer than two parts throws IllegalArgumentException, which propagates out of normalize.
        require(parts.size == 2) {
            "Splitting formatted number <${number.formattedPhoneNumber}> did not yield to 2 groups: $parts"
        }
        // The first part is kept as the calling code unchanged. Unlike the structured path, the
        // country code is left empty here.
        val countryCallingCode = parts[0]
        val nationalPart = parts[1]
        val numberWithoutNonDigits = nationalPart.replace("".toRegex(), "")
        return PhoneNumberSpec(
            countryCode = "",
            internationalCallingCode = countryCallingCode,
            number = numberWithoutNonDigits
        )
    }

    /**
     * Holds the three split parts of a number before they are copied into NormalizedPhoneEntry.
     */
    private data class PhoneNumberSpec(
        val countryCode: String,
        val internationalCallingCode: String,
        val number: String,
    )
}
