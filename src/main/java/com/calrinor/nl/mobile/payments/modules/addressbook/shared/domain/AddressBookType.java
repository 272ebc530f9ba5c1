package com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Constant names differ from their SerializedName codes; DOMESTIC carries "DOM".
 */
public enum AddressBookType {

    @SerializedName(value = "DOM")
    DOMESTIC,
    @SerializedName(value = "INT")
    INTERNATIONAL,
    @SerializedName(value = "ALL")
    EVERYTHING
}
