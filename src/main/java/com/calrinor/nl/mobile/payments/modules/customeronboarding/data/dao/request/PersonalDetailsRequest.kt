package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request

/**
 * The contact, address and tax answers of the customer, filled in before they are stored on the
 * onboarding request.
 */
class PersonalDetailsRequest {
    var userName: String? = null
    var emailAddress: String? = null
    var mobilePhoneNumber: String? = null
    var houseNumber: String? = null
    var houseNumberExtra: String? = null
    var streetName: String? = null
    var zipCode: String? = null
    var town: String? = null
    var student: Boolean = false
    var liableForTaxationInNL: Boolean = false
    var liableForTaxationElsewhere: Boolean = false
}
