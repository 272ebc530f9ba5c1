package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Nested event classes for SDM, savings withdrawal, profile, task list and MPAY payment actions.
object AnalyticsEvents {
    ///////////////////////////////////////////////////////////////
    // SDM
    ///////////////////////////////////////////////////////////////
    object SdmEvents {
        object SdmViews {
            /**
             * The first and third values go in pairs: "mba:view" with "view", and "mba:action"
             * with "action". Every event in this file keeps that pairing. The sixth value is empty
             * for all SDM and profile events.
             */
            class SdmViewEvent : AnalyticsEvent("mba:view", "sdm", "view", "mba:sdm", "sdm_view", "")
        }

        object SdmActions {
            /**
             * This shares the second and fourth values with the SDM view event. Only the kind pair
             * and the fifth value tell the two apart.
             */
            class SdmOpenEvent : AnalyticsEvent(
                "mba:action",
                "sdm",
                "action",
                "mba:sdm",
                "sdm_open",
                "",
            )
        }
    }

    ///////////////////////////////////////////////////////////////
    // SAVINGS WITHDRAWAL
    ///////////////////////////////////////////////////////////////
    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            /**
             * The second value here is "pay" while the fourth sits under "mba:mpay". The sixth
             * value follows the second, not the fourth: "mba," + "pay" + "," +
             * "savingswithdrawal_alert". Changing the second value means changing the sixth to
             * match.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                "mba:action",
                "pay",
                "action",
                "mba:mpay:form",
                "savingswithdrawal_alert",
                "mba,pay,savingswithdrawal_alert",
            )

            /**
             * This differs from the alert event only by the "_body" suffix in the fifth and sixth
             * values.
             */
            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                "mba:action",
                "pay",
                "action",
                "mba:mpay:form",
                "savingswithdrawal_alert_body",
                "mba,pay,savingswithdrawal_alert_body",
            )
        }
    }

    object Profile {
        object JoinPublicBetaActions {
            /**
             * Both profile events share the fourth value "mba:sett:main_menu". They differ in the
             * kind pair and the fifth value.
             */
            class JoinPublicBetaEvent : AnalyticsEvent(
                "mba:action",
                "profile",
                "action",
                "mba:sett:main_menu",
                "join_public_beta",
                "",
            )
        }

        object ProfileView {
            class PublicBetaButtonVisibleEvent : AnalyticsEvent(
                "mba:view",
                "profile",
                "view",
                "mba:sett:main_menu",
                "public_beta_button_visible",
                "",
            )
        }
    }

    object TaskListEvents {
        object TaskListActionEvents {
            /**
             * In the task list events the sixth value spells the fifth with spaces in place of
             * underscores. For example, "signed_sign_item_types" becomes "mba,tasklist,signed sign
             * item types". Every other group keeps the underscores, so joining the fifth value
             * as-is would not reproduce these strings.
             */
            class SignedSignItemTypesEvent : AnalyticsEvent(
                "mba:action",
                "tasklist",
                "action",
                "mba:tali:signed_sign_item_types",
                "signed_sign_item_types",
                "mba,tasklist,signed sign item types",
            )

            /**
             * The fourth value is "mba:tali:" followed by the fifth value, the same rule as the
             * event above.
             */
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

    ///////////////////////////////////////////////////////////////
    // ACTION EVENTS
    ///////////////////////////////////////////////////////////////
    object ActionEvents {
        /**
         * Every event in this group has the second value "mpay" and a sixth value built as
         * "mba,mpay," plus the fifth. For example, NameIbanTypoEvent gives
         * "mba,mpay,name_iban_typo". A new event here only needs its fourth and fifth values
         * chosen.
         */
        object MpayAction {
            /**
             * Each event is a class rather than an object, so each use builds a new instance
             * carrying the same fixed values.
             */
            class PendingPaymentDeleteBottomdialogOkEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:pending_payment_delete_bottomdialog",
                "pending_payment_delete_bottomdialog_ok",
                "mba,mpay,pending_payment_delete_bottomdialog_ok",
            )

            /**
             * The fifth value is the last segment of the fourth with "_ok" added:
             * "standing_order_delete_bottomdialog" + "_ok". The pending and scheduled delete
             * dialog events follow the same rule.
             */
            class StandingOrderDeleteBottomdialogOkEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:standing_order_delete_bottomdialog",
                "standing_order_delete_bottomdialog_ok",
                "mba,mpay,standing_order_delete_bottomdialog_ok",
            )

            class StandingOrderDetailsEditEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:standing_order_details",
                "standing_order_details_edit",
                "mba,mpay,standing_order_details_edit",
            )

            class ScheduledPaymentDetailsDeleteEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduled_payment_details",
                "scheduled_payment_details_delete",
                "mba,mpay,scheduled_payment_details_delete",
            )

            class ScheduledPaymentDeleteBottomdialogOkEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduled_payment_delete_bottomdialog",
                "scheduled_payment_delete_bottomdialog_ok",
                "mba,mpay,scheduled_payment_delete_bottomdialog_ok",
            )

            class SelectFromAddressbookEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:addressbook",
                "select_from_addressbook",
                "mba,mpay,select_from_addressbook",
            )

            /**
             * The three scan events and the speech event share the fourth value "mba:mpay:form".
             * They differ only in the fifth and sixth values.
             */
            class AcceptgiroScanStartEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "acceptgiro_scan_start",
                "mba,mpay,acceptgiro_scan_start",
            )

            class AcceptGiroScanSuccessEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "acceptgiro_scan_success",
                "mba,mpay,acceptgiro_scan_success",
            )

            class AcceptgiroScanCancelEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "acceptgiro_scan_cancel",
                "mba,mpay,acceptgiro_scan_cancel",
            )

            class AcceptgiroSpeechEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "acceptgiro_speech",
                "mba,mpay,acceptgiro_speech",
            )

            /**
             * Both mutation details events share the fourth value "mba:mpay:mutation_details". The
             * request event further down uses "mba:mpay:transaction_details" instead.
             */
            class MutationDetailsMpayEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:mutation_details",
                "mutation_details_mpay",
                "mba,mpay,mutation_details_mpay",
            )

            class MutationDetailsRefundSddEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:mutation_details",
                "mutation_details_refund_sdd",
                "mba,mpay,mutation_details_refund_sdd",
            )

            class WarningsignEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:make_payment",
                "warningsign",
                "mba,mpay,warningsign",
            )

            class StartAutSavingEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:payment_account_detail",
                "start_aut_saving",
                "mba,mpay,start_aut_saving",
            )

            class StartTikkieRequestFromMutationDetailsEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:transaction_details",
                "start_tikkie_request_from_mutation_details",
                "mba,mpay,start_tikkie_request_from_mutation_details",
            )

            class OpenTikkieAppWithTransactionDataEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:enter_tikkie_transaction_data",
                "open_tikkie_app_with_transaction_data",
                "mba,mpay,open_tikkie_app_with_transaction_data",
            )

            /**
             * The name and IBAN events from here to the continue event all use "mba:mpay:form".
             * Result events have no "_tap" suffix and tap events do. Only match, typo, company
             * mismatch and company city mismatch have a tap counterpart.
             */
            class NameIbanMatchEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_match",
                "mba,mpay,name_iban_match",
            )

            class NameIbanMatchTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_match_tap",
                "mba,mpay,name_iban_match_tap",
            )

            class NameIbanTypoEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_typo",
                "mba,mpay,name_iban_typo",
            )

            class NameIbanPersonMismatchEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_person_mismatch",
                "mba,mpay,name_iban_person_mismatch",
            )

            class NameIbanCompanyMismatchEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_company_mismatch",
                "mba,mpay,name_iban_company_mismatch",
            )

            class NameIbanCompanyCityMismatchEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_company_city_mismatch",
                "mba,mpay,name_iban_company_city_mismatch",
            )

            class NameIbanAccountNotUsedEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_account_not_used",
                "mba,mpay,name_iban_account_not_used",
            )

            class NameIbanNameIncompleteEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_name_incomplete",
                "mba,mpay,name_iban_name_incomplete",
            )

            class NameIbanForeignAccountnumberEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_foreign_accountnumber",
                "mba,mpay,name_iban_foreign_accountnumber",
            )

            class NameIbanServiceUnavailableEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_service_unavailable",
                "mba,mpay,name_iban_service_unavailable",
            )

            class NameIbanErrorEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_error",
                "mba,mpay,name_iban_error",
            )

            class NameIbanTypoTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_typo_tap",
                "mba,mpay,name_iban_typo_tap",
            )

            class NameIbanCompanyMismatchTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_company_mismatch_tap",
                "mba,mpay,name_iban_company_mismatch_tap",
            )

            class NameIbanCompanyCityMismatchTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_company_city_mismatch_tap",
                "mba,mpay,name_iban_company_city_mismatch_tap",
            )

            class NameIbanContinueEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_continue",
                "mba,mpay,name_iban_continue",
            )

            /**
             * This is the only name and IBAN event whose fourth value is
             * "mba:mpay:payment_summary" rather than the form.
             */
            class NameIbanSummaryTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:payment_summary",
                "name_iban_summary_tap",
                "mba,mpay,name_iban_summary_tap",
            )
        }
    }
}
