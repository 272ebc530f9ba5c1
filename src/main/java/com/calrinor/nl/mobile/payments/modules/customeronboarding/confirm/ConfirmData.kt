/*
 * Holds the values shown on the onboarding confirmation step as one mutable data class: string
 * resource IDs for labels, plain strings for personal details, display flags, and nested tax,
 * AML-question and income objects.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestionList

/**
 * Every property is a var with a default, so ConfirmData() alone is valid; only incomeDetails is
 * non-nullable, starting as IncomeDetails(false).
 */
data class ConfirmData constructor(
        var contractLabelResId: Int? = null,
        var termsLabelResId: Int? = null,
        var confirmationPrivacyStatement: String? = null,
        var officialNameTitleResId: Int? = null,
        var confirmTitlePart1ResId: Int? = null,
        var givenName: String? = null,
        var birthDay: String? = null,
        var address: String? = null,
        var postalAddress: String? = null,
        var phoneNumber: String? = null,
        var emailAddress: String? = null,
        var taxNetherlandsResId: Int? = R.string.customeronboarding_label_confirmationNlTaxNo,
        var showGender: Boolean = false,
        var genderResId: Int? = R.string.customeronboarding_generic_female,
        var nationality: String? = null,
        var selectedGiftResId: Int? = null,
        var showGift: Boolean = false,
        var taxDetails: ConfirmTaxDetails? = null,
        var amlQuestionList: AMLQuestionList? = null,
        var incomeDetails: IncomeDetails = IncomeDetails(false)
)
