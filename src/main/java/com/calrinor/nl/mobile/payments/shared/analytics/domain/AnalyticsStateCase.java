/*
 * Gives each screen, dialog or state of the mobile app a fixed text key for analytics tracking.
 * Every constant passes one string literal to the only constructor, which stores it in a final
 * field, and getKey hands that same string back. There is no lookup from key back to constant, so
 * a key is only reached by first picking the constant. Most keys are colon-separated segments that
 * begin with "mba" and an area code such as mpay, regi, sett or cuoa. Some keys contain spaces or
 * mixed case, and they are kept exactly as written.
 */
package com.calrinor.nl.mobile.payments.shared.analytics.domain;

/**
 * Enum containing the state cases for analytics tracking.
 */
@SuppressWarnings({"PMD.GodClass", "PMD.TooManyFields"})
public enum AnalyticsStateCase {

    /**
     * Bibi pages
     */
    ACCOUNT_SWITCHING_SERVICE("mba:mpay:bibi_switching_service"),

    /**
     * Accounts overview
     */
    ACCOUNTS_OVERVIEW("mba:acco:accounts overview"),

    /**
     * Mutation pages
     */
    MUTATIONS_TRANSACTIONS_OVERVIEW("mba:mpay:payment_account_detail"),
    MUTATIONS_SAVING("mba:prod:savings_account_detail"),

    MUTATIONS_REJECTED_OVERVIEW("mba:mpay:pending_rejected_payments"),
    MUTATIONS_SCHEDULED_OVERVIEW("mba:mpay:scheduled_standing_payments"),


    MUTATIONS_OVERVIEW("mba:mpay:transaction_overview"),
    MUTATIONS_DETAILS_OVERVIEW("mba:mpay:mutation_details"),

    MUTATIONS_OVERVIEW_SEARCH_OVERVIEW("mba:mpay:search_overview"),
    MUTATIONS_OVERVIEW_SEARCH_EMPTY_STATE("mba:mpay:search_overview_emptystate"),
    MUTATIONS_OVERVIEW_SEARCH_DEBIT_CREDIT_DIALOG("mba:mpay:search_bottomdialog_creditdebit"),
    MUTATIONS_OVERVIEW_SEARCH_AMOUNT_DIALOG("mba:mpay:search_bottomdialog_amount"),
    MUTATIONS_OVERVIEW_SEARCH_DATE_DIALOG("mba:mpay:search_bottomdialog_date"),

    NEW_MUTATION_HISTORY_DETAILS_OVERVIEW("mba:mpay:transaction_details_historydetails"),
    NEW_MUTATIONS_DETAILS_OVERVIEW("mba:mpay:transaction_details"),
    NEW_MUTATIONS_DETAILS_REFUND_SHEET("mba:mpay:transaction_details_refund_sdd_bottomdialog"),
    NEW_MUTATIONS_DETAILS_REFUND_ERROR("mba:mpay:transaction_details_refund_sdd_error"),
    NEW_MUTATIONS_DETAILS_TIKKIE_SHEET("mba:mpay:tikkie_notinstalled"),

    NEW_MUTATIONS_DETAILS_PENDING_OVERVIEW("mba:mpay:pending_payment_details"),
    NEW_MUTATIONS_DETAILS_REJECTED_OVERVIEW("mba:mpay:rejected_payment_details"),
    NEW_MUTATIONS_DETAILS_STANDING_ORDERS_OVERVIEW("mba:mpay:standing_order_details"),
    NEW_MUTATIONS_DETAILS_ANNOUNCED_DD_OVERVIEW("mba:mpay:announced_sdd_details"),
    NEW_MUTATIONS_DETAILS_SCHEDULED_OVERVIEW("mba:mpay:scheduled_payment_details"),

    NEW_MUTATIONS_DETAILS_STANDING_ORDERS_DELETE_BOTTOM_DIALOG("mba:mpay:standing_order_delete_bottomdialog"),
    NEW_MUTATIONS_DETAILS_SCHEDULED_PAYMENTS_DELETE_BOTTOM_DIALOG("mba:mpay:scheduled_payment_delete_bottomdialog"),
    NEW_MUTATIONS_DETAILS_PENDING_PAYMENTS_DELETE_BOTTOM_DIALOG("mba:mpay:pending_payment_delete_bottomdialog"),

    MUTATIONS_DETAILS_PREVIEW_PDF("mba:mpay:transaction_details_share_preview"),
    SEARCH_MUTATIONS_OVERVIEW("mba:acco:search mutations"),
    MUTATIONS_OVERVIEW_ACCOUNT_DETAILS("mba:mpay:transaction_overview_accountdetails"),
    MUTATIONS_OVERVIEW_SELF_SERVICE("mba:mpay:transaction_overview_selfservice"),

    /**
     * Registration start pages
     */
    WELCOME_LANGUAGE_OVERVIEW("mba:regi:language selection"),

    REGISTRATION_START_OVERVIEW("mba:regi:start registration"),
    REGISTRATION_START_ADD_USER("mba:regi:step_regi_or_login"),
    REGISTRATION_EXPLANATION_STEP("mba:regi:step_explanation"),
    REGISTRATION_STEP_1_OVERVIEW("mba:regi:step1_select edentifier"),
    REGISTRATION_STEP_2_OVERVIEW("mba:regi:step2_enter account data"),
    REGISTRATION_STEP_3_OVERVIEW("mba:regi:step3_use edentifier"),
    REGISTRATION_STEP_4_OVERVIEW("mba:regi:step4_terms conditions"),
    REGISTRATION_STEP_5_OVERVIEW("mba:regi:step5_register pin5"),
    REGISTRATION_SET_DAILY_LIMIT("mba:regi:set_daily_limit"),
    REGISTRATION_STEP_7_OVERVIEW("mba:regi:step7_use edentifier"),
    REGISTRATION_SET_PROFILE_OVERVIEW("mba:regi:finish_set profile"),

    REGISTRATION_REMINDER_NOTIFICATION("mba:regi:registration_alert"),

    /**
     * Payment use-cases
     */
    PAYMENT_INPUT_OVERVIEW("mba:mpay:form"),
    PAYMENT_SUMMARY_OVERVIEW("mba:mpay:payment_summary"),

    PAYMENT_CHOOSE_EDENTIFIER_OVERVIEW("mba:mpay:choose edentifier"),
    PAYMENT_EDENTIFIER1_SELECTED_OVERVIEW("mba:mpay:sign with edentifier 1"),
    PAYMENT_EDENTIFIER2_SELECTED_OVERVIEW("mba:mpay:sign with edentifier 2"),

