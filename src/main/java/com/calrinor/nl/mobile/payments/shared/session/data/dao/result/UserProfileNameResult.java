package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.google.gson.annotations.SerializedName;

/**
 * Result DTO of the "userProfileName" user preference.
 */
public class UserProfileNameResult extends IdentifiedEntity
{
    @SerializedName(value = "value")
    private String name;

    public String getName()
    {
        return name;
    }
}
