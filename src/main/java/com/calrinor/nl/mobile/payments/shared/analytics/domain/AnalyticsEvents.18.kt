package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event definitions grouped by feature: personal details, placeholder, VBLD, dashboard,
// TALI, info, login, savings withdrawal and payments. Each event is a fixed AnalyticsEvent.
@Suppress("LongMethod", "LargeClass")
object AnalyticsEvents {

    /**
     * Every event in this file is a class with no body, so each construction yields a new instance
     * carrying the same fixed six values. Nothing is read at runtime, and changing a string
     * changes what every caller reports. Nested objects only group the classes by feature and by
     * view or action.
     */
    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * This group breaks the pattern used elsewhere. eventType is "click" rather than
             * "action", and event repeats actionName instead of a shared "mba:action" value. A
             * query that filters on event "mba:action" or eventType "action" will not match these
             * two events.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                event = "dfc_pdr_confirm",
                page = "dfc_pdr",
                eventType = "click",
                category = "mba:personal_details",
                actionName = "dfc_pdr_confirm",
                label = ""
            )
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                event = "dfc_pdr_close",
                page = "dfc_pdr",
                eventType = "click",
                category = "mba:personal_details",
                actionName = "dfc_pdr_close",
                label = ""
            )
        }
    }

    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * This view event uses a comma label, "mba,idnv,...", while the Tali, Info and QR
             * login views repeat their category with colons. Consumers reading labels must accept
             * both forms.
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                event = "mba:view",
                page = "idnv",
                eventType = "view",
                category = "mba:idnv:place_holder_page_view",
                actionName = "place_holder_page_view",
                label = "mba,idnv,place_holder_page_view"
            )
        }

        /**
         * Action events outside PersonalDetailsEvents pair event "mba:action" with eventType
         * "action". Views pair "mba:view" with "view". Keep the pair matched when adding a class.
         */
        object PlaceHolderActions {
            class PlaceHolderClickEvent : AnalyticsEvent(
                event = "mba:action",
                page = "idnv",
                eventType = "action",
                category = "mba:idnv:place_holder_click",
                actionName = "place_holder_click",
                label = ""
            )
        }
    }

    object VbldEvents {
        object VbldActions {
            /**
             * The label's middle segment contains spaces and is not the page code "vbld". Any
             * consumer that matches the label's second comma part against page will not find a
             * match.
             */
            class InformSignSuccessEvent : AnalyticsEvent(
                event = "mba:action",
                page = "vbld",
                eventType = "action",
                category = "mba:vbld:inform",
                actionName = "inform_sign_success",
                label = "mba,vbl device binding,inform_sign_success"
            )
        }
    }

    object DashboardEvents {
        object DashboardActions {
            /**
             * Category uses the prefix "mba:dasb" while page and label use "dashboard". Filters on
             * category must use the "mba:dasb" form to find this event.
             */
            class LogoutEvent : AnalyticsEvent(
                event = "mba:action",
                page = "dashboard",
                eventType = "action",
                category = "mba:dasb:logout",
                actionName = "logout",
                label = "mba,dashboard,logout"
            )
        }
    }

    object TaliEvents {
        object TaliViews {
            /**
             * The label repeats the category in colon form. Changing one without the other leaves
             * the pair inconsistent with TaliOverviewViewEvent.
             */
            class TaliViewEvent : AnalyticsEvent(
                event = "mba:view",
                page = "tali",
                eventType = "view",
                category = "mba:tali",
                actionName = "tali",
                label = "mba:tali"
            )

            /**
             * Overview nests under "mba:tali", so category prefix filters on "mba:tali" include it
             * along with TaliViewEvent.
             */
            class TaliOverviewViewEvent : AnalyticsEvent(
                event = "mba:view",
                page = "tali",
                eventType = "view",
                category = "mba:tali:overview",
                actionName = "overview",
                label = "mba:tali:overview"
            )
        }
    }

    object InfoEvents {
        object InfoViews {
            class InfoPageViewEvent : AnalyticsEvent(
                event = "mba:view",
                page = "info",
                eventType = "view",
                category = "mba:info",
                actionName = "info",
                label = "mba:info"
            )

            /**
             * Category nests under "mba:info", so a prefix filter on "mba:info" returns this view
             * together with the info page view and the close action.
             */
            class ContactView : AnalyticsEvent(
                event = "mba:view",
                page = "info",
                eventType = "view",
                category = "mba:info:contact",
                actionName = "contact",
                label = "mba:info:contact"
            )
        }

        object InfoActions {
            /**
             * Shares category "mba:info" with InfoPageViewEvent. The close tap is separated from
             * the page view by event, eventType and actionName.
             */
            class InfoCloseButtonAction() : AnalyticsEvent(
                event = "mba:action",
                page = "info",
                eventType = "action",
                category = "mba:info",
                actionName = "close_button",
                label = "mba,info,close_button"
            )
        }
    }

    object LoginEvents {
        object LoginViews {
            /**
             * Most login views leave label empty. The QR scan and signing screen views instead
             * repeat their category as the label.
             */
            class LoginPrimaryView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:primary",
                actionName = "primary",
                label = ""
            )

            class LoginSecondaryDirectLoginView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_direct_login",
                actionName = "secondary_direct_login",
                label = ""
            )

            class LoginSecondaryDirectSigningView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_direct_signing",
                actionName = "secondary_direct_signing",
                label = ""
            )

            class LoginSecondaryMoccaView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_mocca",
                actionName = "secondary_mocca",
                label = ""
            )

            class LoginSecondaryDebitCardsView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_debit_cards",
                actionName = "secondary_debit_cards",
                label = ""
            )

            class LoginSecondaryOamView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_oam",
                actionName = "secondary_oam",
                label = ""
            )

            class LoginSecondaryOamCreateAppointmentView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_oam_create_appointment",
                actionName = "secondary_oam_create_appointment",
                label = ""
            )

            class LoginSecondaryChangeAddressView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_change_address",
                actionName = "secondary_change_address",
                label = ""
            )

            class LoginSecondaryMultibankingEnrollmentView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_multibanking_enrollment",
                actionName = "secondary_multibanking_enrollment",
                label = ""
            )

            class LoginSecondaryMultibankingReceiveConsentView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_multibanking_receive_consent",
                actionName = "secondary_multibanking_receive_consent",
                label = ""
            )

            class LoginSecondaryGiveConsentExternalPartyView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_give_consent_external_party",
                actionName = "secondary_give_consent_external_party",
                label = ""
            )

            class LoginSecondaryGripEnrollmentView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:secondary_grip_enrollment",
                actionName = "secondary_grip_enrollment",
                label = ""
            )

            /**
             * The error views follow the "mba:login:error_<reason>" category pattern, with
             * actionName equal to the category's last segment and an empty label.
             */
            class LoginErrorNoProfilesView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:error_no_profiles",
                actionName = "error_no_profiles",
                label = ""
            )

            class LoginErrorDeviceNotBoundView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:error_device_not_bound",
                actionName = "error_device_not_bound",
                label = ""
            )

            class LoginErrorGenericView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:error_generic",
                actionName = "error_generic",
                label = ""
            )

            class LoginErrorView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:error_",
                actionName = "error_",
                label = ""
            )

            /**
             * Label equals category for all four QR and signing views. Keep them in step when
             * renaming.
             */
            class LoginScanQrView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:scan_qr",
                actionName = "scan_qr",
                label = "mba:login:scan_qr"
            )

            class LoginScanQrOkView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:scan_qr_ok",
                actionName = "scan_qr_ok",
                label = "mba:login:scan_qr_ok"
            )

            class LoginScanQrTimeOutView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:scan_qr_time_out",
                actionName = "scan_qr_time_out",
                label = "mba:login:scan_qr_time_out"
            )

            class LoginSigningScreenView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:signing_screen",
                actionName = "signing_screen",
                label = "mba:login:signing_screen"
            )

            /**
             * Reports under category "mba:login:primary", the same as LoginPrimaryView, so the
             * badge view and the primary view differ only in actionName. Changing this category
             * moves the badge out of the primary login grouping.
             */
            class LoginPrifiBadgeView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:primary",
                actionName = "prifi_badge",
                label = ""
            )

            class LoginEditProfilesView : AnalyticsEvent(
                event = "mba:view",
                page = "login",
                eventType = "view",
                category = "mba:login:edit_profiles",
                actionName = "edit_profiles",
                label = ""
            )
        }

        /**
         * Each click reports under the category of the screen it happens on. For example, the QR
         * scanner start, profile picture and segmentation taps all use "mba:login:primary".
         */
        object LoginClicks {
            class LoginStartQrScannerClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:primary",
                actionName = "start_qr_scanner",
                label = ""
            )

            class LoginSuccessfulLoginClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "",
                actionName = "succesful_login",
                label = ""
            )

            class LoginQrScannedCancelClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:qr_scanner",
                actionName = "qr_scanned_cancel",
                label = "mba,login,qr_scanned_cancel"
            )

            class LoginScanQrContinueClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:scan_qr",
                actionName = "scan_qr_continue",
                label = "mba,login,scan_qr_continue"
            )

            /**
             * Shares category "mba:login:scan_qr_ok" and actionName "scan_qr_ok" with
             * LoginScanQrOkView. Only event and eventType ("mba:action"/"action" against
             * "mba:view"/"view") tell a tap on the OK screen apart from showing that screen, so
             * keep those two fields paired when editing either class.
             */
            class LoginScanQrOkClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:scan_qr_ok",
                actionName = "scan_qr_ok",
                label = "mba,login,scan_qr_ok"
            )

            class LoginScanQrTimeOutNewQrClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:scan_qr_time-out",
                actionName = "scan_qr_time_out_new_qr",
                label = "mba,login,scan_qr_time_out_new_qr"
            )

            class LoginCancelSigningYesClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:signing_screen",
                actionName = "cancel_signing_yes",
                label = "mba,login,cancel_signing_yes"
            )

            class LoginCancelSigningNoClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:signing_screen",
                actionName = "cancel_signing_no",
                label = "mba,login,cancel_signing_no"
            )

            class LoginWrongIdentificationCodeClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:wrong_identification_code",
                actionName = "wrong_identification_code",
                label = ""
            )

            /**
             * Unlike the other signing screen actions, this label uses the colon form
             * "mba:login:successful_signing" rather than the comma path.
             */
            class LoginSuccessfulSigningClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:signing_screen",
                actionName = "successful_signing",
                label = "mba:login:successful_signing"
            )

            class LoginPrifiClickProfilePictureClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:primary",
                actionName = "prifi_click_profile_picture",
                label = ""
            )

            /**
             * The label holds the fixed value "minor_background_picture" instead of a comma path.
             * It is the only login event whose label is neither empty nor a path, so tools that
             * split labels on commas get a single part here.
             */
            class LoginSegmentationClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:primary",
                actionName = "segmentation",
                label = "minor_background_picture"
            )

            class LoginClickProfilePictureClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:primary",
                actionName = "click_profile_picture",
                label = ""
            )

            /**
             * Wallpaper and edit profile links are filed under "mba:login:manage_profiles". Delete
             * and add actions below use "mba:login:edit_profiles", so the two groups of profile
             * actions report under different categories.
             */
            class LoginChangeWallpaperClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:manage_profiles",
                actionName = "change_login_wallpaper",
                label = ""
            )

            class LoginLinkEditProfileClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:manage_profiles",
                actionName = "link_edit_profile",
                label = ""
            )

            class LoginDeleteProfileClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:edit_profiles",
                actionName = "delete_profile",
                label = ""
            )

            class LoginAddExtraProfileClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:edit_profiles",
                actionName = "add_extra_profile",
                label = ""
            )

            class LoginDeleteProfileDenyClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:edit_profiles",
                actionName = "delete_profile_deny",
                label = ""
            )

            class LoginDeleteProfileConfirmClick : AnalyticsEvent(
                event = "mba:action",
                page = "login",
                eventType = "action",
                category = "mba:login:edit_profiles",
                actionName = "delete_profile_confirm",
                label = ""
            )
        }
    }

    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {

            /**
             * These events use page "pay" and the label prefix "mba,pay", yet their category
             * "mba:mpay:form" is the same one ActionEvents.MpayAction uses with page "mpay". The
             * groups therefore share a category but not a page value.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                event = "mba:action",
                page = "pay",
                eventType = "action",
                category = "mba:mpay:form",
                actionName = "savingswithdrawal_alert",
                label = "mba,pay,savingswithdrawal_alert"
            )

            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                event = "mba:action",
                page = "pay",
                eventType = "action",
                category = "mba:mpay:form",
                actionName = "savingswithdrawal_alert_body",
                label = "mba,pay,savingswithdrawal_alert_body"
            )
        }
    }

    object ActionEvents {
        object MpayAction {
            class AccountSwitcherDismissClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:account_switcher",
                actionName = "account_switcher_dismiss",
                label = "mba,mpay,account_switcher_dismiss"
            )

            /**
             * Opening the switcher is reported under the form category "mba:mpay:form". Dismiss
             * and the select events use "mba:mpay:account_switcher". The category follows the
             * screen the tap happens on, not the switcher itself.
             */
            class AccountSwitcherOpenClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:form",
                actionName = "account_switcher_open",
                label = "mba,mpay,account_switcher_open"
            )

            /**
             * The same account and other account selections share every field except actionName
             * and label. Keep those two distinct, or the two choices collapse into one count.
             */
            class AccountSwitcherSelectSameAccountClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:account_switcher",
                actionName = "account_switcher_select_sameaccount",
                label = "mba,mpay,account_switcher_select_sameaccount"
            )

            class AccountSwitcherSelectOtherAccountClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:account_switcher",
                actionName = "account_switcher_select_otheraccount",
                label = "mba,mpay,account_switcher_select_otheraccount"
            )

            /**
             * Like AccountSwitcherOpenClick, opening is filed under "mba:mpay:form", while the
             * selection events below use "mba:mpay:profile_switcher".
             */
            class ProfileSwitcherOpenClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:form",
                actionName = "profile_switcher_open",
                label = "mba,mpay,profile_switcher_open"
            )

            class ProfileSwitcherSelectSameAccountClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:profile_switcher",
                actionName = "profile_switcher_select_sameaccount",
                label = "mba,mpay,profile_switcher_select_sameaccount"
            )

            class ProfileSwitcherSelectOtherAccountClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:profile_switcher",
                actionName = "profile_switcher_select_otheraccount",
                label = "mba,mpay,profile_switcher_select_otheraccount,"
            )

            /**
             * Sent with page "mpay", but its category sits under
             * "mba:prod:savings_account_detail". Reports grouped by category place it with that
             * screen rather than with the mpay form.
             */
            class StartAutWithdrawClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:prod:savings_account_detail",
                actionName = "start_aut_withdraw",
                label = "mba,mpay,start_aut_withdraw"
            )

            /**
             * All scheduler varying amounts actions share category
             * "mba:mpay:scheduler_varying_amounts". Saving with and without a change differ only
             * in actionName and label.
             */
            class VaryingAmountsBackClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:scheduler_varying_amounts",
                actionName = "varying_amounts_back",
                label = "mba,mpay,varying_amounts_back"
            )

            class VaryingAmountsSaveChangeClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:scheduler_varying_amounts",
                actionName = "varying_amounts_save_change",
                label = "mba,mpay,varying_amounts_save_change"
            )

            class VaryingAmountsSaveNoChangeClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:scheduler_varying_amounts",
                actionName = "varying_amounts_save_nochange",
                label = "mba,mpay,varying_amounts_save_nochange"
            )

            /**
             * Both send actions on the multiple summary screen share a category. Sending one
             * versus all is told apart only by actionName and label.
             */
            class PaymentSummarySendClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:payment_summary_multiple",
                actionName = "payment_summary_send",
                label = "mba,mpay,payment_summary_send"
            )

            class PaymentSummarySendAllClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:payment_summary_multiple",
                actionName = "payment_summary_send_all",
                label = "mba,mpay,payment_summary_send_all"
            )

            /**
             * Uses category "mba:mpay:payment_summary", while the two send events above use
             * "mba:mpay:payment_summary_multiple". Only the category separates the single summary
             * from the multiple one.
             */
            class PaymentSummarySendMonthlyExceptionClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:payment_summary",
                actionName = "payment_summary_send_monthly_exception",
                label = "mba,mpay,payment_summary_send_monthly_exception"
            )

            class MonthlyExceptionsSaveClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:scheduler_monthly_exceptions",
                actionName = "monthly_exceptions_save",
                label = "mba,mpay,monthly_exceptions_save"
            )

            /**
             * Events fired from the back dialog carry their own category,
             * "mba:mpay:monthly_exceptions_back_dialog". MonthlyExceptionsBackClick, which leaves
             * the scheduler screen directly, keeps the scheduler category.
             */
            class MonthlyExceptionsBackDialogSaveClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:monthly_exceptions_back_dialog",
                actionName = "monthly_exceptions_back_dialog_save",
                label = "mba,mpay,monthly_exceptions_back_dialog_save"
            )

            class MonthlyExceptionsBackDialogNosaveClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:monthly_exceptions_back_dialog",
                actionName = "monthly_exceptions_back_dialog_nosave",
                label = "mba,mpay,monthly_exceptions_back_dialog_nosave"
            )

            class MonthlyExceptionsBackClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:scheduler_monthly_exceptions",
                actionName = "monthly_exceptions_back",
                label = "mba,mpay,monthly_exceptions_back"
            )

            /**
             * Picking from the autofill list on the form reports under "mba:mpay:form".
             * AddressbookSelectSearchresultClick, which is fired from the address book screen,
             * uses "mba:mpay:addressbook".
             */
            class SelectFromAutofillAddressbookClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:form",
                actionName = "select_from_autofill_addressbook",
                label = "mba,mpay,select_from_autofill_addressbook",
            )

            class AddressbookSelectSearchresultClick : AnalyticsEvent(
                event = "mba:action",
                page = "mpay",
                eventType = "action",
                category = "mba:mpay:addressbook",
                actionName = "addressbook_select_searchresult",
                label = "mba,mpay,addressbook_select_searchresult"
            )
        }
    }
}