    PAYMENT_SCHEDULED_OPTIONS_OVERVIEW("mba:mpay:scheduler"),

    PAYMENT_NON_NL_PAYMENT_WARNING("mba:mpay:make payment"),

    /**
     * Tasklist use-cases
     */
    TASKLIST_OVERVIEW("mba:tali"),
    TASKLIST_SUMMARY_OVERVIEW("mba:tali:overview"),

    /**
     * Address book
     */
    SELECT_ACCOUNT_FOR_PAYMENT_OVERVIEW("mba:mpay:addressbook"),

    /**
     * Ideal authentication use-cases
     */

    IDEAL_AUTHENTICATION_OVERVIEW("mba:idea:authenticate_sign"),
    IDEAL_SUMMARY_OVERVIEW("mba:idea:payment summary"),
    IDEAL_CHOOSE_EDENTIFIER_OVERVIEW("mba:idea:choose edentifier"),
    IDEAL_CONFIRMATION_RECEIT_OVERVIEW("mba:idea:payment confirmation"),

    /**
     * Settings use cases
     */
    SETTINGS_EDIT_PROFILE_OVERVIEW("mba:beho:edit profile"),
    SETTINGS_ADDRESSBOOK_OVERVIEW("mba:beho:manage address book"),
    SETTINGS_CHANGE_PINCODE_OVERVIEW("mba:beho:change identification code"),
    SETTINGS_CHANGE_DAILY_LIMIT_OVERVIEW("mba:sett:change_daily_limit"),
    SETTINGS_CHANGE_CARD_NUMBER_OVERVIEW("mba:beho:change card number"),
    SETTINGS_CHANGE_LANGUAGE_OVERVIEW("mba:beho:change language"),
    SETTINGS_SCREENSHOTS_OVERVIEW("mba:beho:screenshots"),

    SETTINGS_OVERVIEW("mba:sett:main_menu"),
    SETTINGS_PERSONAL("mba:sett:profile"),
    SETTINGS_ACCOUNTS("mba:sett:accounts"),

    SETTINGS_LOGIN_TRANSFER("mba:sett:login_transfer"),

    SETTINGS_DEBITCARDS_OVERVIEW("mba:sett:debit_cards_overview"),
    SETTINGS_DEBITCARDS_REISSUE_CONFIRMATION_SCREEN("mba:sett:debit_cards_reissue_verify_request"),
    SETTINGS_DEBITCARDS_REISSUE_VERIFY_ADDRESS("mba:sett:debit_cards_reissue_address_check"),
    SETTINGS_DEBITCARDS_REISSUE_CHOOSE_REASON_SCREEN("mba:sett:debit_cards_reissue_reason"),
    SETTINGS_DEBITCARDS_REISSUE_COST_SCREEN("mba:sett:debit_cards_reissue_reason_cost"),
    SETTINGS_DEBITCARDS_REISSUE_SIGNING_SCREEN("mba:sett:debit_cards_reissue_sign"),
    SETTINGS_DEBITCARDS_REISSUE_SUCCESS("mba:sett:debit_cards_reissue_success"),
    SETTINGS_DEBITCARDS_BLOCK("mba:sett:debit_cards_block"),
    SETTINGS_DEBITCARDS_REISSUE_SUCCESS_BLOCK_DEBITCARD("mba:sett:debit_cards_reissue_success_with_available_to_block"),
    SETTINGS_DEBITCARDS_REISSUE_SUCCESS_BLOCK_DEBITCARD_ERROR("mba:sett:debit_cards_reissue_error"),


    SETTINGS_CHANGE_ADDRESS_START("mba:sett:address_change_start"),
    SETTINGS_CHANGE_ADDRESS("mba:sett:change_address"),
    SETTINGS_CHANGE_ADDRESS_REVIEW("mba:sett:review_address"),
    SETTINGS_CHANGE_ADDRESS_NOT_FOUND("mba:sett:address_not_found"),
    SETTINGS_REVIEW_ADDRESS_PO_BOX_NOT_ALLOWED("mba:sett:address_postbus_not_allowed"),
    SETTINGS_CHANGE_ADDRESS_SIGN("mba:sett:change_address_sign"),
    SETTINGS_CHANGE_ADDRESS_SUCCESS("mba:sett:address_change_success"),
    SETTINGS_CHANGE_ADDRESS_IN_PROGRESS("mba:sett:address_change_in_progress"),
    SETTINGS_CHANGE_ADDRESS_FAIL("mba:sett:address_change_fail"),

    SETTINGS_DEBITCARDS_BLOCK_SUCCESS("mba:sett:debit_cards_block_success"),
    SETTINGS_DEBITCARDS_UNBLOCK("mba:sett:debit_cards_unblock"),
    SETTINGS_DEBITCARDS_UNBLOCK_SUCCESS("mba:sett:debit_cards_unblock_success"),
    SETTINGS_DEBITCARDS_SETTINGS("mba:sett:debit_cards_settings"),

    SETTINGS_DEBITCARDS_UNVERSAL_LINK("mba:sett:block_reissue_debit_card_ul"),

    SETTINGS_APP("mba:sett:app"),

    SETTINGS_PAYMENT_ALERTS_DETAILS("mba:sett:payment_alert_settings_details"),

    /**
     * Information pages use cases
     */
    INFO_MAIN_PAGE_OVERVIEW("mba:info"),
    INFO_FAQ_OVERVIEW("mba:info:faq"),
    INFO_TOUR_OVERVIEW("mba:info:tour"),
    INFO_TERMS_AND_CONDITIONS_OVERVIEW("mba:info:terms and conditions"),
    INFO_CONTACTS_OVERVIEW("mba:info:contact"),
    INFO_SOFTWARE_LICENSES_OVERVIEW("mba:info:software licenses"),

    /**
     * Marketing banner tracking
     */
    MARKETING_BANNER_OVERVIEW("mba:marketing banner"),

    TOOLS_OVERVIEW("mba:prod:product_and_app_overview"),

    /**
     * Credit card use cases
     */
    CREDITCARDS_ADD_CC_OVERVIEW("mba:cred:add cc_cc overview"),
    CREDITCARDS_ADD_CC_TERMS_AND_CONDITIONS("mba:cred:add cc_terms&conditions"),
    CREDITCARDS_ADD_CC_CHOOSE_EDENTIFIER("mba:cred:add cc_choose edentifier"),
    CREDITCARDS_ADD_CC_SIGN_WITH_EDENTIFIER("mba:cred:add cc_sign with edentifier"),
    CREDITCARDS_MUTATIONS("mba:cred:mutations"),

