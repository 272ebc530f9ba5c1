package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics events and views for personal details, dashboard, IDIN, iDEAL,
// push notifications and settings.
object AnalyticsEvents {

    /**
     * Both events here use the same string for eventName and eventLabel, with the "dfc_pdr"
     * category, instead of the "mba:action" eventName the other groups share. Keep the two fields
     * equal when adding an event to this group.
     */
    object PersonalDetailsEvents {

        /**
         * Close and Confirm differ only in the suffix of eventName and eventLabel. Both report the
         * same screenName, so the label alone tells the user's choice apart.
         */
        object PersonalDetailsActions {

            /**
             * Occurs when the user has closed the screen for updating personal details.
             * The user has then chosen to not update the personal details.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                eventName = "dfc_pdr_close",
                category = "dfc_pdr",
                type = "click",
                screenName = "mba:personal_details",
                eventLabel = "dfc_pdr_close",
                eventAction = ""
            )

            /**
             * Occurs when the user has confirmed their personal details.
             * The user has then chosen to update the personal details.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                eventName = "dfc_pdr_confirm",
                category = "dfc_pdr",
                type = "click",
                screenName = "mba:personal_details",
                eventLabel = "dfc_pdr_confirm",
                eventAction = ""
            )
        }
    }

    /**
     * The only dashboard event is the logout action. Its screenName "mba:dasb:logout" names the
     * action, not the dashboard screen itself.
     */
    object DashboardEvents {

        /**
         * This follows the common action layout: eventName "mba:action", type "action", and an
         * eventAction made of "mba", the category and the label joined by commas.
         */
        object DashboardActions {

            /**
             *  Occurs when the user presses the 'Logout' button on the Dashboard.
             */
            class LogoutEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "dashboard",
                type = "action",
                screenName = "mba:dasb:logout",
                eventLabel = "logout",
                eventAction = "mba,dashboard,logout"
            )
        }
    }

    /**
     * Actions and views are split into two nested objects because they use different eventName and
     * type pairs. Actions use "mba:action" with "action", and views use "mba:view" with "view". A
     * new event goes in the object whose pair it carries.
     */
    object IdinEvents {

        /**
         * Several actions report screenName "mba:idin:summary" even when their documentation ties
         * them to a login view. The strings are literals and are not derived from the matching
         * view in IdinViews, so editing a view's screenName does not change any action.
         */
        object IdinActions {

            /**
             * Occurs after:
             *  the user has pressed the 'cancel' button
             */
            class IdinCancelEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:summary",
                eventLabel = "cancel ",
                eventAction = "mba,idin,cancel "
            )

            /**
             * Occurs after:
             *  the user has pressed the 'cancel' button in the optin view
             */
            class IdinOptinCancelEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:optin",
                eventLabel = "optin_cancel ",
                eventAction = "mba,idin,optin_cancel "
            )

            /**
             * Occurs after:
             *  the user has pressed the 'Login' button
             */
            class IdinLoginEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:login",
                eventLabel = "login",
                eventAction = "mba,idin,login"
            )

