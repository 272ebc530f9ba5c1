package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * Fixed analytics events. Each leaf is a class with no parameters whose constructor receives only
 * string constants, so every instance of a class carries identical values. The nested objects hold
 * no state and only group the classes. Renaming a class or object changes no reported value, but
 * editing a string does. In most events, eventName "mba:view" goes with type "view" and
 * "mba:action" with type "action". A non-empty productName joins "mba", the linkName and the
 * appFunctionId with commas: linkName "invs" and appFunctionId "portfolio_new_order" give
 * "mba,invs,portfolio_new_order".
 */
object AnalyticsEvents {

    object PersonalDetailsEvents {

        /**
         * These two events differ from the rest of the file: eventName repeats appFunctionId
         * instead of "mba:view" or "mba:action", type is "click", and productName is empty. They
         * share linkName and parent and differ only in eventName and appFunctionId.
         */
        object PersonalDetailsActions {
            // The close button action in personal details
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                eventName = "dfc_pdr_close",
                linkName = "dfc_pdr",
                type = "click",
                parent = "mba:personal_details",
                appFunctionId = "dfc_pdr_close",
                productName = "",
            )

            // The confirm button action in personal details
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                eventName = "dfc_pdr_confirm",
                linkName = "dfc_pdr",
                type = "click",
                parent = "mba:personal_details",
                appFunctionId = "dfc_pdr_confirm",
                productName = "",
            )
        }
    }

    // Place holder events
    object PlaceholderEvents {
        /**
         * Parent here joins "mba", the linkName and the appFunctionId with colons, e.g.
         * "mba:idnv:place_holder_page_view". The click event below follows the same rule.
         */
        object PlaceHolderViewEvents {
            // Page view of place holder page
            class PlaceHolderViewEvent : AnalyticsEvent(
                eventName = "mba:view",
                linkName = "idnv",
                type = "view",
                parent = "mba:idnv:place_holder_page_view",
                appFunctionId = "place_holder_page_view",
                productName = "mba,idnv,place_holder_page_view",
            )
        }

        object PlaceHolderActions {
            // Place holder button click event
            class PlaceHolderClickEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "idnv",
                type = "action",
                parent = "mba:idnv:place_holder_click",
                appFunctionId = "place_holder_click",
                productName = "",
            )
        }
    }

    /**
     * The view and open events share linkName "sdm" and parent "mba:sdm". Only eventName, type and
     * appFunctionId tell them apart.
     */
    object SdmEvents {
        object SdmViews {
            class SdmViewEvent : AnalyticsEvent(
                eventName = "mba:view",
                linkName = "sdm",
                type = "view",
                parent = "mba:sdm",
                appFunctionId = "sdm_view",
                productName = "",
            )
        }

        object SdmActions {
            class SdmOpenEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "sdm",
                type = "action",
                parent = "mba:sdm",
                appFunctionId = "sdm_open",
                productName = "",
            )
        }
    }

    object VbldEvents {
        object VbldActions {
            class InformSignSuccessEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "vbld",
                type = "action",
                parent = "mba:vbld:inform",
                appFunctionId = "inform_sign_success",
                productName = "mba,vbl device binding,inform_sign_success",
            )
        }
    }

    /**
     * The view and dismiss events share linkName "tool" and parent "mba:tool". Only eventName,
     * type and appFunctionId tell them apart.
     */
    object TooltipEvents {
        object TooltipViewEvents {
            class TooltipViewEvent : AnalyticsEvent(
                eventName = "mba:view",
                linkName = "tool",
                type = "view",
                parent = "mba:tool",
                appFunctionId = "tooltip_view",
                productName = "",
            )
        }

        object TooltipActionEvents {
            class TooltipDismissEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "tool",
                type = "action",
                parent = "mba:tool",
                appFunctionId = "tooltip_dismiss",
                productName = "",
            )
        }
    }

    object DashboardEvents {
        object DashboardActions {
            class LogoutEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "dashboard",
                type = "action",
                parent = "mba:dasb:logout",
                appFunctionId = "logout",
                productName = "mba,dashboard,logout",
            )
        }
    }

    /**
     * Both events report under linkName "pay" and parent "mba:mpay:form". The alert and the alert
     * body differ only in appFunctionId and productName.
     */
    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "pay",
                type = "action",
                parent = "mba:mpay:form",
                appFunctionId = "savingswithdrawal_alert",
                productName = "mba,pay,savingswithdrawal_alert",
            )

            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "pay",
                type = "action",
                parent = "mba:mpay:form",
                appFunctionId = "savingswithdrawal_alert_body",
                productName = "mba,pay,savingswithdrawal_alert_body",
            )
        }
    }

    object Investments {

        object PriipAnalytics {

            /**
             * Parent is empty here. The same is true of the other no-passport product-detail
             * event, the order form warning events, the execution-only message, the order-flow
             * cancel, the phone call and instrument details, so none of these can be grouped by
             * parent.
             */
            class InvestmentProductDetailNotifyNoPassportEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "",
                appFunctionId = "investmentproductdetail_notify_nopassport",
                productName = "mba,invs,investmentproductdetail_notify_nopassport",
            )

            /**
             * This click event pairs with the notify event above. The investment overview has the
             * same notify/click pair at InvestmentOverviewNotifyNoPassportEvent, with parent
             * "mba:invs:self_directed" instead of an empty one.
             */
            class ClickNoPassportInvestmentProductDetailEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "",
                appFunctionId = "click_nopassport_investmentproductdetail",
                productName = "mba,invs,click_nopassport_investmentproductdetail",
            )

            class PortfolioNewOrderEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:portfolio",
                appFunctionId = "portfolio_new_order",
                productName = "mba,invs,portfolio_new_order",
            )

            class PortfolioShowValueInformationEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:portfolio",
                appFunctionId = "portfolio_show_value_information",
                productName = "mba,invs,portfolio_show_value_information",
            )

            /**
             * The search-by-type events differ only in the suffix of appFunctionId and
             * productName: stock, bond, fund, etf, optionseries or option. Adding a type means one
             * more class with its own suffix in both fields.
             */
            class SearchSecurityOfTypeStockEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:search_security",
                appFunctionId = "search_security_of_type_stock",
                productName = "mba,invs,search_security_of_type_stock",
            )

            class SearchSecurityOfTypeBondEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:search_security",
                appFunctionId = "search_security_of_type_bond",
                productName = "mba,invs,search_security_of_type_bond",
            )
            class SearchSecurityOfTypeFundEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:search_security",
                appFunctionId = "search_security_of_type_fund",
                productName = "mba,invs,search_security_of_type_fund",
            )
            class SearchSecurityOfTypeEtfEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:search_security",
                appFunctionId = "search_security_of_type_etf",
                productName = "mba,invs,search_security_of_type_etf",
            )
            class SearchSecurityOfTypeOptionSeriesEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:search_security",
                appFunctionId = "search_security_of_type_optionseries",
                productName = "mba,invs,search_security_of_type_optionseries",
            )
            /**
             * Unlike the other search-by-type events, this one reports under parent
             * "mba:invs:search_option", so grouping these events by parent separates it from the
             * stock, bond, fund, etf and optionseries searches.
             */
            class SearchSecurityOfTypeOptionEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:search_option",
                appFunctionId = "search_security_of_type_option",
                productName = "mba,invs,search_security_of_type_option",
            )

            /**
             * Place-order events come from order form parents ("orderform_for_<type>"). The
             * sign_order events further down come from order summary parents
             * ("ordersummary_for_<type>"). Bond, stock, option and fund each have one event of
             * each kind.
             */
            class OrderFormForBondPlaceOrderEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:orderform_for_bond",
                appFunctionId = "orderform_for_bond_place_order",
                productName = "mba,invs,orderform_for_bond_place_order",
            )

            /**
             * The first argument is positional, so it binds to whichever parameter AnalyticsEvent
             * declares first, while every other field is named. Reordering that constructor's
             * parameters would change what this event sends without a compile error, unlike the
             * events that write eventName explicitly. The parent and ids name the stock order
             * form, which the class name does not.
             */
            class OrderPlacedAnalyticsEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:orderform_for_stock",
                appFunctionId = "orderform_for_stock_place_order",
                productName = "mba,invs,orderform_for_stock_place_order",
            )

            /**
             * The first argument is positional, as in the stock place-order event above, so this
             * event depends on the same constructor parameter order. The same holds for every
             * event down to OrderStatusCancelOrderConfirmEvent.
             */
            class OrderFormForOptionPlaceOrderEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:orderform_for_option",
                appFunctionId = "orderform_for_option_place_order",
                productName = "mba,invs,orderform_for_option_place_order",
            )

            class OrderFormForFundPlaceOrderEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:orderform_for_fund",
                appFunctionId = "orderform_for_fund_place_order",
                productName = "mba,invs,orderform_for_fund_place_order",
            )

            class SigningSuccessActionEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:sign_order",
                appFunctionId = "signing_succesful",
                productName = "mba,invs,signing_succesful",
            )

            /**
             * Sign action on the stock order summary. It is separate from the place-order event on
             * the stock order form and from SigningSuccessActionEvent, which uses parent
             * "mba:invs:sign_order".
             */
            class StockOrderActionEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:ordersummary_for_stock",
                appFunctionId = "sign_order_for_stock",
                productName = "mba,invs,sign_order_for_stock",
            )

            class BondOrderActionEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:ordersummary_for_bond",
                appFunctionId = "sign_order_for_bond",
                productName = "mba,invs,sign_order_for_bond",
            )

            class FundOrderActionEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:ordersummary_for_fund",
                appFunctionId = "sign_order_for_fund",
                productName = "mba,invs,sign_order_for_fund",
            )

            class OptionOrderActionEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:ordersummary_for_option",
                appFunctionId = "sign_order_for_option",
                productName = "mba,invs,sign_order_for_option",
            )

            /**
             * The order form warning has two outcomes, go back and continue, with one event for
             * each. Both have an empty parent.
             */
            class OrderFormWarningGoBackEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "",
                appFunctionId = "orderform_warning_goback",
                productName = "mba,invs,orderform_warning_goback",
            )

            class OrderFormWarningContinueEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "",
                appFunctionId = "orderform_warning_continue",
                productName = "mba,invs,orderform_warning_continue",
            )

            class ExecutionOnlyInfoActionEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "",
                appFunctionId = "ordersummary_exonly_message",
                productName = "mba,invs,ordersummary_exonly_message",
            )

            class CancelOrderFlowActionEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "",
                appFunctionId = "cancel_orderflow",
                productName = "mba,invs,cancel_orderflow",
            )

            class CallPhoneEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "",
                appFunctionId = "call_investment_phone",
                productName = "mba,invs,call_investment_phone",
            )

            class OrderStatusDetailsEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:orderstatus_list",
                appFunctionId = "orderstatus_details",
                productName = "mba,invs,orderstatus_details",
            )

            /**
             * Cancelling from the order status list uses three events: opening the cancel step,
             * backing out ("orderstatus_cancel_order_cancel") and confirming
             * ("orderstatus_cancel_order_confirm"). All share parent "mba:invs:orderstatus_list",
             * so the appFunctionId alone marks the step.
             */
            class OrderStatusCancelOrderEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:orderstatus_list",
                appFunctionId = "orderstatus_cancel_order",
                productName = "mba,invs,orderstatus_cancel_order",
            )

            class OrderStatusCancelOrderCancelEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:orderstatus_list",
                appFunctionId = "orderstatus_cancel_order_cancel",
                productName = "mba,invs,orderstatus_cancel_order_cancel",
            )

            class OrderStatusCancelOrderConfirmEvent : AnalyticsEvent(
                "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:orderstatus_list",
                appFunctionId = "orderstatus_cancel_order_confirm",
                productName = "mba,invs,orderstatus_cancel_order_confirm",
            )

            /**
             * Guided investments events spread over three parents: "activate" for setting a goal,
             * "no_balance" for the deposit prompt, and "overview" for changing the goal, profile
             * fund or periodic deposit and for withdrawing or depositing.
             */
            class GuidedInvestmentsSetGoalEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:guided_investments_activate",
                appFunctionId = "guided_investments_set_goal",
                productName = "mba,invs,guided_investments_set_goal",
            )

            class GuidedInvestmentsDepositNoBalanceEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:guided_investments_no_balance",
                appFunctionId = "guided_investments_deposit_no_balance",
                productName = "mba,invs,guided_investments_deposit_no_balance",
            )

            class GuidedInvestmentsChangeGoalEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:guided_investments_overview",
                appFunctionId = "guided_investments_change_goal",
                productName = "mba,invs,guided_investments_change_goal",
            )

            class GuidedInvestmentsChangeProfileFundEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:guided_investments_overview",
                appFunctionId = "guided_investments_change_profile_fund",
                productName = "mba,invs,guided_investments_change_profile_fund",
            )

            class GuidedInvestmentsChangePeriodicDepositEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:guided_investments_overview",
                appFunctionId = "guided_investments_change_periodic_deposit",
                productName = "mba,invs,guided_investments_change_periodic_deposit",
            )

            class GuidedInvestmentsWithdrawEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:guided_investments_overview",
                appFunctionId = "guided_investments_withdraw",
                productName = "mba,invs,guided_investments_withdraw",
            )

            class GoToWealthDashboardEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:wealth_management",
                appFunctionId = "go_to_wealth_dashboard",
                productName = "mba,invs,go_to_wealth_dashboard",
            )

            /**
             * Show-YTD and show-historic are a pair under parent "mba:invs:self_directed", as are
             * include-sold and exclude-sold. The overview_show events below use parent
             * "mba:invs:investments_portfolio" instead and add an intraday choice.
             */
            class ResultsShowYtdEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "results_show_ytd",
                productName = "mba,invs,results_show_ytd",
            )

            class ResultsShowHistoricEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "results_show_historic",
                productName = "mba,invs,results_show_historic",
            )

            class ResultsIncludeSoldEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "results_include_sold",
                productName = "mba,invs,results_include_sold",
            )

            class ResultsExcludeSoldEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "results_exclude_sold",
                productName = "mba,invs,results_exclude_sold",
            )

            class SubmitPreferredResultsEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "submit_preferred_results",
                productName = "mba,invs,submit_preferred_results",
            )

            class InvestmentOverviewNotifyNoPassportEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "investmentoverview_notify_nopassport",
                productName = "mba,invs,investmentoverview_notify_nopassport",
            )

            class ClickNoPassportInvestmentOverviewEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "click_nopassport_investmentoverview",
                productName = "mba,invs,click_nopassport_investmentoverview",
            )

            class PortfolioCurrentResultEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "portfolio_current_result",
                productName = "mba,invs,portfolio_current_result",
            )

            /**
             * Intraday, YTD and historic form one set of overview choices, with one event per
             * choice. Only the suffix of appFunctionId and productName differs.
             */
            class OverviewShowIntradayEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:investments_portfolio",
                appFunctionId = "overview_show_intraday",
                productName = "mba,invs,overview_show_intraday",
            )

            class OverviewShowYtdEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:investments_portfolio",
                appFunctionId = "overview_show_ytd",
                productName = "mba,invs,overview_show_ytd",
            )

            class OverviewShowHistoricEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:investments_portfolio",
                appFunctionId = "overview_show_historic",
                productName = "mba,invs,overview_show_historic",
            )

            class PriipLinkEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:details",
                appFunctionId = "details_for_security_priip",
                productName = "mba,invs,details_for_security_priip",
            )

            class GuidedInvestmentsDepositEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:guided_investments_overview",
                appFunctionId = "guided_investments_deposit",
                productName = "mba,invs,guided_investments_deposit",
            )

            class SelfDirectedChatEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "self_directed_chat",
                productName = "mba,ins,self_directed_chat",
            )

            class SearchInstrumentEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "search_instrument",
                productName = "mba,invs,search_instrument",
            )

            class InstrumentDetailsEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "",
                appFunctionId = "instrument_details",
                productName = "mba,invs,instrument_details",
            )

            /**
             * The cut explanation has two buttons, OK and never show, with one event for each.
             * Both use parent "mba:invs:self_directed".
             */
            class CutExplanationOkEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "cut_explanation_ok",
                productName = "mba,invs,cut_explanation_ok",
            )

            class CutExplanationNeverShowEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:self_directed",
                appFunctionId = "cut_explanation_never_show",
                productName = "mba,invs,cut_explanation_never_show",
            )

            class KnowledgeAndExperienceEvent : AnalyticsEvent(
                eventName = "mba:action",
                linkName = "invs",
                type = "action",
                parent = "mba:invs:investments_self_service",
                appFunctionId = "knowledge_and_experience",
                productName = "mba,invs,knowledge_and_experience",
            )
        }
    }
}
