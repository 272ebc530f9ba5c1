/*
 * Screen codes that the view models pass to SdmMessageSelector.selectForScreen to pick a message,
 * and to ScreenAnalyticsTracker to report events for that same screen.
 */
package com.calrinor.nl.mobile.payments.shared.sdm.model

/** Sdm section names **/
enum class SdmScreenCode {
    /**
     * Entry order fixes each ordinal, so inserting an entry mid-list shifts the ordinals of all
     * entries after it.
     */
    APPOINTMENTS_OVERVIEW,
    OVERVIEW,
    TOOLS,
    BANKMAIL,
    BEHEER,
    TAKENLIJST,
    MUTATIE,
    PAYMENT,
    PRE_LOGIN,
    BROKERAGE_SECURITYDETAILS_STOCK,
    BROKERAGE_SECURITYDETAILS_BOND,
    BROKERAGE_SECURITYDETAILS_FUND,
    BROKERAGE_SECURITYDETAILS_OPTION,
    BROKERAGE_PORTFOLIO,
    BROKERAGE_ORDERSTATUSLIST,
    SELFSERVICE,
    PAYMENT_ALERTS,
    PERSONAL_DATA,
    CHANGE_ADDRESS,
    REISSUE_CHANGE_ADDRESS,
    HELP,
    DEBIT_CARDS_OVERVIEW,
    MOCCA_OVERVIEW,
    ONBOARDING_DKW_CJ,
    ONBOARDING_COB,
    IDV,
    IDEAL,
    SELF_DIR_INVESTEMENT_DASHBOARD,
    SELF_DIR_INVESTEMENT_VMC_DASHBOARD
}
