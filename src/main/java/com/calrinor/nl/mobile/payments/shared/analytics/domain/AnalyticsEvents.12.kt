package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event definitions, grouped by feature into view and action events.
object AnalyticsEvents {

    // --- Personal Details feature group ---
    object PersonalDetailsEvents {
        /**
         * Each event is a class, so every tracking call builds a fresh instance; the enclosing
         * objects only group names. The six strings are passed by position, so swapping two of
         * them still compiles and must be checked against sibling entries.
         */
        object PersonalDetailsActions {
            /**
             * These two differ from the other groups: the first value repeats the fifth, the third
             * is "click", and the fourth names the screen without a feature segment.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent("dfc_pdr_close", "dfc_pdr", "click", "mba:personal_details", "dfc_pdr_close", "")
            class PersonalDetailsConfirmEvent : AnalyticsEvent("dfc_pdr_confirm", "dfc_pdr", "click", "mba:personal_details", "dfc_pdr_confirm", "")
        }
    }

    // --- Place Holder feature group ---
    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * Here the sixth value is the fourth split on colons and rejoined with commas:
             * "mba:idnv:place_holder_page_view" becomes "mba,idnv,place_holder_page_view".
             */
            class PlaceHolderViewEvent : AnalyticsEvent("mba:view", "idnv", "view", "mba:idnv:place_holder_page_view", "place_holder_page_view", "mba,idnv,place_holder_page_view")
        }

        object PlaceHolderActions {
            class PlaceHolderClickEvent : AnalyticsEvent("mba:action", "idnv", "action", "mba:idnv:place_holder_click", "place_holder_click", "")
        }
    }

    // --- Dashboard feature group ---
    object DashboardEvents {
        object DashboardActions {
            /**
             * The sixth value is built from the second value, "dashboard", not from the "dasb"
             * segment of the fourth.
             */
            class LogoutEvent : AnalyticsEvent("mba:action", "dashboard", "action", "mba:dasb:logout", "logout", "mba,dashboard,logout")
        }
    }

    // --- Info feature group ---
    object InfoEvents {
        object InfoViews {
            /**
             * Both views give a sixth value equal to the fourth, colons kept, while the close
             * action below joins with commas. Copy the form used by the entry being matched.
             */
            class ContactView : AnalyticsEvent("mba:view", "info", "view", "mba:info:contact", "contact", "mba:info:contact")
            class InfoPageViewEvent : AnalyticsEvent("mba:view", "info", "view", "mba:info", "info", "mba:info")
        }

        object InfoActions {
            class InfoCloseButtonAction : AnalyticsEvent("mba:action", "info", "action", "mba:info", "close_button", "mba,info,close_button")
        }
    }

    // --- Compatibility feature group ---
    object CompatibilityEvents {
        object CompatibilityDialogViews {
            class CompatibilityDialogViewEvent : AnalyticsEvent("mba:view", "compatibility", "view", "mba:compatibility", "dialog", "")
        }

        object CompatibilityDialogActions {
            /**
             * In this group the third value names the user's choice ("dismiss", "update", "open")
             * instead of the generic "action" used elsewhere. The view and the dismiss action
             * share the fifth value "dialog".
             */
            class CompatibilityDismissEvent : AnalyticsEvent("mba:action", "compatibility", "dismiss", "mba:compatibility", "dialog", "")
        }

        object CompatibilityUpdateActions {
            class CompatibilityVersionUpdateEvent : AnalyticsEvent("mba:action", "compatibility", "update", "mba:compatibility", "version", "")
        }

        object CompatibilityOpenActions {
            class CompatibilityMoreInfoEvent : AnalyticsEvent("mba:action", "compatibility", "open", "mba:compatibility", "more_info", "")
        }
    }

    // --- Tooltip feature group ---
    object TooltipEvents {
        object TooltipViewEvents {
            class TooltipViewEvent : AnalyticsEvent("mba:view", "tool", "view", "mba:tool", "tooltip_view", "")
        }

        object TooltipActionEvents {
            class TooltipDismissEvent : AnalyticsEvent("mba:action", "tool", "action", "mba:tool", "tooltip_dismiss", "")
        }
    }