            /**
             * Occurs after:
             * the user has pressed the 'Continue' button selecting a phone number
             *
             *  OR
             *
             * the user has pressed the 'continue' button selecting an email address
             */
            class IdinSelectedDataEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:select",
                eventLabel = "selected_data",
                eventAction = "mba,idin,selected_data"
            )

            /**
             * Occurs after:
             *  the user has pressed the 'Continue' button without having made a selection
             *  in select_telephone_view
             *
             *  OR
             *
             *  the user has pressed the 'continue' button without having made a selection
             *  in select_email_view
             */
            class IdinSelectedNoneEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:select",
                eventLabel = "selected_none",
                eventAction = "mba,idin,selected_none"
            )

            /**
             * Occurs after:
             *  the user has pressed the 'continue' button after authenticate with
             *  the inserted banking credentials in login view
             */
            class IdinAcceptLoginEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:summary",
                eventLabel = "accept_login",
                eventAction = "mba,idin,accept_login"
            )

            /**
             * Occurs after:
             *  the user has accepted the identification
             */
            class IdinAcceptIdentifyEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:summary",
                eventLabel = "accept_identify",
                eventAction = "mba,idin,accept_identify"
            )

            /**
             * Occurs after:
             *  the user has pressed the 'continue' button after authenticate with
             *  the inserted banking credentials in login age check view
             */
            class IdinAcceptAgeCheckEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:summary",
                eventLabel = "accept_age_check",
                eventAction = "mba,idin,accept_age_check"
            )

            /**
             * Occurs after:
             *  the user has pressed the 'continue' button after authenticate with
             *  the inserted banking credentials in login document sign view
             */
            class IdinAcceptDocumentSignEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:summary",
                eventLabel = "accept_document_sign",
                eventAction = "mba,idin,accept_document_sign"
            )

            /**
             * Occurs after:
             *  the user has tapped on the 'open' button in the login view
             */
            class IdinOpenCancelEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:login",
                eventLabel = "open_cancel",
                eventAction = "mba,idin,open_cancel"
            )

            /**
             * Occurs when:
             *  the user has downloaded terms&conditions
             */
            class IdinTermsDownloadEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:optin",
                eventLabel = "termsandconditions_download",
                eventAction = "mba,idin,termsandconditions_download"
            )

            /**
             * Occurs after:
             *  the user has pressed the confirm button in optin view.
             */
            class IdinOptinAcceptedEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:optin",
                eventLabel = "optin_accepted",
                eventAction = "mba,idin,optin_accepted"
            )

            /**
             * Occurs after:
             *  the user has tapped on the 'not correct' button
             */
            class IdinDataNotCorrectEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idin",
                type = "action",
                screenName = "mba:idin:summary",
                eventLabel = "data_not_correct",
                eventAction = "mba,idin,data_not_correct"
            )
        }

        /**
         * Each view uses its screenName as eventAction, colon-separated. Its eventLabel is the
         * last segment of that name. For example, "mba:idin:optin" gives eventLabel "optin".
         */
        object IdinViews {

            /**
             * The user is presented with the summary screen.
             */
            class IdinSummaryView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:summary",
                eventLabel = "summary",
                eventAction = "mba:idin:summary"
            )

            /**
             * The user is presented with the select telephone screen.
             */
            class IdinSelectTelephoneView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:select_telephone",
                eventLabel = "select_telephone",
                eventAction = "mba:idin:select_telephone"
            )

            /**
             * The user is presented with the select email screen.
             */
            class IdinSelectEmailView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:select_email",
                eventLabel = "select_email",
                eventAction = "mba:idin:select_email"
            )

            /**
             * The user is presented with the iDIN login screen.
             */
            class IdinLoginLoginView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:login_login",
                eventLabel = "login_login",
                eventAction = "mba:idin:login_login"
            )

            /**
             * The user is presented with the iDIN age check screen.
             */
            class IdinLoginAgeCheckView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:login_age_check",
                eventLabel = "login_age_check",
                eventAction = "mba:idin:login_age_check"
            )

            /**
             * The user is presented with the iDIN document sign screen.
             */
            class IdinLoginDocumentSignView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:login_document_sign",
                eventLabel = "login_document_sign",
                eventAction = "mba:idin:login_document_sign"
            )

            /**
             * The user is presented with the iDIN login identification screen.
             */
            class IdinLoginIdentificationView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:login_identification",
                eventLabel = "login_identification",
                eventAction = "mba:idin:login_identification"
            )

            /**
             * The user is presented with the optin screen.
             */
            class IdinOptinView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:optin",
                eventLabel = "optin",
                eventAction = "mba:idin:optin"
            )

            /**
             * Occurs when:
             *  the user is presented with the Optin screen after downloading terms&conditions
             */
            class IdinTermsSignOptinView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idin",
                type = "view",
                screenName = "mba:idin:termsandconditions_signoptin",
                eventLabel = "termsandconditions_signoptin",
                eventAction = "mba:idin:termsandconditions_signoptin"
            )
        }
    }

    /**
     * The category is "idea" throughout, while some eventAction values spell the flow as "ideal
     * payment". The two strings are independent literals, so changing one does not change the
     * other.
     */
    object IdeaEvents {

        /**
         * Unlike the IDIN actions, the last three eventAction values here have more than three
         * comma-separated parts and contain spaces. For example, "mba,ideal payment,payment
         * summary,change account" has four parts. They do not repeat the category and label.
         */
        object IdeaActions {

            /**
             * Occurs after:
             *  the transaction has been accepted after authenticating
             */
            class IdeaAuthenticateSignEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idea",
                type = "action",
                screenName = "mba:idea:authenticate_sign",
                eventLabel = "authenticate_sign",
                eventAction = "mba,idea,authenticate_sign"
            )

            /**
             * Occurs after:
             *
             * The payment to the merchant has been completed
             */
            class IdeaCompletePaymentEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idea",
                type = "action",
                screenName = "mba:idea:payment_confirmation",
                eventLabel = "complete_payment_to_merchant",
                eventAction = "mba,idea,complete_payment_to_merchant"
            )

            /**
             * Occurs after:
             *
             * The user has selected to cancel the payment
             */
            class IdeaCancelEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idea",
                type = "action",
                screenName = "mba:idea:payment summary",
                eventLabel = "cancel",
                eventAction = "mba,ideal payment,cancel"
            )

            /**
             * Occurs after:
             *
             * The user has selected change account option
             */
            class IdeaChangeAccountEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idea",
                type = "action",
                screenName = "mba:idea:payment_summary",
                eventLabel = "change_account",
                eventAction = "mba,ideal payment,payment summary,change account"
            )

            /**
             * Occurs after:
             *
             * The user has selected the receive receipt option
             */
            class IdeaReceiveReceiptEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "idea",
                type = "action",
                screenName = "mba:idea:payment_summary",
                eventLabel = "receive_receipt",
                eventAction = "mba,ideal payment,payment summary,receive receipt"
            )
        }

        /**
         * In these views, eventLabel and screenName use underscores, while eventAction uses spaces
         * in the last segment. For example, "payment_summary" in the screen name becomes "payment
         * summary" in eventAction. Each field is a separate literal, so a rename has to touch each
         * one.
         */
        object IdeaViews {

            /**
             * View displayed for iDeal payment when confirmations needs to be done
             */
            class IdeaAuthenticateSignView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idea",
                type = "view",
                screenName = "mba:idea:authenticate_sign",
                eventLabel = "authenticate_sign",
                eventAction = "mba:idea:authenticate_sign"
            )

            /**
             * The user is presented with the payment summary screen.
             */
            class IdeaPaymentSummaryView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idea",
                type = "view",
                screenName = "mba:idea:payment_summary",
                eventLabel = "payment_summary",
                eventAction = "mba:idea:payment summary"
            )

            /**
             * The user is presented with the choose edentifier screen.
             */
            class IdeaChooseEdentifierView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idea",
                type = "view",
                screenName = "mba:idea:choose_edentifier",
                eventLabel = "choose_edentifier",
                eventAction = "mba:idea:choose edentifier"
            )

            /**
             * The user is presented with the payment confirmation screen.
             */
            class IdeaPaymentConfirmationView : AnalyticsEvent(
                eventName = "mba:view",
                category = "idea",
                type = "view",
                screenName = "mba:idea:payment_confirmation",
                eventLabel = "payment_confirmation",
                eventAction = "mba:idea:payment confirmation"
            )
        }
    }

    /**
     * All push events keep eventName "mba:action" and report screenName "mba:sett:notifications".
     * This holds even for notifications received outside that screen. The type field is what
     * separates errors, refreshes and responses.
     */
    object PushEvents {

        /**
         * Every event here has type "error". Registration failures and row-data failures each come
         * in four variants: client, network, business error and server error. The not-shown events
         * cover mismatch, invalid payload and decryption. Adding a failure kind to one family does
         * not add it to the other.
         */
        object PushErrorEvents {

            /**
             * Occurs when:
             * the push registration fails because the device is not eligible
             */
            class PushRegistrationFailIneligibleEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "registration_fail_ineligible",
                eventAction = "mba,push,registration_fail_ineligible"
            )

            /**
             * Occurs when:
             * something unintended happens on the client-side (app side)
             */
            class PushRegistrationFailClientEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "registration_fail_client",
                eventAction = "mba,push,registration_fail_client"
            )

            /**
             * Occurs when:
             * something unintended happens on the network-side
             */
            class PushRegistrationFailNetworkEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "registration_fail_network",
                eventAction = "mba,push,registration_fail_network"
            )

            /**
             * Occurs when:
             * the push registration fails with a business error
             */
            class PushRegistrationFailBusinessErrorEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "registration_fail_business_error",
                eventAction = "mba,push,registration_fail_business_error"
            )

            /**
             * Occurs when:
             * the push registration fails with a server error
             */
            class PushRegistrationFailServerErrorEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "registration_fail_server_error",
                eventAction = "mba,push,registration_fail_server_error"
            )

            /**
             * Occurs when:
             * something unintended happens on the client-side (app side)
             */
            class PushRowDataFailClientEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "row_data_fail_client",
                eventAction = "mba,push,row_data_fail_client"
            )

            /**
             * Occurs when:
             * something unintended happens on the network-side
             */
            class PushRowDataFailNetworkEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "row_data_fail_network",
                eventAction = "mba,push,row_data_fail_network"
            )

            /**
             * Occurs when:
             * retrieving the row data fails with a business error
             */
            class PushRowDataFailBusinessErrorEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "row_data_fail_business_error",
                eventAction = "mba,push,row_data_fail_business_error"
            )

            /**
             * Occurs when:
             * retrieving the row data fails with a server error
             */
            class PushRowDataFailServerErrorEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "row_data_fail_server_error",
                eventAction = "mba,push,row_data_fail_server_error"
            )

            /**
             * Occurs when:
             * a push-notification is not shown because of a mismatch
             */
            class PushNotShownBcMismatchEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "not_shown_bc_mismatch",
                eventAction = "mba,push,not_shown_bc_mismatch"
            )

            /**
             * Occurs when:
             * a push-notification is not shown because its payload is invalid
             */
            class PushNotShownInvalidPayloadEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "not_shown_invalid_payload",
                eventAction = "mba,push,not_shown_invalid_payload"
            )

            /**
             * Occurs when:
             * the push-notification data could not be decrypted
             */
            class PushNotShownDecryptionEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "error",
                screenName = "mba:sett:notifications",
                eventLabel = "not_shown_decryption",
                eventAction = "mba,push,not_shown_decryption"
            )
        }

        /**
         * This group alone uses type "refresh", which marks key renewal apart from registration
         * failures. Its eventAction does not follow the "mba,push,<label>" form the other push
         * events use.
         */
        object PushRefreshEvents {

            /**
             * Occurs when:
             * the application refreshes its push encryption-key
             */
            class PushRegistrationEncryptionKeyEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "refresh",
                screenName = "mba:sett:notifications",
                eventLabel = "registration_encryption_key",
                eventAction = ""
            )
        }

        /**
         * These events use type "response". PushReceivedEvent is reported on receipt.
         * PushNotShownAppForegroundEvent applies only to a valid notification that arrives while
         * the app is in the foreground. Invalid or undecryptable payloads are reported through
         * PushErrorEvents instead.
         */
        object PushResponseEvents {

            /**
             * Occurs when:
             * the app receives a push-notification
             */
            class PushReceivedEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "response",
                screenName = "mba:sett:notifications",
                eventLabel = "received",
                eventAction = "mba,push,received"
            )

            /**
             * Occurs when:
             * the app receives a valid push-notification while being in the foreground
             */
            class PushNotShownAppForegroundEvent : AnalyticsEvent(
                eventName = "mba:action",
                category = "push",
                type = "response",
                screenName = "mba:sett:notifications",
                eventLabel = "not_shown_app_foreground",
                eventAction = "mba,push,not_shown_app_foreground"
            )
        }
    }

    /**
     * This object holds no events. Notification-settings failures are reported through PushEvents
     * with screenName "mba:sett:notifications", not from here.
     */
    object SettingsEvents

}
