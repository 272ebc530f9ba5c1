package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

import android.content.Context
import com.calrinor.nl.mobile.payments.R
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

    /** The address when there is one, otherwise the missing-address text. */
    fun getAddressErrorMessage(context: Context): String =
        data.address ?: data.minAddress ?: context.resources.getString(R.string.googlePay_shareInfo_noAddress_error)

    /** The phone number when there is one, otherwise the missing-phone text. */
    fun getPhoneErrorMessage(context: Context): String =
        data.phoneNumber ?: context.resources.getString(R.string.googlePay_shareInfo_noPhone_error)

    fun getCombinationErrorMessage(context: Context): String =
        context.resources.getString(R.string.googlePay_shareInfo_noData_error)
}
