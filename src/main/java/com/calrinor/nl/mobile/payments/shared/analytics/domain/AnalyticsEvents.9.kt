package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Personal details tracking events: their view, error, add, edit, save, action,
// tap and dismiss groups.
object AnalyticsEvents {

    /**
     * Every event below uses category "personal_details". View events use action "mba:view" and
     * all others use "mba:action", with type telling the groups apart.
     */
    object PersonalDetailsTracking {
        
        /**
         * View events within the personal details flow.
         */
        object ViewEvents {
            /**
             * The trailing "" is passed by position after named arguments. Kotlin accepts that
             * only when each named argument sits in its own declared slot, so reordering these
             * five names in any event here stops it compiling. Each event is a class, so every
             * tracking call builds a fresh instance with the same fixed values.
             */
            class PersonalDetailsView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:personal_details",
                label = "personal_details",
                ""
            )

            /**
             * Shares name "mba:telephone_number" with TelephoneConfirmationView and SaveTelephone,
             * so only the label separates the number screen from its confirmation.
             */
            class TelephoneNumberScreenView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:telephone_number",
                label = "telephone_number_screen",
                ""
            )

            class TelephoneConfirmationView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:telephone_number",
                label = "confirmation_telephone",
                ""
            )

            class ErrorPageView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:personal_details_error_page",
                label = "personal_details_error_page",
                ""
            )

            class IdvThankYouView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:personal_details:idv_thank_you_page",
                label = "idv_thank_you_page",
                ""
            )

            /**
             * Same name as PersonalDetailsView; the label "approval" is the only value that
             * differs.
             */
            class ApprovalView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:personal_details",
                label = "approval",
                ""
            )

            class EmailScreenView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:email",
                label = "email_screen",
                ""
            )

            /**
             * Shares name "mba:email" with EmailScreenView and SaveEmail, so the label separates
             * them.
             */
            class EmailConfirmationView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:email",
                label = "confirmation_email",
                ""
            )

            /**
             * ApprovalSummaryDismiss reuses this exact name and label, so the view and the
             * dismissal differ only in action and type.
             */
            class ApprovalSummaryView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:approval_summary",
                label = "approval_summary",
                ""
            )

            class ApprovalConfirmedView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:approval_confirmed",
                label = "approval_confirmed",
                ""
            )

            class ApprovalFailedView : AnalyticsEvent(
                action = "mba:view",
                category = "personal_details",
                type = "view",
                name = "mba:approval_failed",
                label = "approval_failed",
                ""
            )
        }

        /**
         * Error events for personal details screens.
         */
        object ErrorEvents {
            /**
             * Errors are sent with action "mba:action" and type "error", not as views. All three
             * share one name, so the label alone identifies which field failed.
             */
            class TelephoneErrorMessage : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "error",
                name = "mba:personal_details",
                label = "telephone_error_message",
                ""
            )

            class PersonalDataErrorMessage : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "error",
                name = "mba:personal_details",
                label = "personal_data_error_message",
                ""
            )

            class EmailErrorMessage : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "error",
                name = "mba:personal_details",
                label = "email_error_message",
                ""
            )
        }

        /**
         * Add events for personal details.
         */
        object AddEvents {
            /**
             * AddTelephoneNumber and EditTelephoneNumber carry the same label, as do the email and
             * tax_details pairs. Only type "add" versus "edit" tells them apart.
             */
            class AddTelephoneNumber : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "add",
                name = "mba:personal_details",
                label = "telephone_number",
                ""
            )

            class AddEmail : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "add",
                name = "mba:personal_details",
                label = "email",
                ""
            )

            class AddTaxDetails : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "add",
                name = "mba:personal_details",
                label = "tax_details",
                ""
            )
        }

        /**
         * Edit events for personal details.
         */
        object EditEvents {
            /**
             * Labels here overlap AddEvents for telephone_number, email and tax_details, so type
             * "edit" must stay distinct from "add".
             */
            class EditTelephoneNumber : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "edit",
                name = "mba:personal_details",
                label = "telephone_number",
                ""
            )

            class EditEmail : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "edit",
                name = "mba:personal_details",
                label = "email",
                ""
            )

            class EditAddress : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "edit",
                name = "mba:personal_details",
                label = "address",
                ""
            )

            class EditPersonalData : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "edit",
                name = "mba:personal_details",
                label = "personal_data",
                ""
            )

            class EditTaxDetails : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "edit",
                name = "mba:personal_details",
                label = "tax_details",
                ""
            )

            class EditPreferredName : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "edit",
                name = "mba:personal_details",
                label = "preferred_name",
                ""
            )
        }

        /**
         * Save events for personal details.
         */
        object SaveEvents {
            /**
             * Unlike the add and edit events, save events use the screen name rather than
             * "mba:personal_details".
             */
            class SaveTelephone : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "save",
                name = "mba:telephone_number",
                label = "save_telephone",
                ""
            )

            class SaveEmail : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "save",
                name = "mba:email",
                label = "save_email",
                ""
            )
        }

        /**
         * IDV-related action events.
         */
        object IdvActionEvents {
            /**
             * Name matches IdvThankYouView, tying the close tap to that page. Type is "action"
             * rather than "tap".
             */
            class IdvThankYouCloseButton : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "action",
                name = "mba:personal_details:idv_thank_you_page",
                label = "idv_thank_you_close_button",
                ""
            )
        }

        /**
         * Tap events for personal details.
         */
        object TapEvents {
            class ApprovalCta : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "tap",
                name = "mba:personal_details",
                label = "approval_cta",
                ""
            )

            class ApprovalMoreInformation : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "tap",
                name = "mba:personal_details",
                label = "approval_more_information",
                ""
            )

            /**
             * These two taps share name "mba:approval_summary" with ApprovalSummaryView, while
             * ApprovalCta and ApprovalMoreInformation use "mba:personal_details".
             */
            class ApprovalSummaryConfirm : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "tap",
                name = "mba:approval_summary",
                label = "approval_summary_confirm",
                ""
            )

            class ApprovalSummaryChangeDetails : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "tap",
                name = "mba:approval_summary",
                label = "approval_summary_change_details",
                ""
            )
        }

        /**
         * Dismiss events for personal details.
         */
        object DismissEvents {
            /**
             * Action "mba:action" and type "dismiss" are the only values separating this from
             * ApprovalSummaryView.
             */
            class ApprovalSummaryDismiss : AnalyticsEvent(
                action = "mba:action",
                category = "personal_details",
                type = "dismiss",
                name = "mba:approval_summary",
                label = "approval_summary",
                ""
            )
        }
    }

}
