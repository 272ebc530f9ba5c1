package com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain;

import util.serialization.ApiValue;

/**
 * Renaming a constant does not change the string in its ApiValue.
 */
public enum AddressBookAction {

    @ApiValue(value = "CREATE")
    CREATE,
    @ApiValue(value = "DELETE")
    DELETE,
    @ApiValue(value = "UPDATE")
    UPDATE,
    @ApiValue(value = "UPDATE_ACCOUNT")
    UPDATE_ACCOUNT

}