    // --- Registration feature group ---
    object RegistrationEvents {
        object RegistrationViews {
            /**
             * Every registration view has "mba:registration:" plus its fifth value as the fourth
             * value, and an empty sixth value.
             */
            class IdvAddAccountNumberViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_add_account_number", "idv_add_account_number", "")
            class IdvAddCardNumberViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_add_card_number", "idv_add_card_number", "")
            class IdvIdentificationOptionsViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_identification_options", "idv_identification_options", "")
            class IdvIdentificationPrivacyViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_identification_privacy", "idv_identification_privacy", "")
            class IdvIdentificationPrivacyErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_identification_privacy_error", "idv_identification_privacy_error", "")
            class IdvCameraScanInstructionsFrontViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_camera_scan_instructions_front", "idv_camera_scan_instructions_front", "")
            class IdvCameraScanErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_camera_scan_error", "idv_camera_scan_error", "")
            class IdvCameraScanInstructionsBackViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_camera_scan_instructions_back", "idv_camera_scan_instructions_back", "")
            class IdvNfcScanInstructionsViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_nfc_scan_instructions", "idv_nfc_scan_instructions", "")
            class IdvSelfieInstructionsViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_selfie_instructions", "idv_selfie_instructions", "")
            class IdvTakeSelfieErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_take_selfie_error", "idv_take_selfie_error", "")
            class IdvSetDailyLimitViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_set_daily_limit", "idv_set_daily_limit", "")
            class IdvSetDailyLimitInfoViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_set_daily_limit_info", "idv_set_daily_limit_info", "")
            class IdvSetDailyLimitInfoErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_set_daily_limit_info_error", "idv_set_daily_limit_info_error", "")
            class IdvEnableBiometricsViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_enable_biometrics", "idv_enable_biometrics", "")
            class IdvEnableBiometricsErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_enable_biometrics_error", "idv_enable_biometrics_error", "")
            class IdvChooseIdentificationCodeViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_choose_identification_code", "idv_choose_identification_code", "")
            /**
             * The tracked strings end in "_and_sign" although the class name does not, so look
             * events up by their string values rather than by class name.
             */
            class IdvConfirmIdentificationCodeViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_confirm_identification_code_and_sign", "idv_confirm_identification_code_and_sign", "")
            class IdvSigningErrorNetworkViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_signing_error_network", "idv_signing_error_network", "")
            class IdvSigningErrorFailedStartOverViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_signing_error_failed_start_over", "idv_signing_error_failed_start_over", "")
            class IdvSigningErrorSessionExpiredViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_signing_error_session_expired", "idv_signing_error_session_expired", "")
        }

        object RegistrationActions {
            /**
             * Each action reuses the fourth value of the view event for the screen it happens on,
             * and its fifth value adds a suffix to that screen name. For example,
             * "idv_add_account_number" becomes "idv_add_account_number_confirm".
             */
            class IdvAddAccountNumberConfirmEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_add_account_number", "idv_add_account_number_confirm", "")
            class IdvAddCardNumberConfirmEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_add_card_number", "idv_add_card_number_confirm", "")
            class IdvSelectIdEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_options", "idv_identification_select_id", "")
            class IdvSelectEdentifierEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_options", "idv_identification_select_edentifier", "")
            class IdvConfirmIdEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_options", "idv_identification_confirm_id", "")
            class IdvOpenPrivacyStatementEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_privacy", "idv_identification_open_privacy_statement", "")
            class IdvGivePrivacyConsentEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_privacy", "idv_identification_give_privacy_consent", "")
            class IdvPrivacyChooseEdentifierEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_privacy", "idv_identification_privacy_choose_edentifier", "")
            class IdvSetDailyLimitConfirmEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_set_daily_limit", "idv_set_daily_limit_confirm", "")
            class IdvSetDailyLimitOpenInfoEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_set_daily_limit", "idv_set_daily_limit_open_info", "")
            class IdvEnableBiometricsConfirmEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_enable_biometrics", "idv_enable_biometrics_confirm", "")
            class IdvEnableBiometricsDenyEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_enable_biometrics", "idv_enable_biometrics_deny", "")
            class IdvSigningSuccessfulEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_confirm_identification_code_and_sign", "idv_signing_successful", "")
        }
    }

    // --- Accounts feature group ---
    object AccountsEvents {
        object AccountsOverviewActions {
            /**
             * The sixth values in this group do not follow one pattern; some use spaces and some
             * use underscores. Copy them exactly as given rather than deriving them from the other
             * values.
             */
            class TransferButtonClickEvent : AnalyticsEvent("mba:action", "acco", "action", "mba:acco:accounts_overview", "transfer_button", "mba,acco,transfer_button")
            class AccountsOverviewCopyIbanEvent : AnalyticsEvent("mba:action", "acco", "action", "mba:acco:accounts_overview", "accounts_overview_copy_iban", "mba,accounts overview,accounts overview_copy iban")
            class MulbConsentExpiredEvent : AnalyticsEvent("mba:action", "acco", "action", "mba:acco:accounts_overview", "mulb_consent_expired", "mba,accounts overview,mulb_consent_expired")
            class AccountsOverviewEmptyViewSettingsEvent : AnalyticsEvent("mba:action", "acco", "action", "mba:acco:accounts_overview", "accounts_overview_empty_view_settings", "mba,accounts_overview,empty_view_settings")
        }

        object AccountsOverviewViews {
            /**
             * Views and actions in this group all share the fourth value
             * "mba:acco:accounts_overview", so only the fifth value tells them apart.
             */
            class AccountsOverviewViewEvent : AnalyticsEvent("mba:view", "acco", "view", "mba:acco:accounts_overview", "accounts_overview", "mba:acco:accounts overview")
            class AccountsOverviewEmptyViewEvent : AnalyticsEvent("mba:view", "acco", "view", "mba:acco:accounts_overview", "accounts_overview_empty_view", "mba,accounts_overview,empty_view")
            class AccountsOverviewErrorViewEvent : AnalyticsEvent("mba:view", "acco", "view", "mba:acco:accounts_overview", "accounts_overview_error_view", "mba,accounts_overview,error_view")
        }
    }

}