    CREDITCARDS_REVOKE_APPROVAL_START("mba:cred:revoke approval_start"),
    CREDITCARDS_REVOKE_APPROVAL_ACCEPT("mba:cred:revoke approval_accept"),
    /**
     * Payment profile / limits
     */
    PAYMENT_PROFILE_GEOPROFILE_DETAILS("mba:beho:geoprofile"),
    PAYMENT_LIMITS_POS_OVERVIEW("mba:beho:point of sales card list"),
    PAYMENT_LIMITS_POS_DETAILS("mba:beho:point of sales"),
    PAYMENT_LIMITS_POS_DETAIL_PERMANENT("mba:beho:point of sales permanent limit"),
    PAYMENT_LIMITS_POS_DETAIL_TEMPORARY("mba:beho:point of sales temporary limit"),
    PAYMENT_LIMITS_ATM_OVERVIEW("mba:beho:cash withdrawal atm card list"),
    PAYMENT_LIMITS_ATM_DETAILS("mba:beho:cash withdrawal atm"),
    PAYMENT_LIMITS_ATM_DETAIL_PERMANENT("mba:beho:cash withdrawal atm permanent limit"),
    PAYMENT_LIMITS_ATM_DETAIL_TEMPORARY("mba:beho:cash withdrawal atm temporary limit"),

    /**
     * Device binding
     */
    DEVICE_BINDING_INFORMATION_SCREEN("mba:vbld:inform"),
    DEVICE_BINDING_EDIT_SETTINGS_SCREEN("mba:vbld:editsettings"),
    DEVICE_BINDING_REGISTERED_DEVICES("mba:vbld:registereddevices"),

    /**
     * Multiple transactions
     */
    MULTIPLE_TRANSACTIONS_OVERVIEW("mba:signmultiple:tali"),

    /**
     * Investments
     */
    INVESTMENTS_PORTFOLIO_OVERVIEW("mba:invs:portfolio"),

    INVESTMENTS_SEARCH("mba:invs:search_security"),

    INVESTMENTS_SEARCH_OPTION("mba:invs:search_option"),

    INVESTMENTS_SELECT_STOCKEXCHANGE("mba:invs:search_security_exchangecountry"),

    INVESTMENTS_DETAILS_STOCK("mba:invs:details_for_stock"),
    INVESTMENTS_DETAILS_FUND("mba:invs:details_for_fund"),
    INVESTMENTS_DETAILS_OPTION("mba:invs:details_for_option"),
    INVESTMENTS_DETAILS_BOND("mba:invs:details_for_bond"),


    INVESTMENTS_ORDERFORM_BOND("mba:invs:orderform_for_bond"),
    INVESTMENTS_ORDERFORM_STOCK("mba:invs:orderform_for_stock"),
    INVESTMENTS_ORDERFORM_FUND("mba:invs:orderform_for_fund"),
    INVESTMENTS_ORDERFORM_OPTION("mba:invs:orderform_for_option"),


    INVESTMENTS_ORDERSUMMARY_STOCK("mba:invs:ordersummary_for_stock"),
    INVESTMENTS_ORDERSUMMARY_BOND("mba:invs:ordersummary_for_bond"),
    INVESTMENTS_ORDERSUMMARY_FUND("mba:invs:ordersummary_for_fund"),
    INVESTMENTS_ORDERSUMMARY_OPTION("mba:invs:ordersummary_for_option"),

    INVESTMENTS_ORDERSTATUS_LIST("mba:invs:orderstatus_list"),

    /**
     * Savings target use cases
     */
    SAVING_TARGET_INFO("mba:svng:info_savingTargets"),
    SAVING_TARGET_SET("mba:svng:set_savingTargets"),
    SAVING_TARGET_EDIT("mba:svng:edit_savingTargets"),

    SAVING_TARGET_CREATE_STANDING_ORDER("mba:svng:create_standing_order"),
    SAVING_TARGET_SELECT_ACCOUNT_STANDING_ORDER("mba:svng:select_account_standing_order"),
    SAVING_TARGET_STANDING_ORDER_CALCULATIONS("mba:svng:create_standing_order_calculation"),

    /**
     * In App signing
     */
    INAPPSIGNING_SIGN_ITEM_OVERVIEW_SCREEN("mba:iasg:start_signing_screen"),
    INAPPSIGNING_GIC_SIGNING_SCREEN("mba:iasg:gic_signing_screen"),

    INAPPSIGNING_CHOOSE_EDENTIFIER_SCREEN("mba:iasg:choose_edentifier"),
    INAPPSIGNING_SIGN_WITH_EDENTIFIER1_SCREEN("mba:iasg:sign_with_edentifier_1"),
    INAPPSIGNING_SIGN_WITH_EDENTIFIER2_SCREEN("mba:iasg:sign_with_edentifier_2"),

    INAPPSIGNING_ERROR_SCREEN("mba:iasg:error_screen"),
    INAPPSIGNING_LOGIN_SCREEN("mba:iasg:login_screen"),

    /** Direct login **/
    DIRECT_LOGIN_SCREEN("mba:iblg:login_screen"),

    /**
     * Biometrics
     */
    FINGERPRINT_START_REGISTRATION("mba:biom:touchid_setting"),
    FINGERPRINT_START_REGISTRATION_ROOTED("mba:biom:touchid_off_jailbreak"),
    FINGERPRINT_START_REGISTRATION_BLOCKED("mba:biom:touchid_off_blocked"),
    FINGERPRINT_START_REGISTRATION_PROFILE_CHANGED("mba:biom:touchid_off_profilechange"),
    FINGERPRINT_START_REGISTRATION_FINGERPRINT_CHANGED("mba:biom:touchid_off_fingerprintchange"),
    FINGERPRINT_START_REGISTRATION_FINGERPRINT_BLOCKEDBYGUARDIAN("mba:biom:touchid_off_blocked_by_guardian"),
    FINGERPRINT_TERMS("mba:biom:touchid_activation_terms"),
    FINGERPRINT_SIGN_EDENTIFIER("mba:biom:touchid_activation_select_edentifier"),
    FINGERPRINT_SIGN_EDENTIFIER1("mba:biom:touchid_activation_sign_ed1"),
    FINGERPRINT_SIGN_EDENTIFIER2("mba:biom:touchid_activation_sign_ed2"),
    FINGERPRINT_SIGN_PIN5("mba:biom:touchid_activation_sign_pin5"),
    FINGERPRINT_DEACTIVATION_SIGN_PIN5("mba:biom:touchid_deactivation_sign"),

