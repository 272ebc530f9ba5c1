package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics events, grouped per feature.
class AnalyticsEvents {
    /**
     * In this group id and event are the same string, and action is "click". The other groups pair
     * id "mba:view" with action "view", and "mba:action" with "action".
     */
    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                id = "dfc_pdr_close",
                screenId = "dfc_pdr",
                action = "click",
                name = "mba:personal_details",
                event = "dfc_pdr_close",
                overridenValue = "",
            )

            /**
             * This differs from the close event only in id and event. The screenId, action and
             * name are shared, so those two fields alone tell the two taps apart.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                id = "dfc_pdr_confirm",
                screenId = "dfc_pdr",
                action = "click",
                name = "mba:personal_details",
                event = "dfc_pdr_confirm",
                overridenValue = "",
            )
        }
    }

    /**
     * The view event fills overridenValue and the click event leaves it empty. Each event's value
     * is set on its own, not per group.
     */
    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * overridenValue is name with its colons turned into commas.
             * "mba:idnv:place_holder_page_view" becomes "mba,idnv,place_holder_page_view". Keep
             * the two in step if either changes.
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "idnv",
                action = "view",
                name = "mba:idnv:place_holder_page_view",
                event = "place_holder_page_view",
                overridenValue = "mba,idnv,place_holder_page_view",
            )
        }

        object PlaceHolderActions {
            /**
             * This shares screenId "idnv" with the view event but passes an empty overridenValue
             * instead of the comma form.
             */
            class PlaceHolderClickEvent : AnalyticsEvent(
                id = "mba:action",
                screenId = "idnv",
                action = "action",
                name = "mba:idnv:place_holder_click",
                event = "place_holder_click",
                overridenValue = "",
            )
        }
    }

    /**
     * Both events here share screenId "sdm" and name "mba:sdm". Only id, action and event separate
     * the view from the open action.
     */
    object SdmEvents {
        object SdmViews {
            class SdmViewEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sdm",
                action = "view",
                name = "mba:sdm",
                event = "sdm_view",
                overridenValue = "",
            )
        }

        object SdmActions {
            class SdmOpenEvent : AnalyticsEvent(
                id = "mba:action",
                screenId = "sdm",
                action = "action",
                name = "mba:sdm",
                event = "sdm_open",
                overridenValue = "",
            )
        }
    }

    object VbldEvents {
        object VbldActions {
            /**
             * The middle segment of overridenValue contains a space. It matches neither screenId
             * nor the middle part of name, so it cannot be built from the other fields and has to
             * be kept as written.
             */
            class InformSignSuccessEvent : AnalyticsEvent(
                id = "mba:action",
                screenId = "vbld",
                action = "action",
                name = "mba:vbld:inform",
                event = "inform_sign_success",
                overridenValue = "mba,vbl device binding,inform_sign_success",
            )
        }
    }

    object TooltipEvents {

        /**
         * The view and dismiss events share screenId "tool" and name "mba:tool". Only id, action
         * and event differ between them.
         */
        object TooltipViewEvents {
            class TooltipViewEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "tool",
                action = "view",
                name = "mba:tool",
                event = "tooltip_view",
                overridenValue = "",
            )
        }

        object TooltipActionEvents {
            class TooltipDismissEvent : AnalyticsEvent(
                id = "mba:action",
                screenId = "tool",
                action = "action",
                name = "mba:tool",
                event = "tooltip_dismiss",
                overridenValue = "",
            )
        }
    }

    object DashboardEvents {

        object DashboardActions {
            /**
             * The middle part of name is "dasb", while screenId is "dashboard". overridenValue
             * follows screenId, not name: "mba," + "dashboard" + "," + "logout" gives
             * "mba,dashboard,logout".
             */
            class LogoutEvent : AnalyticsEvent(
                id = "mba:action",
                screenId = "dashboard",
                action = "action",
                name = "mba:dasb:logout",
                event = "logout",
                overridenValue = "mba,dashboard,logout",
            )
        }
    }

    object SavingsWithdrawalEvents {

        object SavingsWithdrawalActions {
            /**
             * Both alert events share screenId "pay" and name "mba:mpay:form". overridenValue is
             * "mba," + screenId + "," + event, so "mba,pay,savingswithdrawal_alert" here. The
             * "mpay" part of name appears nowhere in it.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                id = "mba:action",
                screenId = "pay",
                action = "action",
                name = "mba:mpay:form",
                event = "savingswithdrawal_alert",
                overridenValue = "mba,pay,savingswithdrawal_alert",
            )

            /**
             * This uses the same name and screenId as the alert event above. Only event and
             * overridenValue tell the two apart.
             */
            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                id = "mba:action",
                screenId = "pay",
                action = "action",
                name = "mba:mpay:form",
                event = "savingswithdrawal_alert_body",
                overridenValue = "mba,pay,savingswithdrawal_alert_body",
            )
        }
    }

    /**
     * Analytics events for the Settings screens
     */
    class SettingsEvents {

        /**
         * Every event in this group passes id "mba:view", screenId "sett" and action "view". Only
         * name, event and overridenValue vary. overridenValue is usually name copied verbatim,
         * colons included. A few use the comma form instead, and some leave it empty. Check the
         * neighbouring entries before assuming one shape. The class names appear in none of the
         * strings, so renaming a class leaves every value unchanged.
         */
        object SettingsViewGroup {
            class PersonaliseAccountsOverviewEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:personalise_accounts_overview",
                event = "personalise_accounts_overview",
                overridenValue = "mba:sett:personalise_accounts_overview",
            )

            class MulbManageEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_manage",
                event = "mulb_manage",
                overridenValue = "mba:sett:mulb_manage",
            )

            class MulbSignOptInEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_signoptin",
                event = "mulb_signoptin",
                overridenValue = "mba:sett:mulb_signoptin",
            )

            class MulbTermsAndConditionsEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_termsandconditions",
                event = "mulb_termsandconditions",
                overridenValue = "mba:sett:mulb_termsandconditions",
            )

            class MulbSelectBankEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_select_bank",
                event = "mulb_select_bank",
                overridenValue = "mba:sett:mulb_select_bank",
            )

            class MulbSelectBankOfferingEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_select_bankoffering",
                event = "mulb_select_bankoffering",
                overridenValue = "mba:sett:mulb_select_bankoffering",
            )

            class MainMenuEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:main_menu",
                event = "main_menu",
                overridenValue = "mba:sett:main_menu",
            )

            class AccountsEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:accounts",
                event = "accounts",
                overridenValue = "mba:sett:accounts",
            )

            class DebitCardsOverviewEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_overview",
                event = "debit_cards_overview",
                overridenValue = "mba:sett:debit_cards_overview",
            )

            class DebitCardsSettingsEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_settings",
                event = "debit_cards_settings",
                overridenValue = "mba:sett:debit_cards_settings",
            )

            class DebitCardsBlockEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_block",
                event = "debit_cards_block",
                overridenValue = "mba:sett:debit_cards_block",
            )

            class DebitCardsBlockSuccessEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_block_success",
                event = "debit_cards_block_success",
                overridenValue = "mba:sett:debit_cards_block_success",
            )

            class DebitCardsUnblockEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_unblock",
                event = "debit_cards_unblock",
                overridenValue = "mba:sett:debit_cards_unblock",
            )

            class DebitCardsUnblockSuccessEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_unblock_success",
                event = "debit_cards_unblock_success",
                overridenValue = "mba:sett:debit_cards_unblock_success",
            )

            class NoDebitCardEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett_no_debit_card",
                event = "no_debit_card",
                overridenValue = "mba:sett:no_debit_card ",
            )

            class NotificationsEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:notifications",
                event = "notifications",
                overridenValue = "mba:sett:notifications",
            )

            class DevicePushSettingsDisabledEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:device_push_settings_disabled",
                event = "device_push_settings_disabled",
                overridenValue = "mba:sett:device_push_settings_disabled",
            )

            class PaymentAlertSettingsDetailsEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:payment_alert_settings_details",
                event = "payment_alert_settings_details",
                overridenValue = "mba:sett:payment_alert_settings_details",
            )

            class MulbConsentConfirmEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_consent_confirm",
                event = "mulb_consent_confirm",
                overridenValue = "mba:sett:mulb_consent_confirm",
            )

            class MulbPrivacyStatementEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_privacystatement",
                event = "mulb_privacystatement",
                overridenValue = "mba:sett:mulb_privacystatement",
            )

            class MulbOptOutInfoEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_optoutinfo",
                event = "mulb_optoutinfo",
                overridenValue = "mba:sett:mulb_optoutinfo",
            )

            class MulbSignOptOutEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:mulb_signoptout",
                event = "mulb_signoptout",
                overridenValue = "mba:sett:mulb_signoptout",
            )

            class DebitCardsReissueVerifyRequestEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_reissue_verify_request",
                event = "debit_cards_reissue_verify_request",
                overridenValue = "mba:sett:debit_cards_reissue_verify_request",
            )

            class DebitCardsReissueReasonEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_reissue_reason",
                event = "debit_cards_reissue_reason",
                overridenValue = "mba:sett:debit_cards_reissue_reason",
            )

            class DebitCardsReissueSuccessEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_reissue_success",
                event = "debit_cards_reissue_success",
                overridenValue = "mba:sett:debit_cards_reissue_success",
            )

            class DebitCardsReissueReasonCostEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_reissue_reason_cost",
                event = "debit_cards_reissue_reason_cost",
                overridenValue = "mba:sett:debit_cards_reissue_reason_cost",
            )

            class DebitCardsReissueSignEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_reissue_sign",
                event = "debit_cards_reissue_sign",
                overridenValue = "mba:sett:debit_cards_reissue_sign",
            )

            class DebitCardsReissueAddressCheckEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_reissue_address_check",
                event = "debit_cards_reissue_address_check",
                overridenValue = "mba:sett:debit_cards_reissue_address_check",
            )

            /**
             * The "_ul" ending appears in name, event and overridenValue but not in the class
             * name. Keep the strings as they are if the class is renamed.
             */
            class BlockReissueDebitCardEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:block_reissue_debit_card_ul",
                event = "block_reissue_debit_card_ul",
                overridenValue = "mba:sett:block_reissue_debit_card_ul",
            )

            class AddressChangeSuccessEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:address_change_success",
                event = "address_change_success",
                overridenValue = "mba:sett:address_change_success",
            )

            class AddressChangeStartDeeplinkEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:address_change_start_deeplink",
                event = "address_change_start_deeplink",
                overridenValue = "mba:sett:address_change_start_deeplink",
            )

            class AddressChangeStartEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:address_change_start",
                event = "address_change_start",
                overridenValue = "mba:sett:address_change_start",
            )

            /**
             * Unlike the address events around it, overridenValue uses commas:
             * "mba:sett:change_address" becomes "mba,sett,change_address".
             */
            class ChangeAddressEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:change_address",
                event = "change_address",
                overridenValue = "mba,sett,change_address",
            )

            class ReviewAddressEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:review_address",
                event = "review_address",
                overridenValue = "mba:sett:review_address",
            )

            /**
             * overridenValue is empty here and for the postal address review below, while the
             * other address events copy name.
             */
            class ChangeMultipleAddressesEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:change_multiple_addresses",
                event = "change_multiple_addresses",
                overridenValue = "",
            )

            class ReviewPostalAddressEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:review_postal_address",
                event = "review_postal_address",
                overridenValue = "",
            )

            class ChangeAddressSignEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:change_address_sign",
                event = "change_address_sign",
                overridenValue = "mba:sett:change_address_sign",
            )

            class AddressNotFoundEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:address_not_found",
                event = "address_not_found",
                overridenValue = "mba:sett:address_not_found",
            )

            class AddressPostbusNotAllowedEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:address_postbus_not_allowed",
                event = "address_postbus_not_allowed",
                overridenValue = "mba:sett:address_postbus_not_allowed",
            )

            class AddressChangeInProgressEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:address_change_in_progress",
                event = "address_change_in_progress",
                overridenValue = "mba:sett:address_change_in_progress",
            )

            class AddressChangeFailEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:address_change_fail",
                event = "address_change_fail",
                overridenValue = "mba:sett:address_change_fail",
            )

            /**
             * The class name drops the "with_" part that name, event and overridenValue all carry.
             * Any of the strings has to be matched in full, not derived from the class name.
             */
            class DebitCardsReissueSuccessAvailableToBlockEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_reissue_success_with_available_to_block",
                event = "debit_cards_reissue_success_with_available_to_block",
                overridenValue = "mba:sett:debit_cards_reissue_success_with_available_to_block",
            )

            class DebitCardsReissueErrorEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:debit_cards_reissue_error",
                event = "debit_cards_reissue_error",
                overridenValue = "mba:sett:debit_cards_reissue_error",
            )

            /**
             * This and the next two events share name "mba:sett:registered_devices" and leave
             * overridenValue empty. event is the only field that separates the overview from the
             * delete outcomes.
             */
            class RegisteredDevicesEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:registered_devices",
                event = "registered_devices",
                overridenValue = "",
            )

            /**
             * event extends the shared name with "_delete_success". name is the same as for the
             * overview event.
             */
            class RegisteredDevicesDeleteSuccessEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:registered_devices",
                event = "registered_devices_delete_success",
                overridenValue = "",
            )

            /**
             * This is told apart from the other two registered-devices events only by event.
             */
            class RegisteredDevicesDeleteConfirmationLogoutEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:registered_devices",
                event = "registered_devices_delete_confirmation_logout",
                overridenValue = "",
            )

            /**
             * OamLoadingErrorEvent reuses this name "mba:sett:oam_overview". Tell the two apart by
             * event or overridenValue, not by name.
             */
            class OamOverviewEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:oam_overview",
                event = "oam_overview",
                overridenValue = "mba:sett:oam_overview",
            )

            class OamUniversalLinkEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:oam_universal_link",
                event = "oam_universal_link",
                overridenValue = "mba:sett:oam_universal_link",
            )

            class OamPathfinderDeeplinkEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:oam_pathfinder_deeplink",
                event = "oam_pathfinder_deeplink",
                overridenValue = "mba:sett:oam_pathfinder_deeplink",
            )

            class OamCreateAppointmentLinkEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:oam_create_appointment_link",
                event = "oam_create_appointment_link",
                overridenValue = "mba:sett:oam_create_appointment_link",
            )

            /**
             * name is the overview's, but overridenValue takes the comma form built from event:
             * "mba" + "," + "sett" + "," + "oam_loading_error".
             */
            class OamLoadingErrorEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:oam_overview",
                event = "oam_loading_error",
                overridenValue = "mba,sett,oam_loading_error",
            )

            class OamQuestionnaireEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:oam_questionnaire",
                event = "oam_questionnaire",
                overridenValue = "mba:sett:oam_questionnaire",
            )

            class OamEndQuestionnaireEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:oam_end_questionnaire",
                event = "oam_end_questionnaire",
                overridenValue = "mba:sett:oam_end_questionnaire",
            )

            class OamStartQuestionnaireEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:oam_start_questionnaire",
                event = "oam_start_questionnaire",
                overridenValue = "mba:sett:oam_start_questionnaire",
            )

            /**
             * overridenValue is empty for both edentifier events, unlike most events in this
             * group.
             */
            class TransactionsWithoutEdentifierEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:transactions_without_edentifier",
                event = "transactions_without_edentifier",
                overridenValue = "",
            )

            /**
             * event ends in "_success_message" while name ends in "_success". Here event is not
             * the last segment of name, so neither can be derived from the other.
             */
            class TransactionsWithoutEdentifierSuccessEvent : AnalyticsEvent(
                id = "mba:view",
                screenId = "sett",
                action = "view",
                name = "mba:sett:transactions_without_edentifier_success",
                event = "transactions_without_edentifier_success_message",
                overridenValue = "",
            )
        }
    }
}
