/*
 * Maps each SdmScreenCode entry to a comma-separated analytics string, which
 * AnalyticsScreenTracker passes as the action of view and open events. The when has no else
 * branch, so adding an SdmScreenCode entry stops compilation until a key is added here.
 */
package util.screenanalytics

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode.*

/**
 * Maps this screen code to its analytics page value.
 */
@Suppress("CyclomaticComplexMethod") // Needed to map to all entries of SdmScreenCode.
fun SdmScreenCode.analyticsKey(): String = when (this) {
    APPOINTMENTS_OVERVIEW -> "mba,appointments_overview,sdm"
    BANKMAIL -> "mba,bankmail,sdm"
    // BEHEER and the two address codes share the sett segment and differ only in the last segment.
    BEHEER -> "mba,sett,sdm"
    // Brokerage and self-directed investment codes follow another pattern: the second segment is
    // shdm, with no trailing sdm.
    BROKERAGE_ORDERSTATUSLIST -> "mba,shdm,orderstatus_list"
    BROKERAGE_PORTFOLIO -> "mba,shdm,portfolio"
    BROKERAGE_SECURITYDETAILS_BOND -> "mba,shdm,securitydetails_for_bond"
    BROKERAGE_SECURITYDETAILS_FUND -> "mba,shdm,securitydetails_for_fund"
    BROKERAGE_SECURITYDETAILS_OPTION -> "mba,shdm,securitydetails_for_option"
    BROKERAGE_SECURITYDETAILS_STOCK -> "mba,shdm,securitydetails_for_stock"
    CHANGE_ADDRESS -> "mba,sett,change_address_sdm"
    DEBIT_CARDS_OVERVIEW -> "mba,debit_cards_overview,sdm"
    HELP -> "mba,help,sdm"
    IDEAL -> "mba,ideal,sdm"
    MOCCA_OVERVIEW -> "mba,comm,sdm"
    // Some segments contain spaces, such as "accounts overview", so splitting on commas yields
    // multi-word parts.
    MUTATIE -> "mba,accounts overview,accounts detail,sdm"
    ONBOARDING_COB -> "mba,onboarding_cob,sdm"
    ONBOARDING_DKW_CJ -> "mba,onboarding_dkw_cj,sdm"
    IDV -> "mba,idv,sdm"
    OVERVIEW -> "mba,accounts overview,sdm"
    PAYMENT -> "mba,make payment,sdm"
    PAYMENT_ALERTS -> "mba,payment alerts,sdm"
    PRE_LOGIN -> "mba,login,sdm"
    PERSONAL_DATA -> "mba,personal_data,sdm"
    REISSUE_CHANGE_ADDRESS -> "mba,sett,reissue_change_address_sdm"
    SELFSERVICE -> "mba,selfservice,sdm"
    TAKENLIJST -> "mba,tasklist overview,sdm"
    TOOLS -> "mba,tools,sdm"
    SELF_DIR_INVESTEMENT_DASHBOARD -> "mba,shdm,investment_dashboard"
    SELF_DIR_INVESTEMENT_VMC_DASHBOARD -> "mba,shdm,wealth_management_dashboard"
}
