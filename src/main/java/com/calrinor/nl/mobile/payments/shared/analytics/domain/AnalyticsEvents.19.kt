package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * Groups every fixed analytics event as a nested class with constant constructor arguments. No
 * class takes parameters, so every instance of a given class carries the same six strings. The
 * nesting objects only namespace the classes and hold no state.
 */
object AnalyticsEvents {
    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * The first and fifth arguments are the same string, and the second is the "dfc_pdr"
             * prefix shared by both personal details events. The fourth names the page as
             * "mba:personal_details" rather than in the "mba:mpay:" form used under ActionEvents.
             */
            class PersonalDetailsCloseEvent:
                AnalyticsEvent(
                    "dfc_pdr_close",
                    "dfc_pdr",
                    "click",
                    "mba:personal_details",
                    "dfc_pdr_close",
                    ""
                )

            /**
             * Same layout as PersonalDetailsCloseEvent, with "confirm" in place of "close" in the
             * first and fifth arguments.
             */
            class PersonalDetailsConfirmEvent:
                AnalyticsEvent(
                    "dfc_pdr_confirm",
                    "dfc_pdr",
                    "click",
                    "mba:personal_details",
                    "dfc_pdr_confirm",
                    ""
                )
        }
    }

    /**
     * Both tooltip events share "tool" as the second argument and "mba:tool" as the fourth. They
     * differ only in the first, third and fifth arguments.
     */
    object TooltipEvents {
        object TooltipViewEvents {
            /**
             * The third argument repeats the part of the first after "mba:", here "view".
             * TooltipDismissEvent does the same with "action", so keep the two in step when adding
             * tooltip events.
             */
            class TooltipViewEvent:
                AnalyticsEvent(
                    "mba:view",
                    "tool",
                    "view",
                    "mba:tool",
                    "tooltip_view",
                    ""
                )
        }

        object TooltipActionEvents {
            class TooltipDismissEvent:
                AnalyticsEvent(
                    "mba:action",
                    "tool",
                    "action",
                    "mba:tool",
                    "tooltip_dismiss",
                    ""
                )
        }
    }

    object ActionEvents {
        /**
         * Every event in MpayAction follows one layout: "mba:action", "mpay", "action", then a
         * page of the form "mba:mpay:<page>", then the event name, then either an empty string or
         * "mba,mpay,<event name>". For example, AddressBookSearchEvent uses page
         * "mba:mpay:addressbook" and last argument "mba,mpay,addressbook_search".
         */
        object MpayAction {
            /**
             * The event name is not always the page name plus a suffix. This one is reported on
             * the "form" page as "acceptgiro_scan_success". Read the strings of each class rather
             * than deriving them from the class name or page.
             */
            class AcceptGiroScanSuccessEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:form",
                    "acceptgiro_scan_success",
                    "mba,mpay,acceptgiro_scan_success"
                )

            class AddressBookSearchEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:addressbook",
                    "addressbook_search",
                    "mba,mpay,addressbook_search"
                )

            class SelectOwnAccountEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:addressbook",
                    "select_own_account",
                    "mba,mpay,select_own_account"
                )

            class SelectFromAutofillEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:form",
                    "select_from_autofill",
                    "mba,mpay,select_from_autofill"
                )

            class TransactionOverviewAccountDetailsEntryEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview",
                    "transaction_overview_accountdetails_entrypoint",
                    "mba,mpay,transaction_overview_accountdetails_entrypoint"
                )

            class TransactionOverviewSearchEntryEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview",
                    "transaction_overview_search_entrypoint",
                    "mba,mpay,transaction_overview_search_entrypoint"
                )

            class TransactionOverviewSelectMutationEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview",
                    "transaction_overview_select_mutation",
                    "mba,mpay,transaction_overview_select_mutation"
                )

            class TransactionOverviewSelfserviceEntryEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview",
                    "transaction_overview_selfservice_entrypoint",
                    "mba,mpay,transaction_overview_selfservice_entrypoint"
                )

            /**
             * Although the class name starts with TransactionOverview, this event is reported on
             * the "transaction_overview_selfservice" page. That is the same page as the
             * Selfservice events further down.
             */
            class TransactionOverviewSelfserviceGooglePayEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_googlepay",
                    "mba,mpay,transaction_overview_selfservice_googlepay"
                )

            class TransactionOverviewBalanceGraphEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview",
                    "transaction_overview_balance_graph",
                    "mba,mpay,transaction_overview_balance_graph"
                )

            class SearchAmountCreditEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_amount",
                    "search_bottomdialog_amount_credit",
                    "mba,mpay,search_bottomdialog_amount_credit"
                )

            class SearchAmountDebitEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_amount",
                    "search_bottomdialog_amount_debit",
                    "mba,mpay,search_bottomdialog_amount_debit"
                )

            class SearchDateCustomEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_date",
                    "search_bottomdialog_date_custom",
                    "mba,mpay,search_bottomdialog_date_custom"
                )

            class SearchErrorRetryEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_error",
                    "search_error_try_again",
                    "mba,mpay,search_error_try_again"
                )

            class AnotherPaymentEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:form",
                    "another_payment",
                    "mba,mpay,another_payment"
                )

            class NameIbanUnsupportedAccountEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:form",
                    "name_iban_unsupported_accountnumber",
                    "mba,mpay,name_iban_unsupported_accountnumber"
                )

            class NextEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:form",
                    "next",
                    "mba,mpay,next"
                )

            class EmergencyCashContinueEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:emergencycash_bottomdialog",
                    "emergencycash_bottomdialog_continue",
                    "mba,mpay,emergencycash_bottomdialog_continue"
                )

            class EmergencyCashDismissEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:emergencycash_bottomdialog",
                    "emergencycash_bottomdialog_dismiss",
                    "mba,mpay,emergencycash_bottomdialog_dismiss"
                )

            class SearchDateClearFilterEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_date",
                    "search_bottomdialog_date_clearfilter",
                    "mba,mpay,search_bottomdialog_date_clearfilter"
                )

            /**
             * This event passes an empty last argument, while the other date filter events on the
             * same page pass the "mba,mpay,<event name>" form.
             */
            class SearchDateSelectableEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_date",
                    "search_bottomdialog_date_selectable",
                    ""
                )

            class SearchCreditDebitCreditEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_creditdebit",
                    "search_bottomdialog_creditdebit_credit",
                    "mba,mpay,search_bottomdialog_creditdebit_credit"
                )

            class SearchCreditDebitDebitEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_creditdebit",
                    "search_bottomdialog_creditdebit_debit",
                    "mba,mpay,search_bottomdialog_creditdebit_debit"
                )

            class SearchCreditDebitClearFilterEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_creditdebit",
                    "search_bottomdialog_creditdebit_clearfilter",
                    "mba,mpay,search_bottomdialog_creditdebit_clearfilter"
                )

            class SearchAmountClearFilterEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_amount",
                    "search_bottomdialog_amount_clearfilter",
                    "mba,mpay,search_bottomdialog_amount_clearfilter"
                )

            class SearchAmountApplyFilterEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_bottomdialog_amount",
                    "search_bottomdialog_amount_applyfilter",
                    "mba,mpay,search_bottomdialog_amount_applyfilter"
                )

            class SearchOverviewSelectMutationEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_overview",
                    "search_overview_select_mutation",
                    "mba,mpay,search_overview_select_mutation"
                )

            class SearchOverviewResetEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_overview",
                    "search_overview_reset_search",
                    "mba,mpay,search_overview_reset_search"
                )

            class SearchOverviewSearchEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:search_overview",
                    "search_overview_search",
                    "mba,mpay,search_overview_search"
                )

            /**
             * The Selfservice class names drop the TransactionOverview prefix, but their page and
             * event names keep "transaction_overview_selfservice". Renaming these classes
             * therefore changes nothing that is reported. This event name keeps the camel-case
             * "studentLimit" exactly as written in both the fifth and sixth arguments.
             */
            class SelfserviceRequestStudentLimitEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_request_studentLimit",
                    "mba,mpay,transaction_overview_selfservice_request_studentLimit"
                )

            class SelfserviceRequestOverdraftEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_request_overdraft",
                    "mba,mpay,transaction_overview_selfservice_request_overdraft"
                )

            class SelfserviceChangeOverdraftEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_change_overdraft",
                    "mba,mpay,transaction_overview_selfservice_change_overdraft"
                )

            class SelfserviceDownloadStatementsEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_download_statements",
                    "mba,mpay,transaction_overview_selfservice_download_statements"
                )

            class SelfserviceEditAccountEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_edit_account",
                    "mba,mpay,transaction_overview_selfservice_edit_account"
                )

            class SelfserviceCancelStatementsEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_cancel_statements",
                    "mba,mpay,transaction_overview_selfservice_cancel_statements"
                )

            class SelfserviceManageWearablesEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_manage_wearables",
                    "mba,mpay,transaction_overview_selfservice_manage_wearables"
                )

            class SelfserviceManageDebitCardsEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_manage_debitcards",
                    "mba,mpay,transaction_overview_selfservice_manage_debitcards"
                )

            class SelfserviceCloseAccountEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_close_account",
                    "mba,mpay,transaction_overview_selfservice_close_account"
                )

            /**
             * This event is reported on the "transaction_overview" page, not the selfservice page.
             * Its event name "transaction_overview_selfservice_button" is separate from the
             * "transaction_overview_selfservice_entrypoint" of
             * TransactionOverviewSelfserviceEntryEvent, which fires on the same page.
             */
            class TransactionOverviewSelfserviceButtonEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview",
                    "transaction_overview_selfservice_button",
                    "mba,mpay,transaction_overview_selfservice_button"
                )

            class SelfserviceConditionalPaymentsEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_selfservice",
                    "transaction_overview_selfservice_conditional_payments",
                    "mba,mpay,transaction_overview_selfservice_conditional_payments"
                )

            /**
             * The three transaction details long-press events and the two account details
             * long-press events pass an empty last argument, unlike most MpayAction events.
             */
            class TransactionDetailsLongpressDescriptionEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_longpress_descriptionlines",
                    ""
                )

            class TransactionDetailsLongpressIbanEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_longpress_iban",
                    ""
                )

            class TransactionDetailsLongpressCommentEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_longpress_comment",
                    ""
                )

            /**
             * The page here is "transaction_overview_accountdetails", while the event name starts
             * only with "accountdetails". The event name is not the page name plus a suffix here.
             */
            class AccountDetailsLongpressBicEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_accountdetails",
                    "accountdetails_longpress_bic",
                    ""
                )

            class AccountDetailsLongpressIbanEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview_accountdetails",
                    "accountdetails_longpress_iban",
                    ""
                )

            /**
             * This event also passes an empty last argument, unlike the other events reported on
             * the "transaction_overview" page.
             */
            class TransactionOverviewMpayEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_overview",
                    "transaction_overview_mpay",
                    ""
                )

            class StandingOrderDetailsDeleteEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:standing_order_details",
                    "standing_order_details_delete",
                    "mba,mpay,standing_order_details_delete"
                )

            /**
             * Both SDD refund events use the page "transaction_details_refund_sdd_bottomdialog".
             * Only the OK event's name contains "bottomdialog"; the cancel event is reported as
             * "transaction_details_refund_sdd_cancel".
             */
            class RefundSddOkEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details_refund_sdd_bottomdialog",
                    "transaction_details_refund_sdd_bottomdialog_ok",
                    "mba,mpay,transaction_details_refund_sdd_bottomdialog_ok"
                )

            class RefundSddCancelEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details_refund_sdd_bottomdialog",
                    "transaction_details_refund_sdd_cancel",
                    "mba,mpay,transaction_details_refund_sdd_cancel"
                )

            class SharePreviewOkEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details_share_preview",
                    "transaction_details_share_preview_ok",
                    "mba,mpay,transaction_details_share_preview_ok"
                )

            /**
             * The two Tikkie events use different pages, "tikkie_notinstalled" and
             * "tikkie_cancel". Unlike the other paired dialog events, they are not grouped under
             * one page.
             */
            class TikkieDownloadEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:tikkie_notinstalled",
                    "tikkie_download",
                    "mba,mpay,tikkie_download"
                )

            class TikkieCancelEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:tikkie_cancel",
                    "tikkie_cancel",
                    "mba,mpay,tikkie_cancel"
                )

            class TransactionDetailsShowMoreInfoEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_showmoreinfo",
                    "mba,mpay,transaction_details_showmoreinfo"
                )

            class TransactionDetailsShowLessInfoEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_showlessinfo",
                    "mba,mpay,transaction_details_showlessinfo"
                )

            class TransactionDetailsShareEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_share",
                    "mba,mpay,transaction_details_share"
                )

            /**
             * The history events are reported on the "transaction_details" page. The history part
             * appears only in the event name, as "transaction_details_history..." or
             * "transaction_details_historydetails...".
             */
            class HistoryShowMoreTransactionsEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_history_showmoretransactions",
                    "mba,mpay,transaction_details_history_showmoretransactions"
                )

            class HistoryRetrieveTransactionsEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_history_retrievetransactions",
                    "mba,mpay,transaction_details_history_retrievetransactions"
                )

            class HistoryErrorStateRetrieveEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_history_errorstate_retrievetransactions",
                    "mba,mpay,transaction_details_history_errorstate_retrievetransactions"
                )

            class HistoryDetailsCloseEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_historydetails_closebutton",
                    "mba,mpay,transaction_details_historydetails_closebutton"
                )

            class HistorySelectMutationEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:transaction_details",
                    "transaction_details_history_selectmutation",
                    "mba:mpay:transaction_details_history_selectmutation"
                )

            class PendingPaymentDetailsDeleteEvent:
                AnalyticsEvent(
                    "mba:action",
                    "mpay",
                    "action",
                    "mba:mpay:pending_payment_details",
                    "pending_payment_details_delete",
                    "mba,mpay,pending_payment_details_delete"
                )
        }
    }
}
