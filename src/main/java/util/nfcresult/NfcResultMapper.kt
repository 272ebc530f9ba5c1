package util.nfcresult

import com.calrinor.nl.mobile.payments.modules.scannfc.model.ActiveAuthInfo
import com.calrinor.nl.mobile.payments.modules.scannfc.model.AuthenticationData
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcResult
import com.calrinor.nl.mobile.payments.modules.scannfc.model.VehicleCategory

/**
 * Builds an NfcResult field by field. Nested authentication data and vehicle categories go through
 * the private helpers below.
 */
fun com.lanlazo.nfc.science.api.models.f.toNfcResult(): NfcResult = NfcResult(
    photo = z(),
    title = u(),
    firstName = d(),
    lastName = e(),
    nationality = h(),
    permanentPlaceOfResidence = n(),
    telephone = r(),
    dateOfBirth = i(),
    address = q(),
    placeOfBirth = l(),
    gender = f(),
    otherNames = p(),
    otherPersons = y(),
    profession = t(),
    documentNumber = a(),
    issuingCountry = g(),
    issuingAuthority = m(),
    dateOfExpiry = j(),
    dateOfIssue = k(),
    otherTravelDocumentNumbers = w(),
    personalNumber = s(),
    personalSummary = v(),
    custodyInfo = x(),
    authenticationData = toNfcRecord(A()),
    vehicleCategories = toNfcFields(o()),
    documentCode = b(),
    dataGroupsRead = B(),
    mrz = c()
)

/**
 * Takes a non-null value. Only its active-auth part may be null.
 */
private fun toNfcRecord(authenticationData: com.lanlazo.nfc.science.api.models.b) = AuthenticationData(
    activeAuthInfo = toNfcAddress(authenticationData.c()),
    dataGroups = authenticationData.b(),
    sod = authenticationData.a()
)

/**
 * A null input gives a null ActiveAuthInfo instead of failing.
 */
private fun toNfcAddress(activeAuthInfo: com.lanlazo.nfc.science.api.models.a?): ActiveAuthInfo? {
    return activeAuthInfo?.let {
        ActiveAuthInfo(
            challenge = it.c(),
            key = it.a(),
            signature = it.b()
        )
    }
}

/**
 * A null list stays null rather than becoming empty, and the category order is kept.
 */
private fun toNfcFields(vehicleCategories: List<com.lanlazo.nfc.science.api.models.g>?): List<VehicleCategory>? =
    vehicleCategories?.map {
        VehicleCategory(
            categoryCode = it.a(),
            code = it.d(),
            dateOfExpiry = it.c(),
            dateOfIssue = it.b(),
            sign = it.e(),
            value = it.f()
        )
    }
