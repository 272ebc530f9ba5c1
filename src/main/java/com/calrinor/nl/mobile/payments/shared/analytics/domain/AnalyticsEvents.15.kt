package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics events for personal details, placeholder pages, SDM, vbld, tooltips,
// dashboard, savings withdrawal and settings.
object AnalyticsEvents {
    /**
     * Every event is a subclass with no constructor parameters, so each one always sends the same
     * fixed strings. The order is always the same: a kind ("mba:action" or "mba:view"), a section
     * key, an interaction ("action", "view" or "click"), a page path, an event name, and then a
     * comma-joined list. The list repeats the event name, so renaming an event means editing both
     * strings. For example, "mba,sett,save_settings" is "mba" plus the section "sett" plus the
     * name "save_settings".
     */
    object SettingsEvents {
        object SettingsActions {
            // Account Details
            class SaveSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:accounts", "save_settings", "mba,sett,save_settings")
            /**
             * Adding and revoking a credit card share the path "mba:sett:edit_account_overview".
             * SaveSettingsEvent under the same heading uses "mba:sett:accounts".
             */
            class AddCreditCardEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:edit_account_overview", "add_credit_card", "mba,sett,add_credit_card")
            class RevokeCreditCardEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:edit_account_overview", "revoke_credit_card", "mba,sett,revoke_credit_card")

            // Debit Cards Block and Reissue
            class DebitCardsBlockNowEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_block", "debitcards_block_now", "mba,sett,debitcards_block_now")
            class DebitCardsReissueCostApprovedEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_settings", "debit_cards_reissue_cost_approved", "mba,sett,debit_cards_reissue_cost_approved")
            class DebitCardsRequestReissueEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_settings", "debit_cards_after_block_request_reissue_card", "mba,sett,debit_cards_after_block_request_reissue_card")
            /**
             * The three reissue reasons share one page path, and only the event name tells them
             * apart.
             */
            class ReissueReasonLossEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_reissue_reason", "debit_cards_reissue_reason_loss", "mba,sett,debit_cards_reissue_reason_loss")
            class ReissueReasonBrokenEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_reissue_reason", "debit_cards_reissue_reason_broken", "mba,sett,debit_cards_reissue_reason_broken")
            class ReissueReasonEatenEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_reissue_reason", "debit_cards_reissue_reason_eaten", "mba,sett,debit_cards_reissue_reason_eaten")

            // Address Change
            class OfficialAddressChangeEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:address_change_start", "address_change_official_address", "mba,sett,address_change_official_address")
            class PostalAddressChangeEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:address_change_start", "address_change_postal_address", "mba,sett,address_change_postal_address")
            class AddPostalAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:address_change_start", "address_change_start_add_postal_address", "mba,sett,address_change_start_add_postal_address")
            class ChangeForeignAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:change_address", "change_foreign_address", "mba,sett,change_foreign_address")
            class ChangePostbusAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "", "change_address_postbus", "mba,sett,change_address_postbus ")

            // Update Address
            class UpdatePostalAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:review_address", "update_postal_address", "mba,sett,update_postal_address")
            /**
             * This passes an empty comma list, as do both multiple-address events, the
             * registered-device delete events and the transactions-without-edentifier events.
             * Whatever the base class does with an empty list applies to all of them alike.
             */
            class SkipMultipleAddressesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:change_multiple_addresses", "skip_change_multiple_addresses", "")
            class ContinueMultipleAddressesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:change_multiple_addresses", "continue_change_multiple_addresses", "")
            class UpdateAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:review_postal_address", "update_address", "mba,sett,update_address")

            // Debit Cards Reissue
            class DebitCardsReissueAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:address_change_start", "debit_cards_reissue_address_change", "mba,sett,debit_cards_reissue_change_address")

