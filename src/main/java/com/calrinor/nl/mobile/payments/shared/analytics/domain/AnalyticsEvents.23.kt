package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/*
 * Analytics events grouped per feature: personal details, placeholder, dashboard,
 * savings withdrawal, info, profile and product events.
 */
object AnalyticsEvents {

    /**
     * All events in this group share action "prod". They differ only in screenName, eventAction
     * and category.
     */
    object ProductEvents {

        /**
         * Every event here pairs eventType "mba:action" with label "action". An added event in
         * this object should keep that pair and set only screenName, eventAction and category.
         */
        object ProdActionEvents {

            /**
             * Each event is a class with no constructor parameters, so every instance of one type
             * carries the same six strings. Here the category is "mba", the action and the
             * eventAction joined by commas: "mba" + "prod" + "add_self_investments_to_overview".
             */
            class AddSelfInvestmentsEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:acco:accounts_overview",
                eventAction = "add_self_investments_to_overview",
                category = "mba,prod,add_self_investments_to_overview"
            )

            /**
             * The category ends in "googlepay_privacy", not the full eventAction
             * "googlepay_card_privacy". Anything matching on category has to use this string as
             * written.
             */
            class GooglePayCardPrivacyEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_card_privacy",
                category = "mba,prod,googlepay_privacy"
            )

            class GooglePayNfcErrorInfoEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_error_nfc",
                eventAction = "googlepay_error_nfc_info",
                category = "mba:prod:googlepay_error_nfc_info"
            )

            class GooglePayEditPersonalDetailsEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_card_edit_personaldetails",
                category = "mba:prod:googlepay_card_edit_personaldetails"
            )

            class GooglePayNoEligibleCardsInfoEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_no_eligiblecards",
                eventAction = "googlepay_no_eligiblecards_card_info",
                category = "mba:prod:googlepay_no_eligiblecards_info"
            )

            class GooglePayEnrolmentErrorContinueEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_enrolment_error",
                eventAction = "googlepay_enrolment_error_continue",
                category = "mba:prod:googlepay_enrolment_error_continue"
            )

            /**
             * This error has a twin below that differs only in screenName (card_details here,
             * card_overview there) and a "_list" suffix. The suffix keeps the two distinguishable
             * even when the screen is ignored.
             */
            class GooglePaySetDefaultWalletErrorEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_set_defaultwallet_error",
                category = "mba:prod:googlepay_set_defaultwallet_error"
            )

            /**
             * This is the card-overview twin of the event above, with "_list" added to eventAction
             * and category.
             */
            class GooglePaySetDefaultWalletErrorListEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_overview",
                eventAction = "googlepay_set_defaultwallet_error_list",
                category = "mba:prod:googlepay_set_defaultwallet_error_list"
            )

            /**
             * Set-default-card has a start, success, cancel and error event. All four share screen
             * "mba:prod:googlepay_card_details" and differ only in the eventAction suffix.
             */
            class GooglePaySetDefaultCardErrorEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_set_defaultcard_error",
                category = "mba:prod:googlepay_set_defaultcard_error"
            )

            /**
             * Remove-card has a start, success, cancel and error event. All four share screen
             * "mba:prod:googlepay_card_details" and are told apart by the eventAction suffix
             * alone.
             */
            class GooglePayRemoveCardErrorEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_remove_card_error",
                category = "mba:prod:googlepay_remove_card_error"
            )

            /**
             * Set-default-wallet exists in a details and an overview variant for the start,
             * success and error steps. In each pair the "_list" variant is the one on
             * "mba:prod:googlepay_card_overview".
             */
            class GooglePaySetDefaultWalletEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_set_defaultwallet",
                category = "mba:prod:googlepay_set_defaultwallet"
            )

            class GooglePaySetDefaultWalletListEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_overview",
                eventAction = "googlepay_set_defaultwallet_list",
                category = "mba:prod:googlepay_set_defaultwallet_list"
            )

            class GooglePaySetDefaultWalletSuccessEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_set_defaultwallet_success",
                category = "mba:prod:googlepay_set_defaultwallet_success"
            )

            class GooglePaySetDefaultWalletSuccessListEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_overview",
                eventAction = "googlepay_set_defaultwallet_success_list",
                category = "mba:prod:googlepay_set_defaultwallet_success_list"
            )

            class GooglePaySetDefaultCardEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_set_defaultcard",
                category = "mba:prod:googlepay_set_defaultcard"
            )

            class GooglePayCardEnrolledContinueEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_enrolled",
                eventAction = "googlepay_card_enrolled_continue",
                category = "mba:prod:googlepay_card_enrolled_continue"
            )

            class GooglePayEnrolledSetDefaultWalletEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "googlepay_card_enrolled_notdefault",
                eventAction = "googlepay_enrolled_set_defaultwallet",
                category = "mba,prod,googlepay_enrolled_set_defaultwallet"
            )

            class GooglePayEnrolledNotDefaultSkipEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_enrolled_notdefault",
                eventAction = "googlepay_enrolled_notdefault_skip",
                category = "mba,prod,googlepay_enrolled_notdefault_skip"
            )

            class GooglePayRemoveCardEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_remove_card",
                category = "mba:prod:googlepay_remove_card"
            )

            class GooglePayRemoveCardSuccessEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_remove_card_success",
                category = "mba:prod:googlepay_remove_card_success"
            )

            class GooglePayRemoveCardCancelEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_remove_card_cancel",
                category = "mba:prod:googlepay_remove_card_cancel"
            )

            class GooglePaySetDefaultCardSuccessEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_set_defaultcard_success",
                category = "mba:prod:googlepay_set_defaultcard_success"
            )

            class GooglePaySetDefaultCardCancelEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_set_defaultcard_cancel",
                category = "mba:prod:googlepay_set_defaultcard_cancel"
            )

            /**
             * The eventAction "googlepay_card_enroll" and the category "mba:prod:googlepay_enroll"
             * differ in their last segment. Reports keyed on either one must use the exact string.
             */
            class GooglePayCardEnrollEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_card_enroll",
                category = "mba:prod:googlepay_enroll"
            )

            /**
             * As with the enroll event, the category tail "googlepay_info" differs from the
             * eventAction "googlepay_card_info".
             */
            class GooglePayCardInfoEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:googlepay_card_details",
                eventAction = "googlepay_card_info",
                category = "mba:prod:googlepay_info"
            )

            class SelfServiceGooglePayEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:selfservice",
                eventAction = "selfservice_googlepay",
                category = "mba:prod:selfservice_googlepay"
            )

            /**
             * Grip enrolment is tracked as three steps: consent accepted, signing succeeded, then
             * the confirmation hand-off. Each step has its own screenName, and the eventAction
             * starts with that screen's last segment.
             */
            class GripEnrolmentConsentAcceptEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:grip_enrolment_consent",
                eventAction = "grip_enrolment_consent_accept",
                category = "mba,prod,grip_enrolment_consent_accept"
            )

            class GripEnrolmentSignSuccessEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:grip_enrolment_sign",
                eventAction = "grip_enrolment_sign_success",
                category = "mba,prod,grip_enrolment_sign_success"
            )

            class GripEnrolmentConfirmationEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:grip_enrolment_confirmation",
                eventAction = "grip_enrolment_confirmation_to_grip",
                category = "mba,prod,grip_enrolment_confirmation_to_grip"
            )

            /**
             * The category's middle segment is "svng", not the action "prod". A lookup that
             * rebuilds the category from action and eventAction would not produce this value.
             */
            class SavingsAccountInterestInfoEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:savings_account_detail",
                eventAction = "savings_account_detail_interestinfo",
                category = "mba,svng,savings_account_detail_interestinfo"
            )

            /**
             * The mortgage actions exist twice, once here on "mba:prod:mortgage_directactions" and
             * once further down on "mba:prod:mortgage_dashboard". The eventAction prefix
             * ("mortgage_directactions_" versus "mortgage_dashboard_") matches the screen, so the
             * same action stays distinguishable by eventAction alone.
             */
            class MortgageDirectMortgageCheckEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_mortgagecheck",
                category = "mba,prod,mortgage_directactions_action_mortgagecheck"
            )

            class MortgageDirectChangeInterestRateEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_changeinterestrate",
                category = "mba,prod,mortgage_directactions_action_changeinterestrate"
            )

            class MortgageDirectExtraRedemptionEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_extraredemption",
                category = "mba,prod,mortgage_directactions_action_extraredemption"
            )

            class MortgageDirectChooseNewInterestEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_choosenewinterest",
                category = "mba,prod,mortgage_directactions_action_choosenewinterest"
            )

            class MortgageDirectChangeTypeEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_changemortgagetype",
                category = "mba,prod,mortgage_directactions_action_changemortgagetype"
            )

            class MortgageDirectClaimCreditEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_claimcredit",
                category = "mba,prod,mortgage_directactions_action_claimcredit"
            )

            class MortgageDirectClaimBuildingFundEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_claimbuildingfund",
                category = "mba,prod,mortgage_directactions_action_claimbuildingfund"
            )

            /**
             * The class name says "ConsiderationPeriod", while eventAction and category use
             * "considerationinterestperiod". Search by the string, not the class name.
             */
            class MortgageDirectConsiderationPeriodEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_considerationinterestperiod",
                category = "mba,prod,mortgage_directactions_action_considerationinterestperiod"
            )

            /**
             * Recurring redemption, my messages and chat appear only in this direct-actions set.
             * The dashboard set below has no event for them.
             */
            class MortgageDirectRecurringRedemptionEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_recurringredemption",
                category = "mba,prod,mortgage_directactions_action_recurringredemption"
            )

            class MortgageDirectMyMessagesEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_mymessages",
                category = "mba,prod,mortgage_directactions_action_mymessages"
            )

            class MortgageDirectChatEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_directactions",
                eventAction = "mortgage_directactions_action_chat",
                category = "mba,prod,mortgage_directactions_action_chat"
            )

            class DigitalShopEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:selfservice_products_overview",
                eventAction = "digital_shop",
                category = "mba,prod,digital_shop"
            )

            class OpenCreditCardOnlineEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:credit_card_details_overview",
                eventAction = "open_credit_card_online",
                category = "mba,prod,open_credit_card_online"
            )

            /**
             * Close and report-damage share one screen and differ only in eventAction and
             * category.
             */
            class LiabilityInsuranceCloseEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:selfservice_liability_insurance_details",
                eventAction = "selfservice_liability_insurance_close",
                category = "mba,prod,selfservice_liability_insurance_close"
            )

            class LiabilityInsuranceReportDamageEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:selfservice_liability_insurance_details",
                eventAction = "selfservice_liability_insurance_report_damage",
                category = "mba,prod,selfservice_liability_insurance_report_damage"
            )

            /**
             * This is the dashboard counterpart of MortgageDirectMortgageCheckEvent. The suffix
             * after "_action_" is the same, and only the screen and prefix differ.
             */
            class MortgageDashboardMortgageCheckEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_dashboard",
                eventAction = "mortgage_dashboard_action_mortgagecheck",
                category = "mba,prod,mortgage_dashboard_action_mortgagecheck"
            )

            class MortgageDashboardChangeInterestRateEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_dashboard",
                eventAction = "mortgage_dashboard_action_changeinterestrate",
                category = "mba,prod,mortgage_dashboard_action_changeinterestrate"
            )

            class MortgageDashboardExtraRedemptionEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_dashboard",
                eventAction = "mortgage_dashboard_action_extraredemption",
                category = "mba,prod,mortgage_dashboard_action_extraredemption"
            )

            class MortgageDashboardChooseNewInterestEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_dashboard",
                eventAction = "mortgage_dashboard_action_choosenewinterest",
                category = "mba,prod,mortgage_dashboard_action_choosenewinterest"
            )

            class MortgageDashboardChangeTypeEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_dashboard",
                eventAction = "mortgage_dashboard_action_changemortgagetype",
                category = "mba,prod,mortgage_dashboard_action_changemortgagetype"
            )

            class MortgageDashboardClaimCreditEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_dashboard",
                eventAction = "mortgage_dashboard_action_claimcredit",
                category = "mba,prod,mortgage_dashboard_action_claimcredit"
            )

            class MortgageDashboardClaimBuildingFundEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_dashboard",
                eventAction = "mortgage_dashboard_action_claimbuildingfund",
                category = "mba,prod,mortgage_dashboard_action_claimbuildingfund"
            )

            class MortgageDashboardConsiderationPeriodEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "prod",
                label = "action",
                screenName = "mba:prod:mortgage_dashboard",
                eventAction = "mortgage_dashboard_action_considerationinterestperiod",
                category = "mba,prod,mortgage_dashboard_action_considerationinterestperiod"
            )
        }
    }

    /**
     * The two profile events sit on the same screen "mba:sett:main_menu". One is an action and one
     * is a view, and eventType and label change together: "mba:action"/"action" versus
     * "mba:view"/"view".
     */
    object Profile {

        /**
         * Join-public-beta is recorded as a user action, separate from the view event that records
         * the button being shown.
         */
        object JoinPublicBetaActions {

            class JoinPublicBetaEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "profile",
                label = "action",
                screenName = "mba:sett:main_menu",
                eventAction = "join_public_beta",
                category = ""
            )
        }

        object ProfileView {

            /**
             * This view event marks the button being visible, so it is separate from
             * JoinPublicBetaEvent, which marks the tap.
             */
            class PublicBetaButtonVisibleEvent : AnalyticsEvent(
                eventType = "mba:view",
                action = "profile",
                label = "view",
                screenName = "mba:sett:main_menu",
                eventAction = "public_beta_button_visible",
                category = ""
            )
        }
    }

    object InfoEvents {

        object InfoViews {

            /**
             * For both info views the category is the screenName string itself. Here both are
             * "mba:info".
             */
            class InfoPageViewEvent : AnalyticsEvent(
                eventType = "mba:view",
                action = "info",
                label = "view",
                screenName = "mba:info",
                eventAction = "info",
                category = "mba:info"
            )

            /**
             * The category equals the screenName "mba:info:contact", and the eventAction is its
             * last segment.
             */
            class ContactView : AnalyticsEvent(
                eventType = "mba:view",
                action = "info",
                label = "view",
                screenName = "mba:info:contact",
                eventAction = "contact",
                category = "mba:info:contact"
            )
        }

        object InfoActions {

            /**
             * Unlike the info views, this action uses the comma-joined category
             * "mba,info,close_button".
             */
            class InfoCloseButtonAction : AnalyticsEvent(
                eventType = "mba:action",
                action = "info",
                label = "action",
                screenName = "mba:info",
                eventAction = "close_button",
                category = "mba,info,close_button"
            )
        }
    }

    /**
     * These events use action "pay" and screen "mba:mpay:form", the payment form where the savings
     * withdrawal alert is shown.
     */
    object SavingsWithdrawalEvents {

        object SavingsWithdrawalActions {

            /**
             * The alert and its body share eventType, action, label and screen. Only the "_body"
             * suffix on eventAction and category separates them.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "pay",
                label = "action",
                screenName = "mba:mpay:form",
                eventAction = "savingswithdrawal_alert",
                category = "mba,pay,savingswithdrawal_alert"
            )

            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "pay",
                label = "action",
                screenName = "mba:mpay:form",
                eventAction = "savingswithdrawal_alert_body",
                category = "mba,pay,savingswithdrawal_alert_body"
            )
        }
    }

    object DashboardEvents {

        object DashboardActions {

            /**
             * The action is "dashboard" while the screen segment is "dasb". The category is built
             * from the action: "mba" + "dashboard" + "logout".
             */
            class LogoutEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "dashboard",
                label = "action",
                screenName = "mba:dasb:logout",
                eventAction = "logout",
                category = "mba,dashboard,logout"
            )
        }
    }

    object PlaceholderEvents {

        /**
         * Both placeholder events use action "idnv". Click and page view each have their own
         * screenName, ending in the same text as their eventAction.
         */
        object PlaceHolderActions {

            class PlaceHolderClickEvent : AnalyticsEvent(
                eventType = "mba:action",
                action = "idnv",
                label = "action",
                screenName = "mba:idnv:place_holder_click",
                eventAction = "place_holder_click",
                category = ""
            )
        }

        object PlaceHolderViewEvents {

            /**
             * This is the view-type counterpart of PlaceHolderClickEvent, with eventType
             * "mba:view" and label "view". Its category is "mba" + "idnv" +
             * "place_holder_page_view" joined by commas.
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                eventType = "mba:view",
                action = "idnv",
                label = "view",
                screenName = "mba:idnv:place_holder_page_view",
                eventAction = "place_holder_page_view",
                category = "mba,idnv,place_holder_page_view"
            )
        }
    }

    object PersonalDetailsEvents {

        /**
         * These events do not follow the "mba:action"/"action" pattern. The eventType holds the
         * same string as the eventAction, the action is the shared prefix "dfc_pdr", and the label
         * is "click".
         */
        object PersonalDetailsActions {

            /**
             * Close and confirm share action "dfc_pdr" and screen "mba:personal_details". The
             * "_close"/"_confirm" suffix on eventType and eventAction is the only difference.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                eventType = "dfc_pdr_close",
                action = "dfc_pdr",
                label = "click",
                screenName = "mba:personal_details",
                eventAction = "dfc_pdr_close",
                category = ""
            )

            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                eventType = "dfc_pdr_confirm",
                action = "dfc_pdr",
                label = "click",
                screenName = "mba:personal_details",
                eventAction = "dfc_pdr_confirm",
                category = ""
            )
        }
    }
}
