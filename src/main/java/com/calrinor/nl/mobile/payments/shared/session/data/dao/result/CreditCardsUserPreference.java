/*
 * Holds three credit card preference flags that can only be read, through getters.
 * UserPreferencesResult maps its serialized value field to this type, and its parameter constants
 * match these flag names.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

/**
 * User preference flags about credit cards.
 */
public class CreditCardsUserPreference
{
    private boolean hasCheckedCreditCards;
    private boolean hasInteractedCreditCards;
    private boolean hasGivenApprovalCreditCards;

    public boolean hasCheckedCreditCards()
    {
        return hasCheckedCreditCards;
    }

    public boolean hasInteractedCreditCards()
    {
        return hasInteractedCreditCards;
    }

    public boolean hasGivenApprovalCreditCards()
    {
        return hasGivenApprovalCreditCards;
    }
}
