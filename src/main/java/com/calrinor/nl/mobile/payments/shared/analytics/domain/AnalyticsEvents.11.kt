package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event objects for the dashboard, card list, SDM, touch ID, popups, RDC banner, VBLD and QR flows.
object AnalyticsEvents {

    object TouchIdEvents {

        /**
         * View events use colons in eventLabel ("mba:biom:touchid_setting"), while the actions in
         * TouchIdActions use commas ("mba,biom,touchid_on"). QrEvents and CardList follow the same
         * split, so match the style of the group when adding an event.
         */
        object TouchIdViews {
            // @formatter:off
            class TouchIdActivationTermsView: AnalyticsEvent(eventType = "mba:view", eventCategory = "biom", eventAction = "view", eventName = "touchid_activation_terms", eventLabel = "mba:biom:touchid_activation_terms", screen = "mba:biom:touchid_activation_terms")
            class TouchIdAwarenessView: AnalyticsEvent(eventType = "mba:view", eventCategory = "biom", eventAction = "view", eventName = "touchid_awareness", eventLabel = "mba:biom:touchid_awareness", screen = "mba:biom:touchid_awareness")
            class TouchIdAwarenessConfirmationView: AnalyticsEvent(eventType = "mba:view", eventCategory = "biom", eventAction = "view", eventName = "touchid_awareness_confirmation", eventLabel = "mba:biom:touchid_awareness_confirmation", screen = "mba:biom:touchid_awareness_confirmation")
            /**
             * These three "off" views report screen "mba:biom:touchid_setting" rather than a
             * screen of their own. They count towards the settings screen, and only eventName
             * keeps them distinct.
             */
            class TouchIdOffBlockedView: AnalyticsEvent(eventType = "mba:view", eventCategory = "biom", eventAction = "view", eventName = "touchid_off_blocked", eventLabel = "mba:biom:touchid_off_blocked", screen = "mba:biom:touchid_setting")
            class TouchIdOffBlockedByGuardianView: AnalyticsEvent(eventType = "mba:view", eventCategory = "biom", eventAction = "view", eventName = "touchid_off_blocked_by_guardian", eventLabel = "mba:biom:touchid_off_blocked_by_guardian", screen = "mba:biom:touchid_setting")
            class TouchIdOffFingerprintChangeView: AnalyticsEvent(eventType = "mba:view", eventCategory = "biom", eventAction = "view", eventName = "touchid_off_fingerprintchange", eventLabel = "mba:biom:touchid_off_fingerprintchange", screen = "mba:biom:touchid_setting")
            class TouchIdSettingView: AnalyticsEvent(eventType = "mba:view", eventCategory = "biom", eventAction = "view", eventName = "touchid_setting", eventLabel = "mba:biom:touchid_setting", screen = "mba:biom:touchid_setting")
            // @formatter:on
        }

        /**
         * Every action here reports screen "mba:biom:touchid_setting", and that includes the yes
         * and no answers on the overlay.
         */
        object TouchIdActions {
            // @formatter:off
            class TouchIdOnClick: AnalyticsEvent(eventType = "mba:action", eventCategory = "biom", eventAction = "action", eventName = "touchid_on", eventLabel = "mba,biom,touchid_on", screen = "mba:biom:touchid_setting")
            class TouchIdOffClick: AnalyticsEvent(eventType = "mba:action", eventCategory = "biom", eventAction = "action", eventName = "touchid_off", eventLabel = "mba,biom,touchid_off", screen = "mba:biom:touchid_setting")
            class SaveTouchIdSettingClick: AnalyticsEvent(eventType = "mba:action", eventCategory = "biom", eventAction = "action", eventName = "save_touchid_setting", eventLabel = "mba,biom,save_touchid_setting", screen = "mba:biom:touchid_setting")
            class TouchIdOverlayYesClick: AnalyticsEvent(eventType = "mba:action", eventCategory = "biom", eventAction = "action", eventName = "touchid_overlay_yes", eventLabel = "mba,biom,touchid_overlay_yes", screen = "mba:biom:touchid_setting")
            class TouchIdOverlayNoClick: AnalyticsEvent(eventType = "mba:action", eventCategory = "biom", eventAction = "action", eventName = "touchid_overlay_no", eventLabel = "mba,biom,touchid_overlay_no", screen = "mba:biom:touchid_setting")
            // @formatter:on
        }
    }

