package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event definitions for personal details, placeholders, SDM, VBLD, tooltips,
// dashboard, savings withdrawal, and the payment views of the action events.
class AnalyticsEvents {
    /**
     * Each event class takes no parameters and passes six fixed string literals, so every instance
     * of a class carries the same values. The arguments are positional, so swapping two of them
     * changes what is reported without any compiler error.
     */
    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * The third argument here is "click", while every other action event in this file
             * passes "action". The first and fifth arguments are the same literal in both
             * personal-details events.
             */
            class PersonalDetailsCloseEvent:
                AnalyticsEvent("dfc_pdr_close", "dfc_pdr", "click", "mba:personal_details", "dfc_pdr_close", "")
            class PersonalDetailsConfirmEvent:
                AnalyticsEvent("dfc_pdr_confirm", "dfc_pdr", "click", "mba:personal_details", "dfc_pdr_confirm", "")
        }
    }

    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * The first argument "mba:view" is shared by every view event in this file, so it
             * never tells screens apart. The fifth argument is what differs between them.
             */
            class PlaceHolderViewEvent:
                AnalyticsEvent("mba:view", "idnv", "view", "mba:idnv:place_holder_page_view", "place_holder_page_view", "mba,idnv,place_holder_page_view")
        }

        object PlaceHolderActions {
            class PlaceHolderClickEvent:
                AnalyticsEvent("mba:action", "idnv", "action", "mba:idnv:place_holder_click", "place_holder_click", "")
        }

    }

    /**
     * The nested object names follow the third argument. Classes under a "...Views" object pass
     * "view", and those under an "...Actions" object pass "action".
     */
    object SdmEvents {
        object SdmViews {
            class SdmViewEvent:
                AnalyticsEvent("mba:view", "sdm", "view", "mba:sdm", "sdm_view", "")
        }

        object SdmActions {
            class SdmOpenEvent:
                AnalyticsEvent("mba:action", "sdm", "action", "mba:sdm", "sdm_open", "")
        }
    }

    object VbldEvents {

        object VbldActions {

            /**
             * The sixth argument is a comma-separated literal whose middle part is not the second
             * argument "vbld". None of the six values is derived from another, so editing one
             * leaves the others as they are.
             */
            class InformSignSuccessEvent : AnalyticsEvent("mba:action", "vbld", "action", "mba:vbld:inform", "inform_sign_success", "mba,vbl device binding,inform_sign_success")
        }
    }

    object TooltipEvents {
        object TooltipViewEvents {
            class TooltipViewEvent:
                AnalyticsEvent("mba:view", "tool", "view", "mba:tool", "tooltip_view", "")
        }
        object TooltipActionEvents {
            class TooltipDismissEvent:
                AnalyticsEvent("mba:action", "tool", "action", "mba:tool", "tooltip_dismiss", "")
        }
    }



    object DashboardEvents {
        object DashboardActions {
            /**
             * The fourth argument uses "dasb", while the second and sixth use "dashboard". Each is
             * an independent literal and must be changed on its own.
             */
            class LogoutEvent : AnalyticsEvent("mba:action", "dashboard", "action", "mba:dasb:logout", "logout", "mba,dashboard,logout")
        }
    }

    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions{

            /**
             * These two alert events pass "pay" as the second argument, not the "mpay" used by
             * PaymentViews. They also share the fourth argument "mba:mpay:form", so only the fifth
             * and sixth arguments tell them apart.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent("mba:action", "pay", "action", "mba:mpay:form", "savingswithdrawal_alert", "mba,pay,savingswithdrawal_alert")
            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent("mba:action", "pay", "action", "mba:mpay:form", "savingswithdrawal_alert_body", "mba,pay,savingswithdrawal_alert_body")
        }
    }



    /**
     * ActionEvents is a class, but PaymentViews is a nested object. Its event classes are
     * therefore reached as ActionEvents.PaymentViews.X without creating an ActionEvents instance.
     */
    class ActionEvents {
        object PaymentViews{
            /**
             * In this group the fourth argument is usually "mba:mpay:" followed by the fifth
             * argument, and the sixth usually repeats that colon form. Where an entry departs from
             * this, the difference is in the literal itself.
             */
            class AccountSwitcherError : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:account_switcher_error", "account_switcher_error", "mba:mpay:account_switcher_error")

            class MonthlyExceptionsBackDialog : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:monthly_exceptions_back_dialog", "monthly_exceptions_back_dialog", "mba:mpay:monthly_exceptions_back_dialog")

            class SchedulerMonthlyExceptions : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduler_monthly_exceptions", "scheduler_monthly_exceptions", "mba:mpay:scheduler_monthly_exceptions")

            class AccountSwitcher : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:account_switcher", "account_switcher", "mba:mpay:account_switcher")

            class SchedulerVaryingAmounts : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduler_varying_amounts", "scheduler_varying_amounts", "mba:mpay:scheduler_varying_amounts")

            class ProfileSwitcher : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:profile_switcher", "profile_switcher", "mba:mpay:profile_switcher")

            class PaymentSummaryMultiple : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:payment_summary_multiple", "payment_summary_multiple", "mba:mpay:payment_summary_multiple")

            /**
             * The fourth argument "mba:mpay:search_overview" is shared with SearchOverview,
             * SearchBottomDialogDate and SearchBottomDialogAmount. These four differ only in the
             * fifth and sixth arguments.
             */
            class SearchBottomDialogCreditDebit : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:search_overview", "search_bottomdialog_creditdebit", "mba:mpay:search_bottomdialog_creditdebit")

            class ScheduledStandingList : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduled_standing_list", "scheduled_standing_list", "mba:mpay:scheduled_standing_list")

            class PendingRejectedList : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:pending_rejected_list", "pending_rejected_list", "mba:mpay:pending_rejected_list")

            class BalanceGraph : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:balance_graph", "balance_graph", "mba:mpay:balance_graph")

            class TransactionOverviewEmptyState : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_overview_emptystate", "transaction_overview_emptystate", "mba:mpay:transaction_overview_emptystate")

            class TransactionOverviewErrorState : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_overview_errorstate", "transaction_overview_errorstate", "mba:mpay:transaction_overview_errorstate")

            class ScheduledStandingPaymentsEmptyState : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduled_standing_payments_emptystate", "scheduled_standing_payments_emptystate", "mba:mpay:scheduled_standing_payments_emptystate")

            class ScheduledStandingPaymentsErrorState : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduled_standing_payments_errorstate", "scheduled_standing_payments_errorstate", "mba:mpay:scheduled_standing_payments_errorstate")

            class PendingRejectedPaymentsEmptyState : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:pending_rejected_payments_emptystate", "pending_rejected_payments_emptystate", "mba:mpay:pending_rejected_payments_emptystate")

            class PendingRejectedPaymentsErrorState : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:pending_rejected_payments_errorstate", "pending_rejected_payments_errorstate", "mba:mpay:pending_rejected_payments_errorstate")

            class SearchBottomDialogDatePicker : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:search_bottomdialog_date_picker", "search_bottomdialog_date_picker", "mba:mpay:search_bottomdialog_date_picker")

            class SearchError : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:search_error", "search_error", "mba:mpay:search_error")

            class EmergencyCashBottomDialog : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:emergencycash_bottomdialog", "emergencycash_bottomdialog", "mba:mpay:emergencycash_bottomdialog")

            class SearchBottomDialogDate : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:search_overview", "search_bottomdialog_date", "mba:mpay:search_bottomdialog_date")

            class SearchBottomDialogAmount : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:search_overview", "search_bottomdialog_amount", "mba:mpay:search_bottomdialog_amount")

            /**
             * This shares the fourth argument "mba:mpay:form" with FormScreen and with the
             * savings-withdrawal alerts. The fifth and sixth arguments are what distinguish them.
             */
            class BibiSwitchingService : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:form", "bibi_switching_service", "mba:mpay:bibi_switching_service")

            class SearchOverview : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:search_overview", "search_overview", "mba:mpay:search_overview")

            class SearchOverviewEmptyState : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:search_overview_emptystate", "search_overview_emptystate", "mba:mpay:search_overview_emptystate")

            class TransactionOverviewSelfService : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_overview_selfservice", "transaction_overview_selfservice", "mba:mpay:transaction_overview_selfservice")

            class TransactionOverviewAccountDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_overview_accountdetails", "transaction_overview_accountdetails", "")

            /**
             * The fourth argument matches TransactionDetails, while the refund error below has its
             * own fourth value.
             */
            class TransactionDetailsRefundSddBottomDialog : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_details", "transaction_details_refund_sdd_bottomdialog", "mba:mpay:transaction_details_refund_sdd_bottomdialog")

            class TransactionDetailsRefundSddError : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_details_refund_sdd_error", "transaction_details_refund_sdd_error", "mba:mpay:transaction_details_refund_sdd_error")

            class TransactionDetailsSharePreview : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_details_share_preview", "transaction_details_share_preview", "mba:mpay:transaction_details_share_preview")

            class TransactionOverview : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_overview", "transaction_overview", "mba:mpay:transaction_overview")

            /**
             * Unlike the rest of PaymentViews, the sixth argument here uses the comma-separated
             * form "mba,mpay,...".
             */
            class TikkieNotInstalled : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:tikkie_notinstalled", "tikkie_notinstalled", "mba,mpay,tikkie_notinstalled")

            class TransactionDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_details", "transaction_details", "mba:mpay:transaction_details")

            class TransactionDetailsHistoryDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:transaction_details_historydetails", "transaction_details_historydetails", "mba:mpay:transaction_details_historydetails")

            class PendingPaymentDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:pending_payment_details", "pending_payment_details", "mba:mpay:pending_payment_details")

            class RejectedPaymentDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:rejected_payment_details", "rejected_payment_details", "mba:mpay:rejected_payment_details")

            /**
             * The fourth argument is the one used by PendingPaymentDetails, which ties this dialog
             * to the details screen it opens from. StandingOrderDeleteBottomDialog and
             * ScheduledPaymentDeleteBottomDialog do the same with their own details screens.
             */
            class PendingPaymentDeleteBottomDialog : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:pending_payment_details", "pending_payment_delete_bottomdialog", "mba:mpay:pending_payment_delete_bottomdialog")

            class StandingOrderDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:standing_order_details", "standing_order_details", "mba:mpay:standing_order_details")

            class StandingOrderDeleteBottomDialog : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:standing_order_details", "standing_order_delete_bottomdialog", "mba:mpay:standing_order_delete_bottomdialog")

            class ScheduledPaymentDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduled_payment_details", "scheduled_payment_details", "mba:mpay:scheduled_payment_details")

            class ScheduledPaymentDeleteBottomDialog : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduled_payment_details", "scheduled_payment_delete_bottomdialog", "mba:mpay:scheduled_payment_delete_bottomdialog")

            class AnnouncedSddDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:announced_sdd_details", "announced_sdd_details", "mba:mpay:announced_sdd_details")

            class FormScreen : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:form", "form", "mba:mpay:form")

            /**
             * PaymentSummaryMultiple has its own fourth value rather than reusing
             * "mba:mpay:payment_summary", so the two summaries differ in every argument except the
             * first three.
             */
            class PaymentSummary : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:payment_summary", "payment_summary", "mba:mpay:payment_summary")

            /**
             * SchedulerMonthlyExceptions and SchedulerVaryingAmounts likewise carry their own
             * fourth values rather than "mba:mpay:scheduler".
             */
            class Scheduler : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduler", "scheduler", "mba:mpay:scheduler")

            class AddressBook : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:addressbook", "addressbook", "mba:mpay:addressbook")

            class MulbAccountTransactionList : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:mulb_account_transactionlist", "mulb_account_transactionlist", "mba:mpay:mulb_account_transactionlist")

            class MulbMutationDetails : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:mulb_mutation_details", "mulb_mutation_details", "mba:mpay:mulb_mutation_details")

            class MakePayment : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:make_payment", "make_payment", "mba:mpay:make payment")

            class PaymentAccountDetail : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:payment_account_detail", "payment_account_detail", "mba:mpay:payment_account_detail")

            class PendingRejectedPayments : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:pending_rejected_payments", "pending_rejected_payments", "mba:mpay:pending_rejected_payments")

            class ScheduledStandingPayments : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:scheduled_standing_payments", "scheduled_standing_payments", "mba:mpay:scheduled_standing_payments")

            class ChooseCounterAccount : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:choose_counter_account", "choose_counter_account", "mba:mpay:choose_counter_account")

            class TypeOfSaving : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:type_of_saving", "type_of_saving", "mba:mpay:type_of_saving")

            class DetailsFixed : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:details_fixed", "details_fixed", "mba:mpay:details_fixed")

            class DetailsFlexible : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:details_flexible", "details_flexible", "mba:mpay:details_flexible")

            class EnterTikkieTransactionData : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:enter_tikkie_transaction_data", "enter_tikkie_transaction_data", "mba:mpay:enter_tikkie_transaction_data")

            class Maintenance : AnalyticsEvent("mba:view", "mpay", "view", "mba:mpay:maintenance", "maintenance", "mba:mpay:maintenance")
        }


    }

}