    /**
     * Login
     */
    LOGIN_PASSCODE("mba:login:pin"),
    LOGIN_FINGERPRINT("mba:login:touch"),

    /**
     * Sign
     */
    SIGN("mba:sign"),


    /** FEEDBACK */
    FEEDBACK_PROCESS_QUESTION1("mba:feed:request_feedback"),
    FEEDBACK_PROCESS_QUESTION2("mba:feed:request_suggestion"),

    /**
     * Random deeplinks
     */
    CONFIRMATION_SCREEN("mba:iasg:confirmation_screen"),

    /**
     * GRIP terms and conditions screen
     */
    GRIP_TERMS_AND_CONDITIONS_SHOWN("mba:grip:registration_terms_conditions"),
    GRIP_SUCCESFULLY_SIGNED_TERMS_AND_CONDITIONS_SCREEN("mba:grip:registration_celebration"),

    /**
     * Out of band
     */
    OUT_OF_BAND_ACTIVATION_SCREEN("mba:sett:mobileconfirmation_manage"),
    OUT_OF_BAND_REGISTRATION_SIGN("mba:sett:mobileconfirmation_registration_sign"),
    OUT_OF_BAND_SIGNING_SUMMARY("mba:sign:mobileconfirmation_summary"),
    OUT_OF_BAND_SIGNING_CONFIRMATION("mba:sign:mobileconfirmation_signing_success"),
    OUT_OF_BAND_SIGNING_VERIFY("mba:sign:mobileconfirmation_signing"),
    OUT_OF_BAND_SIGNING_ERROR("mba:sign:mobileconfirmation_signing_error"),

    /**
     * Automatic Saving
     */
    AUTOMATIC_SAVING_SELECT_ACCOUNT_SCREEN("mba:mpay:choose_counter_account"),
    AUTOMATIC_SAVING_TYPE_SCREEN("mba:mpay:type_of_saving"),
    AUTOMATIC_SAVING_FREQUENCY_DETAILS_FIXED_SCREEN("mba:mpay:details_fixed"),
    AUTOMATIC_SAVING_FREQUENCY_DETAILS_FLEXIBLE_SCREEN("mba:mpay:details_flexible"),



    PRODUCTS_OVERVIEW("mba:prod:selfservice_products_overview"),
    PRODUCTS_PAYMENT_ACCOUNT_DETAILS("mba:prod:payment_details_overview"),
    PRODUCTS_SAVINGS_ACCOUNT_DETAILS("mba:prod:selfservice_savings_details_overview"),
    PRODUCTS_MANAGE_DEBIT_CARD("mba:prod:debit_card_details"),

    PRODUCTS_CREDIT_CARD_DETAILS("mba:prod:credit_card_details_overview"),


    PRODUCTS_SAVINGS_DETAILS("mba:prod:savings_details_overview"),

    PRODUCTS_LOAN_DETAILS("mba:prod:loan_details_overview"),

    PRODUCTS_INVESTMENT_DETAILS("mba:prod:investment_details_overview"),

    PRODUCTS_MORTGAGE_DETAILS("mba:prod:mortgage_details_overview"),

    PRODUCTS_INSURANCE_DETAILS("mba:prod:insurance_details_overview"),

    PRODUCTS_YOUTH_ACCOUNT_DETAILS("mba:prod:youth_account_details"),

    PRODUCTS_TRAVEL_INSURANCE_LONG_DETAILS("mba:prod:ins_travel_ann_details_overview"),
    PRODUCTS_LIABILITY_INSURANCE_DETAILS("mba:prod:selfservice_liability_insurance_details"),
    PRODUCTS_PERSONAL_LOAN_DETAILS("mba:prod:personalloan_detail"),

    PRODUCTS_PERSONAL_LOAN_DETAILS_ERRROR("mba:prod:personalloan_detail_error"),


    PRODUCTS_MORTGAGE_DASHBOARD("mba:prod:mortgage_dashboard"),

    PRODUCTS_MORTGAGE_DASHBOARD_PROPOSAL("mba:prod:mortgage_dashboard_proposal"),

    PRODUCTS_MORTGAGE_DASHBOARD_ERROR("mba:prod:mortgage_dashboard_error"),

    PRODUCTS_MORTGAGE_BUILDING_FUND_OVERVIEW("mba:prod:mortgage_buildingfund_overview"),

    PRODUCTS_MORTGAGE_BUILDING_FUND_OVERVIEW_ERROR("mba:prod:mortgage_buildingfund_overview_error"),

    PRODUCTS_MORTGAGE_BUILDING_FUND_DECLARATIONS("mba:prod:mortgage_buildingfund_buttondeclarations"),

    PRODUCTS_MORTGAGE_BUILDING_FUND_TRANSACTIONS("mba:prod:mortgage_buildingfund_buttontransactions"),

    PRODUCTS_MORTGAGE_COMPONENT("mba:prod:mortgage_component"),

    PRODUCTS_MORTGAGE_DIRECT_ACTIONS("mba:prod:mortgage_directactions"),

    PRODUCTS_MORTGAGE_OVERVIEW("mba:prod:mortgage_overview"),

    PRODUCTS_MORTGAGE_OVERVIEW_ERROR("mba:prod:mortgage_overview_error"),


    /**
     * App terms and conditions
     */
    APP_TERMS("mba:regi:terms_conditions"),

    /**
     * Multibanking
     */
    MULTIBANKING_TERMS("mba:sett:mulb_termsandconditions"),
    MULTIBANKING_PRIVACY_STATEMENT("mba:sett:mulb_privacystatement"),
    MULTIBANKING_MANAGE("mba:sett:mulb_manage"),
    MULTIBANKING_SIGN_OPTIN("mba:sett:mulb_signoptin"),
    MULTIBANKING_SELECT_BANK("mba:sett:mulb_select_bank"),
    MULTIBANKING_SELECT_OFFERING("mba:sett:mulb_select_bankoffering"),
    MULTIBANKING_CONSENT_CONFIRM("mba:sett:mulb_consent_confirm"),
    MULTIBANKING_OPTOUT_INFO("mba:sett:mulb_optoutinfo"),
    MULTIBANKING_SIGN_OPTOUT("mba:sett:mulb_signoptout"),

    MULTIBANKING_TRANSACTION_LIST("mba:mpay:mulb_account_transactionlist"),
    MULTIBANKING_TRANSACTION_DETAILS("mba:mpay:mulb_mutation_details"),

    MULTIBANKING_3RD_PARTY_LOGIN("mba:mulb:login_psd2_compliance"),


    /**
     * GRIP
     */
    GRIP_BANNER("mba:prod:grip_banner_for_account"),

