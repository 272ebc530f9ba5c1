package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.google.gson.annotations.SerializedName;

/** Result data class for the UserPreferences data request. */
public class UserPreferencesResult extends IdentifiedEntity
{
    /** Identifier for the credit cards checked preference. */
    public static final String USER_CREDIT_CARDS_CHECKED_PARAM = "hasCheckedCreditCards";

    /** Identifier for the credit cards interacted preference. */
    public static final String USER_CREDIT_CARDS_INTERACTED_PARAM = "hasInteractedCreditCards";

    /** Identifier for the credit cards approved preference. */
    public static final String USER_CREDIT_CARDS_APPROVED_PARAM = "hasGivenApprovalCreditCards";

    /** Holds the credit cards user preference. */
    @SerializedName(value = "value")
    private CreditCardsUserPreference creditCardsUserPreferenceItem;

    /**
     * Read from the JSON key "value". No annotation requires it, so it may be null.
     */
    public CreditCardsUserPreference getCreditCardsUserPreferenceItem()
    {
        return creditCardsUserPreferenceItem;
    }

}
