package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * Object responsible for storing all events.
 */
object AnalyticsEvents {
    /**
     * Each event is a parameterless class, not an object, so every emission constructs a new
     * instance. All its values are fixed in the supertype call.
     */
    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * Here action and label are the same string and type is "click" rather than "action",
             * unlike most groups in this file. The feature "dfc_pdr" is the prefix of both.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                action = "dfc_pdr_close",
                feature = "dfc_pdr",
                type = "click",
                eventName = "mba:personal_details",
                label = "dfc_pdr_close",
                keywords = ""
            )

            /**
             * Differs from PersonalDetailsCloseEvent only in the "_confirm" suffix on action and
             * label. Both share eventName "mba:personal_details" and have empty keywords.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                action = "dfc_pdr_confirm",
                feature = "dfc_pdr",
                type = "click",
                eventName = "mba:personal_details",
                label = "dfc_pdr_confirm",
                keywords = ""
            )
        }
    }

    object PlaceholderEvents {

        object PlaceholderViewEvents {
            /**
             * eventName is "mba:" + feature + ":" + label. Keywords are the same segments joined
             * by commas: "mba,idnv,place_holder_page_view".
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                action = "mba:view",
                feature = "idnv",
                type = "view",
                eventName = "mba:idnv:place_holder_page_view",
                label = "place_holder_page_view",
                keywords = "mba,idnv,place_holder_page_view"
            )
        }

        object PlaceHolderActions {
            /**
             * Unlike PlaceHolderViewEvent, keywords are empty here. The view and the click
             * therefore differ in keywords as well as action and type.
             */
            class PlaceHolderClickEvent :  AnalyticsEvent(
                action = "mba:action",
                feature = "idnv",
                type = "action",
                eventName = "mba:idnv:place_holder_click",
                label = "place_holder_click",
                keywords = ""
            )
        }
    }

    object SavingsWithdrawalEvents {

        object SavingsWithdrawalActions {

            /**
             * Shares eventName "mba:mpay:form" with SavingsWithdrawalAlertBodyEvent, so only label
             * and keywords tell the two apart. Keywords use the feature "pay", not the "mpay"
             * segment of eventName.
             */
            class SavingsWithdrawalAlertEvent: AnalyticsEvent(
                action = "mba:action",
                feature = "pay",
                type = "action",
                eventName = "mba:mpay:form",
                label = "savingswithdrawal_alert",
                keywords = "mba,pay,savingswithdrawal_alert"
            )

            /**
             * Label and keywords carry the extra "_body" suffix. Every other field matches
             * SavingsWithdrawalAlertEvent.
             */
            class SavingsWithdrawalAlertBodyEvent: AnalyticsEvent(
                action = "mba:action",
                feature = "pay",
                type = "action",
                eventName = "mba:mpay:form",
                label = "savingswithdrawal_alert_body",
                keywords = "mba,pay,savingswithdrawal_alert_body"
            )
        }
    }

    object InfoEvents {
        object InfoViews {
            /**
             * Keywords here are colon-joined and equal to eventName. InfoCloseButtonAction in the
             * same group uses the comma-separated form.
             */
            class InfoPageViewEvent : AnalyticsEvent(
                action = "mba:view",
                feature = "info",
                type = "view",
                eventName = "mba:info",
                label = "info",
                keywords = "mba:info"
            )

            /**
             * eventName is "mba:info:" + label, and keywords repeat eventName exactly.
             */
            class ContactView : AnalyticsEvent(
                action = "mba:view",
                feature = "info",
                type = "view",
                eventName = "mba:info:contact",
                label = "contact",
                keywords = "mba:info:contact"
            )
        }

        object InfoActions {
            /**
             * Shares eventName "mba:info" with InfoPageViewEvent. Only action, type, label and
             * keywords separate the close click from the page view.
             */
            class InfoCloseButtonAction : AnalyticsEvent(
                action = "mba:action",
                feature = "info",
                type = "action",
                eventName = "mba:info",
                label = "close_button",
                keywords = "mba,info,close_button"
            )
        }
    }

    object Profile {
        object ProfileView {
            /**
             * Shares eventName "mba:sett:main_menu" with JoinPublicBetaEvent, and keywords are
             * empty. Only action, type and label distinguish the two.
             */
            class PublicBetaButtonVisibleEvent : AnalyticsEvent(
                action = "mba:view",
                feature = "profile",
                type = "view",
                eventName = "mba:sett:main_menu",
                label = "public_beta_button_visible",
                keywords = ""
            )
        }

        object JoinPublicBetaActions {
            /**
             * The action counterpart of PublicBetaButtonVisibleEvent. feature "profile" and
             * eventName are the same in both.
             */
            class JoinPublicBetaEvent : AnalyticsEvent(
                action = "mba:action",
                feature = "profile",
                type = "action",
                eventName = "mba:sett:main_menu",
                label = "join_public_beta",
                keywords = ""
            )
        }
    }

    /**
     * Every view in this group follows one rule: eventName is "mba:invs:" + label, and keywords
     * equal eventName. For example, label "orderform_for_bond" gives eventName and keywords
     * "mba:invs:orderform_for_bond". A new view must keep all three strings in step.
     */
    object Investments {
        object InvestmentsViews {
            /**
             * Label "portfolio" is distinct from InvestmentsPortfolioView's
             * "investments_portfolio", so the two report as separate events.
             */
            class PortfolioView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:portfolio",
                label = "portfolio",
                keywords = "mba:invs:portfolio"
            )
            class OrderStatusListView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:orderstatus_list",
                label = "orderstatus_list",
                keywords = "mba:invs:orderstatus_list"
            )
            class SearchSecurityView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:search_security",
                label = "search_security",
                keywords = "mba:invs:search_security"
            )
            class SearchOptionView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:search_option",
                label = "search_option",
                keywords = "mba:invs:search_option"
            )
            /**
             * The eventName of this view and the other "details_for_*" views is reused by the
             * SecurityDetails actions. Renaming it here splits them apart.
             */
            class DetailsForStockView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:details_for_stock",
                label = "details_for_stock",
                keywords = "mba:invs:details_for_stock"
            )
            class DetailsForBondView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:details_for_bond",
                label = "details_for_bond",
                keywords = "mba:invs:details_for_bond"
            )
            class DetailsForFundView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:details_for_fund",
                label = "details_for_fund",
                keywords = "mba:invs:details_for_fund"
            )
            class DetailsForOptionView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:details_for_option",
                label = "details_for_option",
                keywords = "mba:invs:details_for_option"
            )
            class OrderFormForStockView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:orderform_for_stock",
                label = "orderform_for_stock",
                keywords = "mba:invs:orderform_for_stock"
            )
            class OrderFormForBondView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:orderform_for_bond",
                label = "orderform_for_bond",
                keywords = "mba:invs:orderform_for_bond"
            )
            class OrderFormForFundView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:orderform_for_fund",
                label = "orderform_for_fund",
                keywords = "mba:invs:orderform_for_fund"
            )
            class OrderFormForOptionView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:orderform_for_option",
                label = "orderform_for_option",
                keywords = "mba:invs:orderform_for_option"
            )
            class OrderSummaryForStockView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:ordersummary_for_stock",
                label = "ordersummary_for_stock",
                keywords = "mba:invs:ordersummary_for_stock"
            )
            class OrderSummaryForBondView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:ordersummary_for_bond",
                label = "ordersummary_for_bond",
                keywords = "mba:invs:ordersummary_for_bond"
            )
            class OrderSummaryForFundView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:ordersummary_for_fund",
                label = "ordersummary_for_fund",
                keywords = "mba:invs:ordersummary_for_fund"
            )
            class OrderSummaryForOptionView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:ordersummary_for_option",
                label = "ordersummary_for_option",
                keywords = "mba:invs:ordersummary_for_option"
            )
            /**
             * Label, eventName and keywords all carry the full "search_security_exchangecountry"
             * string. Keep it distinct from SearchSecurityView's "search_security".
             */
            class SearchSecurityExchangeCountryView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:search_security_exchangecountry",
                label = "search_security_exchangecountry",
                keywords = "mba:invs:search_security_exchangecountry"
            )
            class GuidedInvestmentsActivateView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:guided_investments_activate",
                label = "guided_investments_activate",
                keywords = "mba:invs:guided_investments_activate"
            )
            class GuidedInvestmentsNoBalanceView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:guided_investments_no_balance",
                label = "guided_investments_no_balance",
                keywords = "mba:invs:guided_investments_no_balance"
            )
            class GuidedInvestmentsOverviewView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:guided_investments_overview",
                label = "guided_investments_overview",
                keywords = "mba:invs:guided_investments_overview"
            )
            class GuidedInvestmentsHistoricGraphView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:guided_investments_historic_graph",
                label = "guided_investments_historic_graph",
                keywords = "mba:invs:guided_investments_historic_graph"
            )
            class WealthManagementView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:wealth_management",
                label = "wealth_management",
                keywords = "mba:invs:wealth_management"
            )
            class SelfDirectedView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:self_directed",
                label = "self_directed",
                keywords = "mba:invs:self_directed"
            )
            /**
             * Not the same event as PortfolioView, despite the similar name. The label and
             * eventName differ.
             */
            class InvestmentsPortfolioView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:investments_portfolio",
                label = "investments_portfolio",
                keywords = "mba:invs:investments_portfolio"
            )
            class ChangeResultsView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:change_results",
                label = "change_results",
                keywords = "mba:invs:change_results"
            )
            class ChangePeriodView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:change_period",
                label = "change_period",
                keywords = "mba:invs:change_period"
            )
            /**
             * Error views reuse the base view's label with an "_error" suffix, e.g.
             * "investments_portfolio" becomes "investments_portfolio_error".
             * WealthManagementErrorView and SelfDirectedErrorView follow the same pattern.
             */
            class InvestmentsPortfolioErrorView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:investments_portfolio_error",
                label = "investments_portfolio_error",
                keywords = "mba:invs:investments_portfolio_error"
            )
            class WealthManagementErrorView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:wealth_management_error",
                label = "wealth_management_error",
                keywords = "mba:invs:wealth_management_error"
            )
            class InvestmentsSelfServiceView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:investments_self_service",
                label = "investments_self_service",
                keywords = "mba:invs:investments_self_service"
            )
            class SelfDirectedErrorView: AnalyticsEvent(
                action = "mba:view",
                feature = "invs",
                type = "view",
                eventName = "mba:invs:self_directed_error",
                label = "self_directed_error",
                keywords = "mba:invs:self_directed_error"
            )
        }
    }

    object DashboardEvents {
        object DashboardActions {
            /**
             * The eventName segment is "dasb" while feature and keywords use "dashboard". Keywords
             * are comma-joined: "mba,dashboard,logout".
             */
            class LogoutEvent : AnalyticsEvent(
                action = "mba:action",
                feature = "dashboard",
                type = "action",
                eventName = "mba:dasb:logout",
                label = "logout",
                keywords = "mba,dashboard,logout"
            )
        }
    }

    /**
     * These actions use feature "shdm" and a "securitydetails_" label prefix. Their eventName is
     * taken from the matching Investments detail view.
     */
    object SecurityDetails {
        object SecurityDetailsActions {
            /**
             * Shares eventName "mba:invs:details_for_stock" with DetailsForStockView. Action,
             * type, feature and label separate the click from the page view.
             */
            class SecurityDetailsForStockAction: AnalyticsEvent(
                action = "mba:action",
                feature = "shdm",
                type = "action",
                eventName = "mba:invs:details_for_stock",
                label = "securitydetails_for_stock",
                keywords = "mba,shdm,securitydetails_for_stock"
            )
            class SecurityDetailsForFundAction: AnalyticsEvent(
                action = "mba:action",
                feature = "shdm",
                type = "action",
                eventName = "mba:invs:details_for_stock",
                label = "securitydetails_for_fund",
                keywords = "mba,shdm,securitydetails_for_fund"
            )
            /**
             * Shares eventName "mba:invs:details_for_bond" with DetailsForBondView. Keywords
             * follow "mba,shdm,<label>".
             */
            class SecurityDetailsForBondAction: AnalyticsEvent(
                action = "mba:action",
                feature = "shdm",
                type = "action",
                eventName = "mba:invs:details_for_bond",
                label = "securitydetails_for_bond",
                keywords = "mba,shdm,securitydetails_for_bond"
            )
            /**
             * Shares eventName "mba:invs:details_for_option" with DetailsForOptionView. Keywords
             * follow "mba,shdm,<label>".
             */
            class SecurityDetailsForOptionAction: AnalyticsEvent(
                action = "mba:action",
                feature = "shdm",
                type = "action",
                eventName = "mba:invs:details_for_option",
                label = "securitydetails_for_option",
                keywords = "mba,shdm,securitydetails_for_option"
            )
        }
    }
}
