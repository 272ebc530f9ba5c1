package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Nested event groups for payment profiles, the profile, in-app signing, the registration flow
// and the task list, each with its analytics event definitions.
class AnalyticsEvents {
    /**
     * Every event class takes no constructor arguments, so every instance of a class carries the
     * same fixed strings. Renaming a Kotlin class leaves the strings it passes unchanged.
     */
    object Profile {

        object ProfileView {
            /**
             * The arguments follow the same order throughout this file: the kind ("mba:view" or
             * "mba:action"), a section code, "view" or "action" matching the kind, a page path,
             * the event name, and a sixth string that is often empty.
             */
            class PublicBetaButtonVisibleEvent : AnalyticsEvent(
                "mba:view",
                "profile",
                "view",
                "mba:sett:main_menu",
                "public_beta_button_visible",
                ""
            )
        }

        object JoinPublicBetaActions {
            class JoinPublicBetaEvent : AnalyticsEvent(
                "mba:action",
                "profile",
                "action",
                "mba:sett:main_menu",
                "join_public_beta",
                ""
            )
        }

    }

    /**
     * Registration events all use the section code "regi". Their page paths are "mba:regi:"
     * followed by the screen name.
     */
    object RegistrationFlowEvents {

        object RegistrationFlowViews {

            /**
             * Only the first two registration views repeat the page path as the sixth value. The
             * later ones pass an empty string there.
             */
            class ExistingIdView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:existing_id",
                "existing_id",
                "mba:regi:existing_id"
            )

            class SelectEdentifierView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:select_edentifier",
                "select_edentifier",
                "mba:regi:select_edentifier"
            )

            class EnterResponseCodeView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:enter_response_code",
                "enter_response_code",
                ""
            )

            class ChoosePin5FirstView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:choose_pin5_first",
                "choose_pin5_first",
                ""
            )

            class ChoosePin5SecondView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:choose_pin5_second",
                "choose_pin5_second",
                ""
            )

            class SetDailyLimitView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:set_daily_limit",
                "set_daily_limit",
                ""
            )

            class FinalResponseCodeView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:final_response_code",
                "final_response_code",
                ""
            )

            class YourProfileView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:your_profile",
                "your_profile",
                ""
            )
        }

        object RegistrationFlowActions {

            /**
             * Here the sixth value is comma-separated ("mba,regi,..."). The views above use colons
             * in that position.
             */
            class NoExistingIdAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:existing_id",
                "no_existing_id",
                "mba,regi,no_existing_id"
            )

            /**
             * Shares the fifth value "existing_id" with ExistingIdView. The two differ only in the
             * "mba:action"/"action" versus "mba:view"/"view" values.
             */
            class ExistingIdAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:existing_id",
                "existing_id",
                "mba,regi,existing_id"
            )

            class SelectEdentifierNextAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:select_edentifier",
                "select_edentifier_next",
                ""
            )

            class EnterResponseCodeNextAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:enter_response_code",
                "enter_response_code_next",
                ""
            )

            class EnterResponseCodeWrongAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:enter_response_code",
                "enter_response_code_wrong",
                ""
            )

            class SetDailyLimitNextAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:set_daily_limit",
                "set_daily_limit_next",
                ""
            )

            class FinalResponseCodeSendAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:final_response_code",
                "final_response_code_send",
                ""
            )

            class FinalResponseCodeWrongAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:final_response_code",
                "final_response_code_wrong",
                ""
            )

            class YourProfileReadyAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:your_profile",
                "your_profile_ready",
                ""
            )
        }
    }

    /**
     * Task list events use "tasklist" as the section code, but "mba:tali:" as the prefix of their
     * page paths.
     */
    object TaskListEvents {
        // Action
        object TaskListActionEvents {
            class SignedSignItemTypesEvent : AnalyticsEvent(
                "mba:action",
                "tasklist",
                "action",
                "mba:tali:signed_sign_item_types",
                "signed_sign_item_types",
                "mba,tasklist,signed sign item types"
            )

            class TaskDetailsEvent : AnalyticsEvent(
                "mba:action",
                "tasklist",
                "action",
                "mba:tali:task_details",
                "task_details",
                "mba,tasklist,task details",
            )
        }
    }

    /**
     * Beheer overview events use the section code "beho". Their sixth values spell the section out
     * as "beheer overview".
     */
    object BeheerOverviewEvents {
        object PaymentProfileViewEvents {
            class ManageAddressBookView : AnalyticsEvent(
                "mba:view",
                "beho",
                "view",
                "mba:beho:manage_address_book",
                "manage_address_book",
                "mba:beho:manage address book"
            )
        }

        object PaymentProfileActionEvents {
            /**
             * Temporary and permanent payment profile actions each have their own page path and
             * event name. They are told apart by those strings, not by a parameter.
             */
            class PaymentProfileTemporaryAction : AnalyticsEvent(
                "mba:action",
                "beho",
                "action",
                "mba:beho:payment_profile_temporary",
                "payment_profile_temporary",
                "mba,beheer overview,payment profile temporary"
            )

            class PaymentProfilePermanentAction : AnalyticsEvent(
                "mba:action",
                "beho",
                "action",
                "mba:beho:payment_profile_permanent",
                "payment_profile_permanent",
                "mba,beheer overview,payment profile permanent"
            )
        }
    }

    /**
     * Signing events use "in_app_signing" as both the section code and the page path segment.
     */
    object SigningEvents {
        object SigningViewEvents {
            class SignItemOverviewView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:sign_item_overview",
                "sign_item_overview",
                ""
            )

            class ErrorSignItemNotAvailableView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:error_screen_sign_item_not_available",
                "error_screen_sign_item_not_available",
                ""
            )

            class ErrorSignItemNotSupportedView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:error_screen_sign_item_not_supported",
                "error_screen_sign_item_not_supported",
                ""
            )

            class SigningScreenView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:signing_screen",
                "signing_screen",
                ""
            )

            class ConfirmationScreenView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:confirmation_screen",
                "confirmation_screen",
                ""
            )
        }

        /**
         * The first four actions all share the sign item overview page path. Only the fifth value
         * tells them apart.
         */
        object SigningActionEvents {
            class ExpandCosignersAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:sign_item_overview",
                "expand_cosigners",
                ""
            )

            class CollapseCosignersAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:sign_item_overview",
                "collapse_cosigners",
                ""
            )

            class DownloadDocumentAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:sign_item_overview",
                "download_document",
                ""
            )

            class SendOrderAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:sign_item_overview",
                "send_order",
                ""
            )

            /**
             * The only event in this file whose fourth value is empty. Every other event passes a
             * "mba:<section>:<screen>" path there, while this one names no screen.
             */
            class CancelSigningAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "",
                "cancel_signing",
                ""
            )

            class SuccessfulSigningAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:signing_screen",
                "successful_signing",
                ""
            )

            class WrongIdentificationCodeAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:signing_screen",
                "wrong_identification_code",
                ""
            )

            class CloseConfirmationScreenAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:confirmation_screen",
                "close_confirmation_screen",
                ""
            )
        }
    }
}