            // Payment Alert Settings
            class BalanceAlertOnEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "balance_alert_on", "mba,sett,balance_alert_on")
            class BalanceAlertOffEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "balance_alert_off", "mba,sett,balance_alert_off")
            class DebitAlertOnEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "debit_alert_on", "mba,sett,debit_alert_on")
            class DebitAlertOffEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "debit_alert_off", "mba,sett,debit_alert_off")
            class CreditAlertOnEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "credit_alert_on", "mba,sett,credit_alert_on")
            class CreditAlertOffEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "credit_alert_off", "mba,sett,credit_alert_off")
            class SavePaymentAlertSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "save_payment_alert_settings_for_account", "mba,sett,save_payment_alert_settings_for_account")
            class OpenPaymentAlertSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:notifications", "open_payment_alert_settings_for_account", "mba,sett,open_payment_alert_settings_for_account")

            // MULB Settings
            class MulbOpenOtherBankEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:mulb_select_bankoffering", "mulb_open_other_bank", "mba,sett,mulb_open_other_bank")
            class MulbPrivacyAcceptEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:mulb_privacystatement", "mulb_privacystatement_accept", "mba,sett,mulb_privacystatement_accept")
            class MulbPrivacyDeclineEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:mulb_privacystatement", "mulb_privacystatement_decline", "mba,sett,mulb_privacystatement_decline")
            class MulbOptOutEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:mulb_manage", "mulb_optout", "mba,sett,mulb_optout")

            // Push Notifications
            class PushNotificationOnEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:notifications", "push_notification_switch_on", "mba,sett,push_notification_switch_on")
            class PushNotificationOffEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:notifications", "push_notification_switch_off", "mba,sett,push_notification_switch_off")
            class OpenDevicePushSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:device_push_settings_disabled", "open_device_push_settings", "mba,sett,open_device_push_settings")

            // Debit Cards Navigation
            class ManageDebitCardsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_settings ", "manage_debit_cards", "mba,sett,manage_debit_cards")
            class DebitCardsBlockEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_overview", "debit_cards_block", "mba,sett,debit_cards_block")
            class DebitCardsUnblockEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_overview", "debit_cards_unblock", "mba,sett,debit_cards_unblock")
            class DebitCardsReissueEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_overview", "debit_cards_reissue", "mba,sett,debit_cards_reissue")

            // Main Menu and Registered Devices
            class MyProfileEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "my_profile", "mba,sett,my_profile")
            class PersonalDetailsSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "personal_details", "mba,sett,personal_details")
            class CommunicationPreferencesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "communication_preferences", "mba,sett,communication_preferences")
            class DebitCardsWearablesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "debitcards_wearables", "mba,sett,debitcards_wearables")
            class PaymentsWithoutEdentifierEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "payments_without_edentifier", "mba,sett,payments_without_edentifier")
            class AddressbookEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "addressbook", "mba,sett,addressbook")
            class AccountsOverviewEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "accounts_overview", "mba,sett,accounts_overview")
            class MultibankingEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "multibanking", "mba,sett,multibanking")
            class YearStatementEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "year_statement", "mba,sett,year_statement")
            class BiometricEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "biometric", "mba,sett,biometric")
            /**
             * The event name is "pin_5_code", not the class name, so search reports by this
             * string.
             */
            class PinCodeEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "pin_5_code", "mba,sett,pin_5_code")
            /**
             * The delete events on the registered-devices page pass an empty comma list.
             * RegisteredDevicesEvent, sent from the main menu, passes a full one.
             */
            class RegisteredDeviceDeleteEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:registered_devices", "registered_device_delete", "")
            class RegisteredDevicesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "registered_devices", "mba,sett,registered_devices")
            class RegisteredDevicesDeleteYesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:registered_devices", "registered_devices_delete_confirmation_logout_yes", "")
            class RegisteredDevicesDeleteNoEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:registered_devices", "registered_devices_delete_confirmation_logout_no", "")
            class PushNotificationsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "push_notifications", "mba,sett,push_notifications")
            class NewCardNumberEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "new_card_number", "mba,sett,new_card_number")
            class ScreenshotsSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "screenshots_settings", "mba,sett,screenshots_settings")

            // OAM
            class OamEntrypointEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "oam_entrypoint", "mba,sett,oam_entrypoint")
            class OamCreateAppointmentEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_create_appointment", "mba,sett,oam_create_appointment")
            class OamChangeAppointmentEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_change_appointment", "mba,sett,oam_change_appointment")
            class OamPrepAppointmentEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_prep_appointment", "mba,sett,oam_prep_appointment")
            class OamEnterAppointmentEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_enter_appointment", "mba,sett,oam_enter_appointment")
            class OamGetDirectionsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_get_directions", "mba,sett,oam_get_directions")
            class OamAddCalendarEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_add_calendar", "mba,sett,oam_add_calendar")
            class OamQuestionnaireAnswerEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_questionnaire", "oam_questionnaire_answer", "mba,sett,oam_questionnaire_answer")
            class OamEndQuestionnaireEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_end_questionnaire", "oam_end_questionnaire_answer", "mba,sett,oam_end_questionnaire_answer")
            class OamStartQuestionnaireEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_start_questionnaire", "oam_start_questionnaire_button", "mba,sett,oam_start_questionnaire_button")
            class OamRetryLoadingEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_retry_loading", "mba,sett,oam_retry_loading")
            /**
             * This sits under the OAM heading, but its page path is "mba:sett:main_menu", the same
             * as the main-menu events.
             */
            class LanguageEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "language", "mba,sett,language")

            // Transactions
            class TransactionsWithoutEdentifierIncreaseEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:transactions_without_edentifier", "transactions_without_edentifier_increase", "")
            class TransactionsWithoutEdentifierDecreaseEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:transactions_without_edentifier", "transactions_without_edentifier_decrease", "")
            class TransactionsWithoutEdentifierSaveEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:transactions_without_edentifier", "transactions_without_edentifier_save", "")
        }
    }

    /**
     * The nested objects here only group the event classes; they hold no state or behaviour of
     * their own.
     */
    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            /**
             * The page path segment is "mpay" under the section "pay". Both withdrawal events
             * share the page path "mba:mpay:form", so only the event name tells them apart.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent("mba:action", "pay", "action", "mba:mpay:form", "savingswithdrawal_alert", "mba,pay,savingswithdrawal_alert")
            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent("mba:action", "pay", "action", "mba:mpay:form", "savingswithdrawal_alert_body", "mba,pay,savingswithdrawal_alert_body")
        }
    }

    object DashboardEvents {
        object DashboardActions {
            /**
             * The section key here is "dashboard", but the page path uses "dasb". The path segment
             * therefore cannot be derived from the section key, so copy the existing strings as
             * they are.
             */
            class LogoutEvent : AnalyticsEvent("mba:action", "dashboard", "action", "mba:dasb:logout", "logout", "mba,dashboard,logout")
        }
    }

    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * In this scheme the first value equals the event name instead of "mba:action", the
             * interaction is "click", and the page path has no section segment. Keep both
             * personal-details events consistent with each other rather than with the "mba:"
             * events.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent("dfc_pdr_confirm", "dfc_pdr", "click", "mba:personal_details", "dfc_pdr_confirm", "")
            class PersonalDetailsCloseEvent : AnalyticsEvent("dfc_pdr_close", "dfc_pdr", "click", "mba:personal_details", "dfc_pdr_close", "")
        }
    }

    object TooltipEvents {
        object TooltipViewEvents {
            /**
             * The tooltip view and dismiss events share the section "tool" and the path
             * "mba:tool". Only the kind, the interaction and the name separate them.
             */
            class TooltipViewEvent : AnalyticsEvent("mba:view", "tool", "view", "mba:tool", "tooltip_view", "")
        }

        object TooltipActionEvents {
            class TooltipDismissEvent : AnalyticsEvent("mba:action", "tool", "action", "mba:tool", "tooltip_dismiss", "")
        }
    }

    object VbldEvents {
        object VbldActions {
            /**
             * The middle entry of the comma list is not the section key "vbld", so this list
             * cannot be built from the other arguments.
             */
            class InformSignSuccessEvent : AnalyticsEvent("mba:action", "vbld", "action", "mba:vbld:inform", "inform_sign_success", "mba,vbl device binding,inform_sign_success")
        }
    }

    object SdmEvents {
        object SdmViews {
            /**
             * The SDM view and open events share the section "sdm" and the path "mba:sdm", and
             * both pass an empty comma list.
             */
            class SdmViewEvent : AnalyticsEvent("mba:view", "sdm", "view", "mba:sdm", "sdm_view", "")
        }
        object SdmActions {
            class SdmOpenEvent : AnalyticsEvent("mba:action", "sdm", "action", "mba:sdm", "sdm_open", "")
        }
    }

    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * The placeholder view event has a full comma list, while the click event passes an
             * empty one. The two also use different page paths.
             */
            class PlaceHolderViewEvent : AnalyticsEvent("mba:view", "idnv", "view", "mba:idnv:place_holder_page_view", "place_holder_page_view", "mba,idnv,place_holder_page_view")
        }

        object PlaceHolderActions {
            class PlaceHolderClickEvent : AnalyticsEvent("mba:action", "idnv", "action", "mba:idnv:place_holder_click", "place_holder_click", "")
        }
    }
}
