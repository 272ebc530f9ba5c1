package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object to provide all details required
 * for display in the UI section Personal Details.
 *
 * @property organizationUnit the authenticated user's organization unit
 * @property personalData the authenticated user's personal data
 * @property preferredName the hierarchically highest priority preferred name connected with the authenticated user
 * @property phoneNumbers the authenticated user's phone numbers
 * @property email the authenticated user's email addresses
 * @property address the authenticated user's addresses
 * @property tax the authenticated user's tax numbers
 */
data class NormalizedPersonalDetails(
    val organizationUnit: Int?,
    val personalData: NormalizedPersonalData,
    val preferredName: NormalizedPreferredName,
    val phoneNumbers: NormalizedPhoneNumbersData,
    val email: NormalizedEmailData,
    val address: NormalizedAddressData,
    val tax: NormalizedTaxData?
)
