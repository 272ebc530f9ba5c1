package com.calrinor.nl.mobile.payments.modules.settings.data.domain

/**
 * Different input possibilities when changing an address.
 */
enum class ChangeAddressUserInputElement { ZIPCODE, HOUSE_NO, HOUSE_NO_SUFFIX }
