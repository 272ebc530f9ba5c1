package com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain;

import util.serialization.ApiValue;

/**
 * Constant names differ from their ApiValue codes; DOMESTIC carries "DOM".
 */
public enum AddressBookType {

    @ApiValue(value = "DOM")
    DOMESTIC,
    @ApiValue(value = "INT")
    INTERNATIONAL,
    @ApiValue(value = "ALL")
    EVERYTHING
}