    /**
     * Popup events pass an empty eventLabel. They are told apart only by eventName, eventAction
     * and screen.
     */
    object PopupEvents {
        /**
         * Each click here has the same eventName as its view in PopupViewEvents, for example
         * "drpopup_transactions". Only eventType and eventAction tell the click apart from the
         * view.
         */
        object PopupActions {
            // @formatter:off
            class DrPopupTransactionsClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "click", eventName = "drpopup_transactions", eventLabel = "", screen = "mba:comm:drpopup_transactions")
            class DrPopupSelfServiceClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "click", eventName = "drpopup_selfservice", eventLabel = "", screen = "mba:comm:drpopup_selfservice")
            class DrPopupAccountOverviewClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "click", eventName = "drpopup_account_overview", eventLabel = "", screen = "mba:comm:drpopup_account_overview")
            // @formatter:on
        }

        /**
         * A click-out reports the same screen as the primary click on that popup. It differs by
         * eventAction "clickout" and a "_secondary" suffix on eventName, so the two buttons of one
         * popup can be counted separately.
         */
        object PopupClickOutEvents {
            // @formatter:off
            class DrPopupTransactionsSecondaryClickOut : AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "clickout", eventName = "drpopup_transactions_secondary", eventLabel = "", screen = "mba:comm:drpopup_transactions")
            class DrPopupSelfServiceSecondaryClickOut : AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "clickout", eventName = "drpopup_selfservice_secondary", eventLabel = "", screen = "mba:comm:drpopup_selfservice")
            class DrPopupAccountOverviewSecondaryClickOut : AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "clickout", eventName = "drpopup_account_overview_secondary", eventLabel = "", screen = "mba:comm:drpopup_account_overview")
            // @formatter:on
        }

        /**
         * The arguments are named, so listing eventLabel before eventName changes nothing in the
         * event that is built.
         */
        object PopupDismissEvents {
            // @formatter:off
            class DismissTransactionsPopup: AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "dismiss", eventLabel = "", eventName = "drpopup_dismiss_transactions", screen = "mba:comm:drpopup_transactions")
            class DismissSelfServicePopup: AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "dismiss", eventLabel = "", eventName = "drpopup_dismiss_selfservice", screen = "mba:comm:drpopup_selfservice")
            class DismissAccountOverviewPopup: AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "dismiss", eventLabel = "", eventName = "drpopup_dismiss_account_overview", screen = "mba:comm:drpopup_account_overview")
            // @formatter:on
        }

        object PopupViewEvents {
            // @formatter:off
            class TransactionsPopupView: AnalyticsEvent(eventType = "mba:view", eventCategory = "MBpopup", eventAction = "view", eventLabel = "", eventName = "drpopup_transactions", screen = "mba:comm:drpopup_transactions")
            class SelfServicePopupView: AnalyticsEvent(eventType = "mba:view", eventCategory = "MBpopup", eventAction = "view", eventLabel = "", eventName = "drpopup_selfservice", screen = "mba:comm:drpopup_selfservice")
            class AccountOverviewPopupView: AnalyticsEvent(eventType = "mba:view", eventCategory = "MBpopup", eventAction = "view", eventLabel = "", eventName = "drpopup_account_overview", screen = "mba:comm:drpopup_account_overview")
            // @formatter:on
        }

        /**
         * Errors are sent with eventType "mba:action" and eventAction "error", not as views. The
         * screen of each one names the popup whose URL failed.
         */
        object PopupErrorEvents {
            // @formatter:off
            class MalformattedUrlAccountOverview: AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "error", eventLabel = "", eventName = "malformatted_url_account_overview", screen = "mba:comm:drpopup_account_overview")
            class MalformattedUrlSelfService: AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "error", eventLabel = "", eventName = "malformatted_url_selfservice", screen = "mba:comm:drpopup_selfservice")
            class MalformattedUrlTransactions: AnalyticsEvent(eventType = "mba:action", eventCategory = "MBpopup", eventAction = "error", eventLabel = "", eventName = "malformatted_url_transactions", screen = "mba:comm:drpopup_transactions")
            // @formatter:on
        }
    }

    object RdcBannerEvents {

        object RdcBannerViews {
            // @formatter:off
            class RdcBannerAccountOverviewView : AnalyticsEvent(eventType = "mba:view", eventCategory = "rdc_banner", eventAction = "view", eventName = "drbanner_account_overview", eventLabel = "", screen = "mba:comm:drbanner_account_overview")
            // @formatter:on
        }

        /**
         * RdcBannerClick uses the same eventName as RdcBannerAccountOverviewView. A tap and an
         * impression differ only in eventType ("mba:action" against "mba:view") and eventAction
         * ("click" against "view").
         */
        object RdcBannerActions {
            // @formatter:off
            class RdcBannerClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "rdc_banner", eventAction = "click", eventName = "drbanner_account_overview", eventLabel = "", screen = "mba:comm:drbanner_account_overview")
            // @formatter:on
        }

        object RdcBannerDismissEvents {
            // @formatter:off
            class RdcBannerDismiss : AnalyticsEvent(eventType = "mba:action", eventCategory = "rdc_banner", eventAction = "dismiss", eventLabel = "", eventName = "drbanner_dismiss_account_overview", screen = "mba:comm:drbanner_account_overview")
            // @formatter:on
        }

        object RdcBannerErrorEvents {
            // @formatter:off
            class RdcBannerRequestFail: AnalyticsEvent(eventType = "mba:action", eventCategory = "rdc_banner", eventAction = "error", eventLabel = "", eventName = "drbanner_request_fail_account_overview", screen = "mba:comm:drbanner_account_overview")
            /**
             * This eventName is exactly the same as
             * PopupErrorEvents.MalformattedUrlAccountOverview. Only eventCategory "rdc_banner" and
             * the drbanner screen tell the two apart, so reports that filter on eventName alone
             * will mix them.
             */
            class RdcBannerMalformattedUrl: AnalyticsEvent(eventType = "mba:action", eventCategory = "rdc_banner", eventAction = "error", eventLabel = "", eventName = "malformatted_url_account_overview", screen = "mba:comm:drbanner_account_overview")
            // @formatter:on
        }
    }

    object VbldEvents {
        object VbldActions {
            // @formatter:off
            class InformSignSuccessEvent : AnalyticsEvent(eventType = "mba:action", eventCategory = "vbld", eventAction = "action", eventName = "inform_sign_success", eventLabel = "mba,vbl device binding,inform_sign_success", screen = "mba:vbld:inform")
            // @formatter:on
        }
    }

    object QrEvents {
        /**
         * For each view, eventName, the last part of eventLabel and the last part of screen are
         * the same. For example, eventName "scanner" gives eventLabel and screen "mba:qr:scanner".
         */
        object QrViews {
            // @formatter:off
            class QrScannerView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "scanner", eventLabel = "mba:qr:scanner", screen = "mba:qr:scanner")
            class TikkieQrChangeableAmountView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "tikkieqr_changeable_amount", eventLabel = "mba:qr:tikkieqr_changeable_amount", screen = "mba:qr:tikkieqr_changeable_amount")
            class TikkieQrTechnicalErrorView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "tikkieqr_error_technical", eventLabel = "mba:qr:tikkieqr_error_technical", screen = "mba:qr:tikkieqr_error_technical")
            class IdealQrChangeableAmountView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "idealqr_changeable_amount", eventLabel = "mba:qr:idealqr_changeable_amount", screen = "mba:qr:idealqr_changeable_amount")
            class IdealQrExpiredView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "idealqr_error_expired", eventLabel = "mba:qr:idealqr_error_expired", screen = "mba:qr:idealqr_error_expired")
            class IdealQrInvalidView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "idealqr_error_invalid", eventLabel = "mba:qr:idealqr_error_invalid", screen = "mba:qr:idealqr_error_invalid")
            class IdealQrTechnicalErrorView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "idealqr_error_technical", eventLabel = "mba:qr:idealqr_error_technical", screen = "mba:qr:idealqr_error_technical")
            class QrSupportedPopupView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "supported_qr_popup", eventLabel = "mba:qr:supported_qr_popup", screen = "mba:qr:supported_qr_popup")
            class QrInvalidErrorView : AnalyticsEvent(eventType = "mba:view", eventCategory = "qr", eventAction = "view", eventName = "invalid_qr_error", eventLabel = "mba:qr:invalid_qr_error", screen = "mba:qr:invalid_qr_error")
            // @formatter:on
        }

        /**
         * Scan results and StartScanLoggedIn report screen "mba:qr:scanner". Proceed and cancel
         * report the changeable-amount screen of the same QR kind.
         */
        object QrActions {
            // @formatter:off
            class EmergencyCashQrScanned : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "emergencycash_qr_scanned", eventLabel = "mba,qr,emergencycash_qr_scanned", screen = "mba:qr:scanner")
            class BankQrScanned : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "calrinor_qr_scanned", eventLabel = "mba,qr,calrinor_qr_scanned", screen = "mba:qr:scanner")
            class IdealQrScanned : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "ideal_qr_scanned", eventLabel = "mba,qr,ideal_qr_scanned", screen = "mba:qr:scanner")
            class TikkieQrScanned : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "tikkie_qr_scanned", eventLabel = "mba,qr,tikkie_qr_scanned", screen = "mba:qr:scanner")
            class UnsupportedInvalidQrScanned : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "unsupported_invalid_qr_scanned", eventLabel = "mba,qr,unsupported_invalid_qr_scanned", screen = "mba:qr:scanner")
            class IdealQrChangeableAmountProceed : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "idealqr_changeable_amount_proceed", eventLabel = "mba,qr,idealqr_changeable_amount_proceed", screen = "mba:qr:idealqr_changeable_amount")
            class TikkieQrChangeableAmountProceed : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "tikkieqr_changeable_amount_proceed", eventLabel = "mba,qr,tikkieqr_changeable_amount_proceed", screen = "mba:qr:tikkieqr_changeable_amount")
            class IdealQrChangeableAmountCancel : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "idealqr_changeable_amount_cancel", eventLabel = "mba,qr,idealqr_changeable_amount_cancel", screen = "mba:qr:idealqr_changeable_amount")
            class TikkieQrChangeableAmountCancel : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "tikkieqr_changeable_amount_cancel", eventLabel = "mba,qr,tikkieqr_changeable_amount_cancel", screen = "mba:qr:tikkieqr_changeable_amount")
            class StartScanLoggedIn : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "start_scan_logged_in", eventLabel = "mba,qr,start_scan_logged_in", screen = "mba:qr:scanner")
            /**
             * Unlike the other scanner actions, this event and the next one send an empty
             * eventLabel.
             */
            class MoccaQrScanned : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "mocca_qr_scanned", eventLabel = "", screen = "mba:qr:scanner")
            class AaDeeplinkQrScanned : AnalyticsEvent(eventType = "mba:action", eventCategory = "qr", eventAction = "action", eventName = "aa_deeplink_qr_scanned", eventLabel = "", screen = "mba:qr:scanner")
            // @formatter:on
        }
    }

    object DashboardEvents {
        object DashboardActions {
            // @formatter:off
            class LogoutEvent : AnalyticsEvent(eventType = "mba:action", eventCategory = "dashboard", eventAction = "action", eventName = "logout", eventLabel = "mba,dashboard,logout", screen = "mba:dasb:logout")
            // @formatter:on
        }
    }

    object CardList {
        object CardListViews {
            // @formatter:off
            class CardListView : AnalyticsEvent(eventType = "mba:view", eventCategory = "bmai", eventAction = "view", eventName = "card_list", eventLabel = "mba:bmai:card_list", screen = "mba:bmai:card_list")
            class CardListDetailedMessageView : AnalyticsEvent(eventType = "mba:view", eventCategory = "bmai", eventAction = "view", eventName = "detailed_message_view", eventLabel = "mba:bmai:detailed message view", screen = "mba:bmai:detailed_message_view")
            class CardListErrorView : AnalyticsEvent(eventType = "mba:view", eventCategory = "bmai", eventAction = "view", eventName = "card_list_error", eventLabel = "mba:bmai:card_list_error", screen = "mba:bmai:card_list_error")
            class CardListDeeplinkView : AnalyticsEvent(eventType = "mba:view", eventCategory = "bmai", eventAction = "view", eventName = "deeplink_activated", eventLabel = "mba:bmai:card_list_deeplink", screen = "mba:bmai:card_list_deeplink")
            // @formatter:on
        }

        object CardListActions {
            // @formatter:off
            class CardClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "bmai", eventAction = "action", eventName = "card", eventLabel = "mba,bmai,card", screen = "mba:bmai:card_list")
            class DeleteCardClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "bmai", eventAction = "action", eventName = "delete_card", eventLabel = "mba,bmai,delete_card", screen = "mba:bmai:card_list")
            /**
             * This is the only card list action whose screen is "mba:bmai:bankmail_bell".
             */
            class BankMailBellClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "bmai", eventAction = "action", eventName = "open_bankmail_bell", eventLabel = "mba,bmai,open_bankmail_bell", screen = "mba:bmai:bankmail_bell")
            class TaskListTapClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "bmai", eventAction = "action", eventName = "mc_tapbar_tasklist", eventLabel = "mba,comm,mc_tapbar_tasklist", screen = "mba:bmai:card_list")
            class MessagesTapClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "bmai", eventAction = "action", eventName = "mc_tapbar_messages", eventLabel = "mba,comm,mc_tapbar_messages", screen = "mba:bmai:card_list")
            /**
             * This reports screen "mba:bmai:detailed_message_view", the same as
             * CardListDetailedMessageView, not the card list screen used by the other actions
             * here.
             */
            class SsoLinkClick : AnalyticsEvent(eventType = "mba:action", eventCategory = "bmai", eventAction = "action", eventName = "ssolink", eventLabel = "", screen = "mba:bmai:detailed_message_view")
            // @formatter:on
        }
    }

    /**
     * SDM events use the two-part screen "mba:sdm" and an empty eventLabel.
     */
    object SdmEvents {
        object SdmViews {
            // @formatter:off
            class SdmViewEvent : AnalyticsEvent(eventType = "mba:view", eventCategory = "sdm", eventAction = "view", eventName = "sdm_view", eventLabel = "", screen = "mba:sdm")
            // @formatter:on
        }

        object SdmActions {
            // @formatter:off
            class SdmOpenEvent : AnalyticsEvent(eventType = "mba:action", eventCategory = "sdm", eventAction = "action", eventName = "sdm_open", eventLabel = "", screen = "mba:sdm")
            // @formatter:on
        }
    }
}
