package com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Renaming a constant does not change the string in its SerializedName.
 */
public enum AddressBookAction {

    @SerializedName(value = "CREATE")
    CREATE,
    @SerializedName(value = "DELETE")
    DELETE,
    @SerializedName(value = "UPDATE")
    UPDATE,
    @SerializedName(value = "UPDATE_ACCOUNT")
    UPDATE_ACCOUNT

}