    /**
    Awareness campaign
     */
    DAILY_LIMIT_AWARENESS("mba:sett:daily_limit_awareness"),

    /**
     * Settings no debit card
     */
    SETTINGS_NO_DEBIT_CARD("mba:sett:no_debit_card"),

    /**
     * Customer Onboarding
     */
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY("mba:cuoa:client_data_entry"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_NAME("mba:cuoa:client_data_entry_name"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_CONTACT("mba:cuoa:client_data_entry_contact"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_CONTACT_PHONE_SEARCH("mba:cuoa:client_data_entry_contact_countrycode_search"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_ADDRESS("mba:cuoa:client_data_entry_address"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_TAX("mba:cuoa:client_data_entry_tax"),
    CUSTOMER_ONBOARDING_CLIENT_TIN_ENTRY_MORE_INFO("mba:cuoa:client_tin_entry_more_info"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_TAX_FATCA("mba:cuoa:client_data_entry_fatca"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_TAX_FATCA_MORE_INFO("mba:cuoa:client_data_entry_fatca_more_info"),
    CUSTOMER_ONBOARDING_CLIENT_TAX_ENTRY_MORE_INFO("mba:cuoa:client_tax_entry_more_info"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_TAX_SEARCH_COUNTRY("mba:cuoa:client_data_entry_foreign_tax_search"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_TAX_SELECTED_COUNTRY("mba:cuoa:client_data_entry_foreign_tax"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_TAX_PLACE_OF_BIRTH("mba:cuoa:client_data_entry_place_of_birth"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_TAX_ENTER_TIN("mba:cuoa:client_data_entry_foreign_tin"),
    CUSTOMER_ONBOARDING_CLIENT_DATA_ENTRY_TAX_ENTER_BSN("mba:cuoa:client_data_entry_foreign_bsn"),
    CUSTOMER_ONBOARDING_CONFIRM_SCREEN_LOADING("mba:cuoa:confirm_client_details_loading"),
    CUSTOMER_ONBOARDING_CONFIRM_SCREEN_ERROR("mba:cuoa:confirm_client_details_error"),
    CUSTOMER_ONBOARDING_CONFIRM_SCREEN_SUCCESS("mba:cuoa:confirm_client_details_success"),
    CUSTOMER_ONBOARDING_PASSPORT_PHOTO_SCREEN("mba:cuoa:take_passport_photo"),
    CUSTOMER_ONBOARDING_SELFIE_PHOTO_SCREEN("mba:cuoa:take_selfie_photo"),
    CUSTOMER_ONBOARDING_FEEDBACK("mba:cuoa:feedback"),
    CUSTOMER_ONBOARDING_FEEDBACK_QUESTION_SET1("mba:cuoa:feedback_question_set1"),
    CUSTOMER_ONBOARDING_FEEDBACK_QUESTION_SET2("mba:cuoa:feedback_question_set2"),
    CUSTOMER_ONBOARDING_FEEDBACK_QUESTION_SET3("mba:cuoa:feedback_question_set3"),
    CUSTOMER_ONBOARDING_UNAVAILABLE("mba:cuoa:onboarding_unavailable"),
    CUSTOMER_ONBOARDING_PROGRESS("mba:cuoa:progress"),
    CUSTOMER_ONBOARDING_PROGRESS_ACCEPTED("mba:cuoa:progress_accepted"),
    CUSTOMER_ONBOARDING_PROGRESS_REJECTED("mba:cuoa:progress_rejected"),
    CUSTOMER_ONBOARDING_RDC_CHECK_MATCH("mba,cuoa,progress_error_code_3015"),
    CUSTOMER_ONBOARDING_RDC_CHECK_NO_RESPONSE("mba,cuoa,progress_error_code_3017"),
    CUSTOMER_ONBOARDING_RDC_CHECK_STILL_PROCESSING("mba,cuoa,progress_error_code_3016"),
    CUSTOMER_ONBOARDING_SECURITY_ENTRY("mba:cuoa:security_entry"),
    CUSTOMER_ONBOARDING_SECURITY_ENTRY_WRONG_CODE("mba:cuoa:security_entry_wrong_code"),
    CUSTOMER_ONBOARDING_ONBACKPRESSED_DIALOG("mba:cuoa:onbackpressed_dialog"),
    CUSTOMER_ONBOARDING_PRODUCT_SELECTION("mba:cuoa:product_selection"),
    CUSTOMER_ONBOARDING_CREATE_SOFTTOKEN("mba:cuoa:create_softtoken"),
    CUSTOMER_ONBOARDING_CONFIRM_SOFTTOKEN("mba:cuoa:createpin5_confirm"),
    CUSTOMER_ONBOARDING_SELECTID_SCREEN("mba:cuoa:select_id"),
    CUSTOMER_ONBOARDING_IDCARD_SCREEN("mba:cuoa:idcardback"),
    CUSTOMER_ONBOARDING_BLOCKED("mba:cuoa:blocked"),
    CUSTOMER_ONBOARDING_ERROR_AML_SCREEN("mba:cuoa:aml_rejected"),
    CUSTOMER_ONBOARDING_SUBMIT_IDENTIFICATION("mba:cuoa:verify_identification_loading"),
    CUSTOMER_ONBOARDING_CONFIRM_ERROR_UNDERAGE_SCREEN("mba:cuoa:confirm_client_details_underage_error"),
    CUSTOMER_ONBOARDING_CONFIRM_ERROR_INCOMPLETE_DOCUMENTS_SCREEN("mba:cuoa:confirm_client_details_incomplete_documents_error"),
    CUSTOMER_ONBOARDING_CONFIRM_ERROR_EXPIRED_DOCUMENTS_SCREEN("mba:cuoa:confirm_client_details_expired_documents_error"),
    CUSTOMER_ONBOARDING_CONFIRM_ERROR_NOTONDAL_DOCUMENTS_SCREEN("mba:cuoa:confirm_client_details_notondal_documents_error"),
    CUSTOMER_ONBOARDING_ERROR_US_PERSON_SCREEN("mba:cuoa:usperson_error"),
    CUSTOMER_ONBOARDING_ERROR_INPUT_VALIDATION("mba:cuoa:input_validation_error"),
    CUSTOMER_ONBOARDING_ERROR_INTERNATIONAL_DOCUMENT_BLOCKED("mba:cuoa:international_document_blocked"),
    CUSTOMER_ONBOARDING_DRIVERS_LICENSE_DATA_ENTRY_SCREEN("mba:cuoa:drivers_license_extra_data_entry"),
    CUSTOMER_ONBOARDING_EXPATS_INCOME_SCREEN("mba:cuoa:expats_income_entry"),
    CUSTOMER_ONBOARDING_SCAN_PASSPORT_ANIMATION_SCREEN("mba:cuoa:how_to_scan_passport_animation"),
    CUSTOMER_ONBOARDING_SCAN_IDCARD_FRONT_ANIMATION_SCREEN("mba:cuoa:how_to_scan_idcard_front_animation"),
    CUSTOMER_ONBOARDING_SCAN_IDCARD_BACK_ANIMATION_SCREEN("mba:cuoa:how_to_scan_idcard_back_animation"),
    CUSTOMER_ONBOARDING_SCAN_DRIVINGLICENSE_FRONT_ANIMATION_SCREEN("mba:cuoa:how_to_scan_drivinglicense_front_animation"),
    CUSTOMER_ONBOARDING_SCAN_DRIVINGLICENSE_BACK_ANIMATION_SCREEN("mba:cuoa:how_to_scan_drivinglicense_back_animation"),
    CUSTOMER_ONBOARDING_SPECIAL_NATIONALITY("mba:cuoa:special_nationality_document_blocked"),
    CUSTOMER_ONBOARDING_REJECTED_FIVE_HUNDRED_K("mba:cuoa:aml_five_hundred_k_rejected"),
    CUSTOMER_ONBOARDING_REJECTED_BUSINESS("mba:cuoa:aml_business_client_rejected"),
    CUSTOMER_ONBOARDING_MEDICAL_STUDENT_GIFT("mba:cuoa:medical_student_gift"),
    CUSTOMER_ONBOARDING_PACKAGEDETAILS_STANDARD("mba:cuoa:product_details_standard"),
    CUSTOMER_ONBOARDING_PACKAGEDETAILS_STUDENT("mba:cuoa:product_details_student"),
    CUSTOMER_ONBOARDING_PACKAGEDETAILS_MEDICALSTUDENT("mba:cuoa:product_details_medicalstudent"),
    CUSTOMER_ONBOARDING_AML_Q2("mba:cuoa:aml_q2"),
    CUSTOMER_ONBOARDING_AML_Q4("mba:cuoa:aml_q4"),
    CUSTOMER_ONBOARDING_AML_Q4A("mba:cuoa:aml_q4a"),
    CUSTOMER_ONBOARDING_AML_Q5("mba:cuoa:aml_q5"),
    CUSTOMER_ONBOARDING_AML_Q5A("mba:cuoa:aml_q5a"),
    CUSTOMER_ONBOARDING_AML_Q6("mba:cuoa:aml_q6"),
    CUSTOMER_ONBOARDING_AML_Q7("mba:cuoa:aml_q7"),
    CUSTOMER_ONBOARDING_AML_Q8("mba:cuoa:aml_q8"),
    CUSTOMER_ONBOARDING_VERIFY_IDENTIFICATION("mba:cuoa:verify_identification"),
    CUSTOMER_ONBOARDING_ERROR_NON_DUTCH_ID_CARD("mba:cuoa:invalid_international_document"),
    CUSTOMER_ONBOARDING_EDIT_IDENTIFICATION("mba:cuoa:verify_identification_edit"),


    /**
     * Hercules
     */
    HERCULES_INTRODUCTION_CAROUSSEL_1("mba:comm:hercules_welcome_2"),
    HERCULES_INTRODUCTION_CAROUSSEL_2("mba:comm:hercules_welcome_3"),
    HERCULES_INTRODUCTION_CAROUSSEL_3("mba:comm:hercules_welcome_4"),
    HERCULES_DOCUMENT_SELECTION("mba:comm:hercules_document_selection"),
    HERCULES_SCAN_PASSPORT_TUTORIAL("mba:comm:hercules_scan_passport_tutorial"),
    HERCULES_SCAN_ID_CARD_FRONT_TUTORIAL("mba:comm:hercules_scan_id_card_front_tutorial"),
    HERCULES_SCAN_ID_CARD_BACK_TUTORIAL("mba:comm:hercules_scan_id_card_back_tutorial"),
    HERCULES_SCAN_DRIVING_LICENSE_DATA_ENTRY("mba:comm:hercules_scan_driving_license_data_entry"),
    HERCULES_SCAN_DRIVING_LICENSE_FRONT_TUTORIAL("mba:comm:hercules_scan_driving_license_front_tutorial"),
    HERCULES_SCAN_DRIVING_LICENSE_BACK_TUTORIAL("mba:comm:hercules_scan_driving_license_back_tutorial"),
    HERCULES_TAKE_SELFIE_TUTORIAL("mba:comm:hercules_take_selfie_tutorial"),
    HERCULES_SENDING_DOCUMENT("mba:comm:hercules_sending_document"),
    HERCULES_SENDING_SELFIE("mba:comm:hercules_sending_selfie"),
    HERCULES_SENDING_DOCUMENT_ERROR("mba:comm:hercules_sending_document_error"),
    HERCULES_SENDING_SELFIE_ERROR("mba:comm:hercules_sending_selfie_error"),
    HERCULES_QUIT_DIALOG("mba:comm:quit_hercules"),

    /**
     * ED Limit campaign
     */
    CAMPAIGN_ED_LIMIT_CHANGE("mba:comm:edlimit_campaign_slider"),
    CAMPAIGN_ED_LIMIT_CONFIRMATION("mba:comm:edlimit_campaign_confirmation"),
    CAMPAIGN_ED_LIMIT_INFO("mba:comm:edlimit_campaign_info"),

    /**
     * Search
     */
    SEARCH_VIEW("mba:comm:search"),

    /**
     * GRIP Enrolment Deeplinks
     */
    GRIP_ENROLMENT_ERROR_UNBOUND("mba:prod:grip_enrolment_deeplink_error_unbound"),
    GRIP_ENROLMENT_ERROR_NO_PROFILE("mba:prod:grip_enrolment_deeplink_error_no_profile"),
    GRIP_ENROLMENT_LOGIN("mba:prod:grip_enrolment_login"),
    GRIP_ENROLMENT_CONSENT("mba:prod:grip_enrolment_consent"),
    GRIP_ENROLMENT_SIGN("mba:prod:grip_enrolment_sign"),
    GRIP_ENROLMENT_CONFIRMATION("mba:prod:grip_enrolment_confirmation"),


    SEARCH_FAQ_VIEW("mba:comm:faq"),


    /**
     * Digital shop
     */
    DIGITAL_SHOP_CATEGORIES_SCREEN("mba:prod:digital_shop_main_page_default"),
    DIGITAL_SHOP_PRODUCTS_SCREEN("mba:prod:digital_shop_products_page_for_"),

    /**
     * UBI campaign
     */
    UBI_SETTING_AWARENESS("mba:sett:ubi_awareness"),

    CAMPAIGN_UBI_SETTING_CHANGE("mba:sett:ubi_awareness_change"),

    CAMPAIGN_UBI_SETTING_CONFIRMATION("mba:sett:ubi_awareness_change_confirmation"),

    /**
     * QR Scanner
     */
    QR_CODE_SCANNER("mba:qr:scanner"),
    QR_CODE_SUPPORTED("mba:qr:supported_qr_popup"),
    QR_CODE_INVALID_ERROR("mba:qr:invalid_qr_error"),
    QR_CURRENCE_CODE_EXPIRED_ERROR("mba:qr:idealqr_error_expired"),
    QR_CURRENCE_CODE_INVALID_ERROR("mba:qr:idealqr_error_invalid"),
    QR_CURRENCE_CODE_GENERAL_ERROR("mba:qr:idealqr_error_technical"),
    QR_CURRENCE_CHANGEABLE_AMOUNT("mba:qr:idealqr_changeable_amount"),
    QR_TIKKIE_CODE_GENERAL_ERROR("mba:qr:tikkieqr_error_technical"),
    QR_TIKKIE_CHANGEABLE_AMOUNT("mba:qr:tikkieqr_changeable_amount"),

    /**
     * Privacy statement awareness
     */
    PRIVACY_STATEMENT_AWARENESS("mba:comm:privacy_statement_awareness"),


    /**
    IDIN screens
     */
    IDIN_LOGIN_UNKNOWN("mba:idin:login_unknown"),
    IDIN_LOGIN_LOGIN("mba:idin:login_login"),
    IDIN_LOGIN_IDENTIFY("mba:idin:login_identification"),
    IDIN_LOGIN_AGECHECK("mba:idin:login_age_check"),
    IDIN_LOGIN_DOCUMENTSIGN("mba:idin:login_document_sign"),
    IDIN_SUMMARY("mba:idin:summary"),
    IDIN_SELECT_EMAIL("mba:idin:select_email"),
    IDIN_SELECT_TELEPHONE("mba:idin:select_telephone"),
    IDIN_OPTIN("mba:idin:optin"),
    IDIN_OPTIN_SIGN("mba:idin:termsandconditions_signoptin"),
    IDIN_TERMS_PRELOGIN("mba:idin:termsandconditions_prelogin"),

    /** Mortgage details */
    MORTGAGE_COMPONENT_LOAN_DETAILS("mba:prod:mortgage_component_details"),

    /** iDeal feedback screen */
    IDEAL_QR_FEEDBACK("mba:qr:idealqr_feedback"),

    /** Fingeprint awareness page */
    FINGERPRINT_AWARENESS("mba:biom:touchid_awareness"),
    FINGERPRINT_AWARENESS_CONFIRMATION("mba:biom:touchid_awareness_confirmation"),

    /** Guided Investments */
    GUIDED_INVESTMENT_BANNER("mba:comm:inapp_add_guided_investments_alert"),
    GUIDED_INVESTMENT_OVERVIEW("mba:invs:guided_investments"),
    GUIDED_INVESTMENT_ACTIVATE("mba:invs:guided_investments_activate"),
    GUIDED_INVESTMENT_NO_BALANCE("mba:invs:guided_investments_no_balance"),
    GUIDED_INVESTMENT_ACTIVE_OVERVIEW("mba:invs:guided_investments_overview"),
    GUIDED_INVESTMENT_HISTORIC_GRAPH("mba:invs:guided_investments_historic_graph"),

     /** Self directed investments (Wealth management) */
    SELF_DIRECTED_INVESTMENTS_WEALTH_MANAGEMENT("mba:invs:wealth_management"),
    SELF_DIRECTED_INVESTMENTS_OVERVIEW("mba:invs:self_directed"),
    SELF_DIRECTED_INVESTMENTS_PORTFOLIO("mba:invs:investments_portfolio"),
    SELF_DIRECTED_INVESTMENTS_CHANGE_RESULTS("mba:invs:change_results"),
    SELF_DIRECTED_INVESTMENTS_CHANGE_PERIOD("mba:invs:change_period"),

    /** World profile awareness page */
    WORLD_PROFILE_AWARENESS("mba:comm:worldprofile_awareness"),

    /** Wallet flow */
    WALLET_INTRODUCTION("mba:wallet:introduction"),
    WALLET_CARD_SELECTION("mba:wallet:card_selection"),
    WALLET_TERMSANDCONDITIONS("mba:wallet:terms_and_conditions"),

    /** Notification center */
    NC_BELL_SHOWN("mba:comm:nc_icon_shown"), // When notification bell becomes visible
    NC_CARD_VIEW("mba:comm:nc_card_view_"),
    NC_OVERVIEW("mba:comm:nc_overview"), // When entering notification center
    NC_OVERVIEW_NO_DATA("mba:comm:nc_overview_nodata"), // When entering notification center, no data view presented
    NC_OVERVIEW_ERROR("mba:comm:nc_overview_error"), // When entering notification center, error view presented
    NC_OVERVIEW_LOADING("mba:comm:nc_overview_loading"), // When refreshing notification center

    /** Debit card wallet enrolment flow (settings screen) */
    SETTINGS_DEBITCARDS_WALLET_ENROLMENT_FLOW_OK("mba:sett:debit_cards_settings_wallet_enrolment_ok"),
    SETTINGS_DEBITCARDS_WALLET_ENROLMENT_FLOW_ERROR("mba:sett:debit_cards_settings_wallet_enrolment_error"),
    WALLET_CARD_SELECTION_ERROR_NONFC("mba:wallet:card_selection_no_nfc_support_error"),
    WALLET_CARD_SELECTION_ERROR_OS_OUTDATED("mba:wallet:card_selection_os_outdated_error"),
    WALLET_CARD_SELECTION_ERROR_PLAY_SERVICES("mba:wallet:card_selection_play_services_outdated_error"),
    WALLET_CARD_SELECTION_ERROR_ROOTED("mba:wallet:card_selection_rooted_device_error"),
    WALLET_CARD_SELECTION_ERROR_NOCARDS("mba:wallet:card_selection_no_cards_error"),
    WALLET_CARD_SELECTION_ERROR_SERVER("mba:wallet:card_selection_server_error"),
    WALLET_CARD_MANAGEMENT("mba:wallet:card_management"), // Managed from settings
    WALLET_CARD_TERMINATED_SUCCESS("mba:wallet:card_terminated_success"), // Managed from settings

    /**
     * Child account
     */
    CHILD_ACCOUNT_DETAIL("mba:mpay:youth_account_detail"),

    /** Loan account details */
    LOAN_ACCOUNT_DETAIL("mba:prod:loan_account_detail"),

    /**
     * Tour registration
     */
    TOUR_REGISTRATION_PAGE_1_VIEWED("mba:comm:tour_regi_1"),
    TOUR_REGISTRATION_PAGE_2_VIEWED("mba:comm:tour_regi_2"),
    TOUR_REGISTRATION_PAGE_3_VIEWED("mba:comm:tour_regi_3"),
    TOUR_REGISTRATION_PAGE_4_VIEWED("mba:comm:tour_regi_4"),
    TOUR_REGISTRATION_PAGE_5_VIEWED("mba:comm:tour_regi_5"),


    TOUR_INFO_PAGE_1_VIEWED("mba:comm:tour_info_1"),
    TOUR_INFO_PAGE_2_VIEWED("mba:comm:tour_info_2"),
    TOUR_INFO_PAGE_3_VIEWED("mba:comm:tour_info_3"),
    TOUR_INFO_PAGE_4_VIEWED("mba:comm:tour_info_4"),
    TOUR_INFO_PAGE_5_VIEWED("mba:comm:tour_info_5"),

    WELCOME_PAGE("mba:comm:welcome"),

    /**
     * Pre fill tikkie transaction data
     */
    PRE_FILL_TIKKIE_TRANSACTION_SCREEN("mba:mpay:enter_tikkie_transaction_data"),

    /**
     * Geldmaat bottom sheet
     */
    GELDMAAT_BOTTOM_SHEET_STATE("mba:mpay:emergencycash_bottomdialog"),

    /** QR signing flow during login */
    LOGIN_QR_SIGNING_PIN("mba:login:qr_pin"),
    LOGIN_QR_SIGNING_TOUCH("mba:login:qr_touch"),
    LOGIN_QR_CONFIRMATION("mba:login:qr_confirmation"),
    LOGIN_QR_EXPIRED_QR("mba:login:qr_error_expired"),
    LOGIN_QR_FAIL("mba:login:qr_error_technical"),

    /** FAQ use cases **/
    FAQ_FETCH_ERROR("mba:comm:help_error"),
    FAQ_OVERVIEW_SHOWN_CONTACT_US_BOTTOM("mba:comm:help"),
    FAQ_OVERVIEW_SHOWN_CONTACT_US_TOP("mba:comm:help_2"),
    FAQ_MOCCA_LIST_RETAIL_BUSINESS_SHOWN("mba:comm:help_mocca_retail_business"),
    FAQ_MOCCA_LIST_BUSINESS_SHOWN("mba:comm:help_mocca_business"),
    FAQ_MOCCA_LIST_PRIVATE_SHOWN("mba:comm:help_mocca_private"),
    FAQ_MOCCA_LIST_BASIC_SHOWN("mba:comm:help_mocca_basic"),

    /** PSD2 TPP details **/
    PSD2_COMPLIANCE_DETAILS_CAF("mba:mulb:psd2_compliance_details_caf"),
    PSD2_COMPLIANCE_DETAILS_AIS("mba:mulb:psd2_compliance_details_ais"),
    PSD2_COMPLIANCE_DETAILS_PIS("mba:mulb:psd2_compliance_details_pis"),

    PSD2_COMPLIANCE_DETAILS_STATE_ERROR_NO_ACCOUNTS("mba:mulb:psd2_compliance_details_zero_accounts"),
    PSD2_COMPLIANCE_DETAILS_STATE_ERROR_FRAUD("mba:mulb:psd2_compliance_details_fraud"),
    PSD2_COMPLIANCE_DETAILS_STATE_ERROR_UNAUTHORIZED("mba:mulb:psd2_compliance_details_unauthorized_access"),
    PSD2_COMPLIANCE_DETAILS_STATE_ERROR_GENERIC("mba:mulb:psd2_compliance_details_error"),

    PSD2_COMPLIANCE_SUCCESS("mba:mulb:psd2_compliance_success"),
    PSD2_COMPLIANCE_ERROR("mba:mulb:psd2_compliance_failure"),

    /** CHAT use cases **/
    CHAT_START_SCREEN("mba:chat:start_screen"),

    /** Christmas screens **/
    CHRISTMAS_LANDING_PAGE("mba:comm:serious_request_donation"),
    CHRISTMAS_INFO_PAGE("mba:comm:serious_request_info"),

    MOCCA_APP_LINK("mba:comm:help_mocca_universal_link"),

    ADDRESS_CHANGE_DEEP_LINK("mba:sett:address_change_start_deeplink"),

    NOTIFICATION_CENTRE_DEEP_LINK("mba:bmai:card_list_deeplink"),

    CHAT_DEEP_LINK("mba:chat:start_screen_deeplink"),

    MUTATIONS_BALANCE_GRAPH("mba:mpay:balance_graph");
    // Holds the key this constant was built with. It is final and is assigned only in the
    // constructor, so each constant keeps one key for as long as the enum class is loaded. Every
    // constant passes a string literal, so the field is never null. The key has no link to the
    // constant's name or ordinal. Renaming or reordering constants changes name() and ordinal()
    // but leaves the reported key as it was, while editing a literal changes what getKey returns
    // for that constant.
    private final String trackKey;

    // An enum constructor is implicitly private and runs once per constant, in declaration order,
    // while the class is initialised. No code outside the enum can call it. This is the only
    // constructor, so any new constant must supply a key in its parentheses or it will not
    // compile. For example, ACCOUNTS_OVERVIEW is built here with "mba:acco:accounts overview", and
    // that exact text, space included, is what it later reports.
    AnalyticsStateCase(final String trackKey) {
        // Stores the argument as given, with no trimming, lower-casing, format check or duplicate
        // check. Keys that break the usual colon pattern, contain spaces, or end in an underscore
        // are therefore kept exactly as written in the constant list. Two constants given the same
        // literal would report the same key, and nothing here would detect it.
        this.trackKey = trackKey;
    }

    /**
     * Returns the track key for this value.
     * @return the track key for this value.
     */
    public String getKey() {
        // Returns the stored key unchanged, and the same string each time, because the field is
        // final. For example, SETTINGS_APP.getKey() yields "mba:sett:app", while
        // SETTINGS_APP.name() and toString() yield "SETTINGS_APP", since toString is not
        // overridden. Callers that need the tracking text must use this method rather than the
        // constant's name. The call cannot fail and never returns null.
        return trackKey;
    }
}
