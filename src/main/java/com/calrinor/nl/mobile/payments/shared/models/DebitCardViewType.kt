/*
 * Names three debit card views: ATM limit, POS limit and geo profile.
 */
package com.calrinor.nl.mobile.payments.shared.models

public enum class DebitCardViewType {
    ATM_LIMIT, POS_LIMIT, GEO_PROFILE
}
