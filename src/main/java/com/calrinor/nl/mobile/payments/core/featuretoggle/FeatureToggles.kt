/*
 * Lists the app's feature toggles, each carrying a FeatureToggleState that falls back to
 * DefaultToggleState when a constant gives no argument. Constants built with
 * ReadyForProductionState name the firebase key that backs them, and isReadyForProduction reports
 * true only for those. FeatureToggleChecker passes these constants to the general checker's
 * isEnabled.
 */
package com.calrinor.nl.mobile.payments.core.featuretoggle

/**
 * Omitting the argument yields DefaultToggleState, so adding a bare constant creates a toggle with
 * no remote key.
 */
enum class FeatureToggles(val state: FeatureToggleState = DefaultToggleState) {
    /**
     * Keys are plain strings, so renaming a constant leaves its key unchanged, and several keys do
     * not match their names; for example, CRO_CHAT uses chat_in_app_entry.
     */
    CRO_PIM_USE_LEGACY_DEBIT_CARD_API(ReadyForProductionState("cro_pim_use_legacy_debit_card_api")),
    CRO_PIM,
    CRO_CHAT(ReadyForProductionState("chat_in_app_entry")),
    CRO_CHAT_ASYNC(ReadyForProductionState("cro_async_chat")),
    CRO_CHAT_SELF_DIRECTED_INVESTMENT_SELF_SERVICE(
        ReadyForProductionState("chat_self_directed_investment_self_service")
    ),
    CRO_MORTGAGES_CHAT(ReadyForProductionState("chat_mortgage_self_service")),
    /**
     * The key starts with cro_start, a word that is absent from the constant name.
     */
    CRO_ACTIVE_CHAT_ON_STARTUP(ReadyForProductionState("cro_start_active_chat_on_startup")),
    CRO_WALLET,
    CRO_SEGMENT_API,
    CRO_CHAT_NEW_MESSAGE_BADGES,
    CUOA_PACKAGE_PRICE_CHANGE_BANNER_VISIBLE(
        ReadyForProductionState("cob_product_basic_packet_price_change_banner_view_active")
    ),
    CUOA_DIRECT_ACCESS,
    CUOA_REDESIGN,
    DKW_INFO_BEFORE_LOGIN_REDESIGN(ReadyForProductionState("enable_login_help_redesign")),
    DKW_CONSENT_AUTOMATIC_FACE_RECOGNITION,
    CUOA_RESIDENCE_PERMIT_ALLOWANCE(ReadyForProductionState("cob_residence_permit_onboard_option_active")),
    CUOA_STUDENT_PACKAGES_VISIBLE_FOR_ALL_NATIONATILIES(
        ReadyForProductionState("cob_is_student_packages_always_visible")
    ),
    CUOA_NEW_LIST_OF_BRANCHES_IS_ENABLED(ReadyForProductionState("cob_purpose_and_nature_v3_active")),
    KMD_APPOINTMENT_API_USE_OAM(ReadyForProductionState("kmd_appointment_api_use_oam")),
    KMD_FEEDBACK_ASK_OPEN_QUESTION(ReadyForProductionState("kmd_feedback_open_question")),
    KMD_MOCCA_SHOW_FULL_LIST(ReadyForProductionState("kmd_ab_mocca_show_full_list")),
    KMD_TOP5_PATHFINDER(ReadyForProductionState("kmd_faq_top5_pathfinder")),
    KMD_OAM_PATHFINDER,
    KMD_CREATE_APPOINTMENT_IN_HELP,
    KMD_PATHFINDER_GET_CONTACT_OPTIONS_FROM_API(
        ReadyForProductionState("kmd_pathfinder_get_contact_options_from_api")
    ),
    /**
     * The four HAM toggles all carry remote keys; ham_balance_graph backs the mutation balance
     * graph.
     */
    HAM_MUTATION_BALANCE_GRAPH(ReadyForProductionState("ham_balance_graph")),
    HAM_JGR_AS_PAYMENT_ACCOUNT(ReadyForProductionState("ham_jgr_as_payment_account")),
    HAM_SAVINGS_TARGET_GOAL(ReadyForProductionState("ham_new_savings_goal")),
    HAM_SAVINGS_MUTATION_OVERVIEW(ReadyForProductionState("ham_new_savings_mutations_overview")),
    IRN_MIFID_SELF_INVESTMENTS(ReadyForProductionState("self_directed_investments_mifid_enabled")),
    IRN_MIFID_POPUP_SELF_INVESTMENTS(ReadyForProductionState("self_directed_investments_mifid_popup_enabled")),
    IRN_SDI_EMERALD_SUPPORT,
    IRN_SDI_POSITION_DETAILS_REDESIGN,
    IRN_SDI_READ_ONLY_PORTFOLIO,
    MERC_DRC_BANNER_WITHOUT_TITLE(ReadyForProductionState("merc_drc_banner_without_title")),
    MERC_ENCRYPTED_BC_PUSH_NOTIFICATION(ReadyForProductionState("merc_encrypted_bc_push_notification")),
    MERC_GOOGLE_NATIVE_APP_REVIEW_ENABLED(ReadyForProductionState("merc_google_app_rating_prompt_enabled")),
    MERC_NEW_DASHBOARD,
    MERC_USE_NEW_PUSH_REGISTRATION_END_POINT(
        ReadyForProductionState("merc_use_new_push_registration_end_point")
    ),
    SCI_NEW_ACCOUNT_SWITCHER(ReadyForProductionState("sci_new_account_switcher")),
    /**
     * SCI_GELDMAAT_QR reads sci_emergencycash_enabled, so searching for the key by the constant's
     * name will not find it.
     */
    SCI_GELDMAAT_QR(ReadyForProductionState("sci_emergencycash_enabled")),
    SCI_MUTATION_OVERVIEW(ReadyForProductionState("sci_new_mutations_overview")),
    SCI_GOOGLE_PAY(ReadyForProductionState("sci_google_pay")),
    SCI_PSD2_ALLOW_SINGLE_AUTHENTICATION_AIS(
        ReadyForProductionState("sci_psd2_allow_single_authentication_ais")
    ),
    SCI_PSD2_ALLOW_SINGLE_AUTHENTICATION_CAF(
        ReadyForProductionState("sci_psd2_allow_single_authentication_caf")
    ),
    SCI_PSD2_ALLOW_SINGLE_AUTHENTICATION_PIS(
        ReadyForProductionState("sci_psd2_allow_single_authentication_pis")
    ),
    SCI_PSD2_CONSENT_REDESIGN(ReadyForProductionState("sci_psd2_consent_redesign")),
    /**
     * Passing DefaultToggleState explicitly is equivalent to leaving the argument out, as CRO_PIM
     * does.
     */
    SCI_PSD2_CONSENT_GENERIC_SIGNING(DefaultToggleState),
    SDR_APP_DYNAMICS_CONTROL_AUDIENCE(ReadyForProductionState("appdynamics_audience_enabled")),
    SPK_EXTRA_REDEMPTION_ALTERNATIVE_COPY,
    SDR_NEW_ACCOUNT_OVERVIEW,
    SPK_PERSONAL_LOAN,
    TUR_NEW_PERSONALISED_LOGIN,
    /**
     * The semicolon ends the constant list; it is required because the enum declares a member
     * after it.
     */
    XBI_DARK_MODE_ENABLED;

    /**
     * Type check on the state: for example, CRO_CHAT returns true, whereas CRO_WALLET and
     * SCI_PSD2_CONSENT_GENERIC_SIGNING return false.
     */
    fun isReadyForProduction(): Boolean {
        return state is ReadyForProductionState
    }

}
