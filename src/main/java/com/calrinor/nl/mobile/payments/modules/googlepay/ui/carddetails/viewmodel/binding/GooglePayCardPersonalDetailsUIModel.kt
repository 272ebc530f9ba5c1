package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

import util.vm.PersonalDataModel

/**
 * The personal details shared with Google Pay, and which of them are missing.
 */
class GooglePayCardPersonalDetailsUIModel(val data: PersonalDataModel) {

    enum class ValidationType { NO_DATA, NO_ADDRESS, NO_PHONE, VALID }

    fun validate(): ValidationType {
        val noAddress = data.address == null && data.minAddress == null
        val noPhone = data.phoneNumber == null
        return when {
            noAddress && noPhone -> ValidationType.NO_DATA
            noAddress -> ValidationType.NO_ADDRESS
            noPhone -> ValidationType.NO_PHONE
            else -> ValidationType.VALID
        }
    }
}
