/*
 * Converts the NFC library's scan result into the app's own NfcResult model field by field. Most
 * fields are copied as they are, while the nested authentication data and the vehicle category
 * list go through private helpers that build the app's types. Null handling follows the parameter
 * types: the active auth info and the category list stay null when absent, and the authentication
 * data itself is required.
 */
package util.nfcresult

import com.calrinor.nl.mobile.payments.modules.scannfc.model.ActiveAuthInfo
import com.calrinor.nl.mobile.payments.modules.scannfc.model.AuthenticationData
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcResult
import com.calrinor.nl.mobile.payments.modules.scannfc.model.VehicleCategory

/**
 * Extension on the library type, so callers write libraryResult.toNfcResult(); each argument is
 * read from the receiver.
 */
fun com.lanlazo.nfc.science.api.models.NfcResult.toNfcResult(): NfcResult = NfcResult(
    photo = photo,
    title = title,
    firstName = firstName,
    lastName = lastName,
    nationality = nationality,
    permanentPlaceOfResidence = permanentPlaceOfResidence,
    telephone = telephone,
    dateOfBirth = dateOfBirth,
    address = address,
    placeOfBirth = placeOfBirth,
    gender = gender,
    otherNames = otherNames,
    otherPersons = otherPersons,
    profession = profession,
    documentNumber = documentNumber,
    issuingCountry = issuingCountry,
    issuingAuthority = issuingAuthority,
    dateOfExpiry = dateOfExpiry,
    dateOfIssue = dateOfIssue,
    otherTravelDocumentNumbers = otherTravelDocumentNumbers,
    personalNumber = personalNumber,
    personalSummary = personalSummary,
    custodyInfo = custodyInfo,
    authenticationData = toNfcRecord(authenticationData),
    vehicleCategories = toNfcFields(vehicleCategories),
    documentCode = documentCode,
    dataGroupsRead = dataGroupsRead,
    mrz = mrz
)

/**
 * Data groups and the sod value are passed through unchanged; only the active auth info is
 * rebuilt.
 */
private fun toNfcRecord(authenticationData: com.lanlazo.nfc.science.api.models.AuthenticationData) = AuthenticationData(
    activeAuthInfo = toNfcAddress(authenticationData.activeAuthInfo),
    dataGroups = authenticationData.dataGroups,
    sod = authenticationData.sod
)

private fun toNfcAddress(activeAuthInfo: com.lanlazo.nfc.science.api.models.ActiveAuthInfo?): ActiveAuthInfo? {
    return activeAuthInfo?.let {
        ActiveAuthInfo(
            challenge = it.challenge,
            key = it.key,
            signature = it.signature
        )
    }
}

/**
 * An empty source list yields an empty list, and each entry is mapped in its original order.
 */
private fun toNfcFields(vehicleCategories: List<com.lanlazo.nfc.science.api.models.VehicleCategory>?): List<VehicleCategory>? =
    vehicleCategories?.map {
        VehicleCategory(
            categoryCode = it.categoryCode,
            code = it.code,
            dateOfExpiry = it.dateOfExpiry,
            dateOfIssue = it.dateOfIssue,
            sign = it.sign,
            value = it.value
        )
    }
