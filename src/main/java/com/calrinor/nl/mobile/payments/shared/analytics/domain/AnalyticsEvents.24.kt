package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics events grouped by feature; each event passes fixed tracking values to AnalyticsEvent.
object AnalyticsEvents {

    /**
     * Every event in this file is a class with no parameters, not an object, so each tracking call
     * builds a new instance that carries the same fixed values. These two events share categoryId
     * "dfc_pdr" and pageId "mba:personal_details", so only category and trackableName tell them
     * apart.
     */
    object PersonalDetailsEvents {

        object PersonalDetailsActions {
            /**
             * Unlike the other action events, category repeats the trackableName instead of
             * "mba:action", and typeId is "click" rather than "action". A sibling added here would
             * follow this same shape, not the one used in ProductEvents.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                category = "dfc_pdr_confirm",
                categoryId = "dfc_pdr",
                typeId = "click",
                pageId = "mba:personal_details",
                trackableName = "dfc_pdr_confirm",
                trackableValue = "",
            )

            /**
             * Differs from PersonalDetailsConfirmEvent only in category and trackableName, which
             * are both "dfc_pdr_close".
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                category = "dfc_pdr_close",
                categoryId = "dfc_pdr",
                typeId = "click",
                pageId = "mba:personal_details",
                trackableName = "dfc_pdr_close",
                trackableValue = "",
            )
        }
    }

    /**
     * The view and the open action share categoryId "sdm" and pageId "mba:sdm", so typeId and
     * trackableName are what separate them.
     */
    object SdmEvents {

        object SdmViews {
            /**
             * trackableValue is passed empty here, not built from pageId as it is for the product
             * views.
             */
            class SdmViewEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "sdm",
                typeId = "view",
                pageId = "mba:sdm",
                trackableName = "sdm_view",
                trackableValue = "",
            )
        }

        object SdmActions {
            class SdmOpenEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "sdm",
                typeId = "action",
                pageId = "mba:sdm",
                trackableName = "sdm_open",
                trackableValue = "",
            )
        }
    }

    object VbldEvents {

        object VbldActions {
            /**
             * The middle segment of trackableValue is free text, not the categoryId "vbld", so
             * this value can't be rebuilt from the other fields the way the
             * "mba,prod,<trackableName>" values can.
             */
            class InformSignSuccessEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "vbld",
                typeId = "action",
                pageId = "mba:vbld:inform",
                trackableName = "inform_sign_success",
                trackableValue = "mba,vbl device binding,inform_sign_success",
            )
        }
    }

    /**
     * The view and the dismiss action share categoryId "tool" and pageId "mba:tool". Both pass an
     * empty trackableValue.
     */
    object TooltipEvents {

        object TooltipViewEvents {
            class TooltipViewEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "tool",
                typeId = "view",
                pageId = "mba:tool",
                trackableName = "tooltip_view",
                trackableValue = "",
            )
        }

        object TooltipActionEvents {
            class TooltipDismissEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "tool",
                typeId = "action",
                pageId = "mba:tool",
                trackableName = "tooltip_dismiss",
                trackableValue = "",
            )
        }
    }

    object DashboardEvents {

        object DashboardActions {
            /**
             * trackableValue is comma-separated ("mba,dashboard,logout") while pageId is
             * colon-separated, and their middle segments differ, so the two strings are not
             * interchangeable.
             */
            class LogoutEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "dashboard",
                typeId = "action",
                pageId = "mba:dasb:logout",
                trackableName = "logout",
                trackableValue = "mba,dashboard,logout",
            )
        }
    }

    /**
     * Both tali views put the pageId itself in trackableValue. trackableName is the last pageId
     * segment, for example "mba:tali:overview" ends in "overview".
     */
    object TaliEvents {

        object TaliViews {
            class TaliViewEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "tali",
                typeId = "view",
                pageId = "mba:tali",
                trackableName = "tali",
                trackableValue = "mba:tali",
            )

            class TaliOverviewViewEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "tali",
                typeId = "view",
                pageId = "mba:tali:overview",
                trackableName = "overview",
                trackableValue = "mba:tali:overview",
            )
        }
    }

    /**
     * These share the "mba:tali:" pageId prefix with TaliEvents but carry categoryId "tasklist"
     * rather than "tali". A pageId prefix groups both sets, while categoryId separates them.
     */
    object TaskListEvents {

        object TaskListActionEvents {
            /**
             * trackableValue uses spaces where trackableName uses underscores. For example,
             * "signed_sign_item_types" becomes "mba,tasklist,signed sign item types".
             */
            class SignedSignItemTypesEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "tasklist",
                typeId = "action",
                pageId = "mba:tali:signed_sign_item_types",
                trackableName = "signed_sign_item_types",
                trackableValue = "mba,tasklist,signed sign item types",
            )

            class TaskDetailsEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "tasklist",
                typeId = "action",
                pageId = "mba:tali:task_details",
                trackableName = "task_details",
                trackableValue = "mba,tasklist,task details",
            )
        }
    }

    /**
     * Product events are split into actions ("mba:action" / "action") and views ("mba:view" /
     * "view"). All of them carry categoryId "prod".
     */
    object ProductEvents {

        object ProdActionEvents {
            /**
             * Most product actions build trackableValue as "mba,prod," plus trackableName. For
             * example, "mortgage_dashboard_action_recurringredemption" gives
             * "mba,prod,mortgage_dashboard_action_recurringredemption".
             */
            class MortgageRecurringRedemptionEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_dashboard",
                trackableName = "mortgage_dashboard_action_recurringredemption",
                trackableValue = "mba,prod,mortgage_dashboard_action_recurringredemption",
            )

            /**
             * The dashboard actions all share pageId "mba:prod:mortgage_dashboard", so
             * trackableName alone tells them apart.
             */
            class MortgageMyMessagesEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_dashboard",
                trackableName = "mortgage_dashboard_action_mymessages",
                trackableValue = "mba,prod,mortgage_dashboard_action_mymessages",
            )

            class MortgageSustainabilityFeedEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_dashboard",
                trackableName = "mortgage_dashboard_feed_sustainability",
                trackableValue = "mba,prod,mortgage_dashboard_feed_sustainability",
            )

            class MortgageSustainabilityAlternativeEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_dashboard",
                trackableName = "mortgage_dashboard_feed_sustainabilityAlternative",
                trackableValue = "mba,prod,mortgage_dashboard_feed_sustainabilityAlternative",
            )

            /**
             * Component actions share pageId "mba:prod:mortgage_component" with the
             * MortgageComponentEvent view, so an action and the view of its screen line up by
             * pageId.
             */
            class MortgageChangeInterestRateEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_component",
                trackableName = "mortgage_component_action_changeinterestrate",
                trackableValue = "mba,prod,mortgage_component_action_changeinterestrate",
            )

            class MortgageExtraRedemptionEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_component",
                trackableName = "mortgage_component_action_extraredemption",
                trackableValue = "mba,prod,mortgage_component_action_extraredemption",
            )

            class MortgageChooseNewInterestEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_component",
                trackableName = "mortgage_component_action_choosenewinterest",
                trackableValue = "mba,prod,mortgage_component_action_choosenewinterest",
            )

            class MortgageChangeTypeEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_component",
                trackableName = "mortgage_component_action_changemortgagetype",
                trackableValue = "mba,prod,mortgage_component_action_changemortgagetype",
            )

            class MortgageClaimCreditEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_component",
                trackableName = "mortgage_component_action_claimcredit",
                trackableValue = "mba,prod,mortgage_component_action_claimcredit",
            )

            class MortgageInterestPeriodEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_component",
                trackableName = "mortgage_component_action_considerationinterestperiod",
                trackableValue = "mba,prod,mortgage_component_action_considerationinterestperiod",
            )

            /**
             * This is not the dashboard MortgageRecurringRedemptionEvent. The action suffix is the
             * same, but the pageId and the "mortgage_component_action_" prefix differ, so the two
             * are counted separately.
             */
            class MortgageRecurringRedemptionComponentEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:mortgage_component",
                trackableName = "mortgage_component_action_recurringredemption",
                trackableValue = "mba,prod,mortgage_component_action_recurringredemption",
            )

            class BuildingFundClaimEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba,prod,mortgage_buildingfund_overview",
                trackableName = "mortgage_buildingfund_overview_action_claimbuildingfund",
                trackableValue = "mba,prod,mortgage_buildingfund_overview_action_claimbuildingfund",
            )

            /**
             * pageId and trackableName name the same screen: the pageId is "mba:prod:" plus the
             * trackableName.
             */
            class TravelClaimDamageEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:ins_travel_claim_damage",
                trackableName = "ins_travel_claim_damage",
                trackableValue = "mba,prod,ins_travel_claim_damage",
            )

            /**
             * pageId is the page logged by DigitalShopMainPageEvent, which ties this click to that
             * view.
             */
            class DigitalShopPaymentsCategoryEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:digital_shop_main_page_default",
                trackableName = "digital_shop_open_payments_category_default",
                trackableValue = "mba,prod,digital_shop_open_payments_category_default",
            )

            /**
             * The view and change actions share pageId with the LiabilityInsuranceDetailsEvent
             * view and differ only by their "_view" / "_change" suffix.
             */
            class LiabilityInsuranceViewEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:selfservice_liability_insurance_details",
                trackableName = "selfservice_liability_insurance_view",
                trackableValue = "mba,prod,selfservice_liability_insurance_view",
            )

            class LiabilityInsuranceChangeEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:selfservice_liability_insurance_details",
                trackableName = "selfservice_liability_insurance_change",
                trackableValue = "mba,prod,selfservice_liability_insurance_change",
            )

            /**
             * Like TravelClaimDamageEvent, pageId is "mba:prod:" plus trackableName, and
             * trackableValue is "mba,prod," plus trackableName.
             */
            class ChangeAddressEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:change_address_native",
                trackableName = "change_address_native",
                trackableValue = "mba,prod,change_address_native",
            )

            class ManageDebitCardsEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:prod:manage_debit_cards",
                trackableName = "manage_debit_cards",
                trackableValue = "mba,prod_mange_debit_cards",
            )

            /**
             * The six add and cancel events are logged under the accounts overview pageId
             * "mba:acco:accounts_overview", even though their categoryId is "prod". Each
             * trackableName is "add_" or "cancel_", then the product, then "_to_overview".
             */
            class AddMortgageToOverviewEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:acco:accounts_overview",
                trackableName = "add_mortgage_to_overview",
                trackableValue = "mba,prod,add_mortgage_to_overview",
            )

            class AddSelfInvestmentsEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:acco:accounts_overview",
                trackableName = "add_self_investments_to_overview",
                trackableValue = "mba,prod,add_self_investments_to_overview",
            )

            class AddGuidedInvestmentsEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:acco:accounts_overview",
                trackableName = "add_guided_investments_to_overview",
                trackableValue = "mba,prod,add_guided_investments_to_overview",
            )

            /**
             * This is the cancel counterpart of AddMortgageToOverviewEvent. The same holds for the
             * two investment pairs below, so adding a product here means adding both an add and a
             * cancel class.
             */
            class CancelMortgageEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:acco:accounts_overview",
                trackableName = "cancel_mortgage_to_overview",
                trackableValue = "mba,prod,cancel_mortgage_to_overview",
            )

            class CancelSelfInvestmentsEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:acco:accounts_overview",
                trackableName = "cancel_self_investments_to_overview",
                trackableValue = "mba,prod,cancel_self_investments_to_overview",
            )

            class CancelGuidedInvestmentsEvent : AnalyticsEvent(
                category = "mba:action",
                categoryId = "prod",
                typeId = "action",
                pageId = "mba:acco:accounts_overview",
                trackableName = "cancel_guided_investments_to_overview",
                trackableValue = "mba,prod,cancel_guided_investments_to_overview",
            )
        }

        /**
         * Most product views set trackableValue equal to pageId, with trackableName being pageId
         * minus its "mba:prod:" prefix. For example, pageId "mba:prod:mortgage_overview" gives
         * trackableName "mortgage_overview".
         */
        object ProductViewEvents {
            class GooglePayErrorNfcEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_error_nfc",
                trackableName = "googlepay_error_nfc",
                trackableValue = "mba:prod:googlepay_error_nfc",
            )

            class GooglePayNoEligibleCardsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_no_eligiblecards",
                trackableName = "googlepay_no_eligiblecards",
                trackableValue = "mba:prod:googlepay_no_eligiblecards",
            )

            class GooglePayCardOverviewErrorEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_card_overview_error",
                trackableName = "googlepay_card_overview_error",
                trackableValue = "mba:prod:googlepay_card_overview_error",
            )

            class GooglePayCardOverviewHighloadEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_card_overview_highload",
                trackableName = "googlepay_card_overview_highload",
                trackableValue = "mba:prod:googlepay_card_overview_highload",
            )

            class GooglePayEnrolmentErrorEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_enrolment_error",
                trackableName = "googlepay_enrolment_error",
                trackableValue = "mba:prod:googlepay_enrolment_error",
            )

            class GooglePayInfoErrorEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_card_details",
                trackableName = "googlepay_info_error",
                trackableValue = "mba:prod:googlepay_info_error",
            )

            class GooglePayCardEnrolledEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_card_enrolled",
                trackableName = "googlepay_card_enrolled",
                trackableValue = "mba:prod:googlepay_card_enrolled",
            )

            /**
             * This is a separate class from GooglePayCardEnrolledEvent rather than a flag on it,
             * so the two outcomes arrive as distinct names.
             */
            class GooglePayCardEnrolledNotDefaultEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_card_enrolled_notdefault",
                trackableName = "googlepay_card_enrolled_notdefault",
                trackableValue = "mba:prod:googlepay_card_enrolled_notdefault",
            )

            class GooglePayCardOverviewEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_card_overview",
                trackableName = "googlepay_card_overview",
                trackableValue = "mba:prod:googlepay_card_overview",
            )

            class GooglePayCardDetailsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:googlepay_card_details",
                trackableName = "googlepay_card_details",
                trackableValue = "mba:prod:googlepay_card_details",
            )

            /**
             * The three grip enrolment views share the "grip_enrolment_" prefix and differ only in
             * the step name: consent, sign, confirmation.
             */
            class GripEnrolmentConsentEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:grip_enrolment_consent",
                trackableName = "grip_enrolment_consent",
                trackableValue = "mba:prod:grip_enrolment_consent",
            )

            class GripEnrolmentSignEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:grip_enrolment_sign",
                trackableName = "grip_enrolment_sign",
                trackableValue = "mba:prod:grip_enrolment_sign",
            )

            class GripEnrolmentConfirmationEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:grip_enrolment_confirmation",
                trackableName = "grip_enrolment_confirmation",
                trackableValue = "mba:prod:grip_enrolment_confirmation",
            )

            class SavingsAccountDetailEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:savings_account_detail",
                trackableName = "savings_account_detail",
                trackableValue = "mba:prod:savings_account_detail",
            )

            class CreditCardDetailsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:credit_card_details_overview",
                trackableName = "credit_card_details_overview",
                trackableValue = "mba:prod:credit_card_details_overview",
            )

            class TravelAnnDetailsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:ins_travel_ann_details_overview",
                trackableName = "ins_travel_ann_details_overview",
                trackableValue = "mba:prod:ins_travel_ann_details_overview",
            )

            class DigitalShopMainPageEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:digital_shop_main_page_default",
                trackableName = "digital_shop_main_page_default",
                trackableValue = "mba:prod:digital_shop_main_page_default",
            )

            class MortgageDirectActionsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_directactions",
                trackableName = "mortgage_directactions",
                trackableValue = "mba:prod:mortgage_directactions",
            )

            /**
             * Error screens get their own view classes instead of a parameter on the normal view.
             * The same holds for MortgageOverviewErrorEvent.
             */
            class MortgageDashboardErrorEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_dashboard_error",
                trackableName = "mortgage_dashboard_error",
                trackableValue = "mba:prod:mortgage_dashboard_error",
            )

            class MortgageDashboardEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_dashboard",
                trackableName = "mortgage_dashboard",
                trackableValue = "mba:prod:mortgage_dashboard",
            )

            class MortgageDashboardProposalEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_dashboard_proposal",
                trackableName = "mortgage_dashboard_proposal",
                trackableValue = "mba:prod:mortgage_dashboard_proposal",
            )

            /**
             * The building fund transactions, declarations and overview views each have their own
             * pageId, unlike the two button events further down, which share one.
             */
            class MortgageBuildingFundTransactionsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_buildingfund_transactions",
                trackableName = "mortgage_buildingfund_transactions",
                trackableValue = "mba:prod:mortgage_buildingfund_transactions",
            )

            class MortgageBuildingFundDeclarationsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_buildingfund_declarations",
                trackableName = "mortgage_buildingfund_declarations",
                trackableValue = "mba:prod:mortgage_buildingfund_declarations",
            )

            class MortgageBuildingFundOverviewEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_buildingfund_overview",
                trackableName = "mortgage_buildingfund_overview",
                trackableValue = "mba:prod:mortgage_buildingfund_overview",
            )

            class MortgageOverviewErrorEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_overview_error",
                trackableName = "mortgage_overview_error",
                trackableValue = "mba:prod:mortgage_overview_error",
            )

            class MortgageOverviewEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_overview",
                trackableName = "mortgage_overview",
                trackableValue = "mba:prod:mortgage_overview",
            )

            class MortgageComponentEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_component",
                trackableName = "mortgage_component",
                trackableValue = "mba:prod:mortgage_component",
            )

            /**
             * Both button views share pageId "mba:prod:mortgage_buildingfund". Here trackableValue
             * is not the pageId but "mba:prod:" plus trackableName, for example
             * "mba:prod:mortgage_buildingfund_buttondeclarations".
             */
            class BuildingFundDeclarationsButtonEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_buildingfund",
                trackableName = "mortgage_buildingfund_buttondeclarations",
                trackableValue = "mba:prod:mortgage_buildingfund_buttondeclarations",
            )

            /**
             * Differs from BuildingFundDeclarationsButtonEvent only in trackableName and
             * trackableValue.
             */
            class BuildingFundTransactionsButtonEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:mortgage_buildingfund",
                trackableName = "mortgage_buildingfund_buttontransactions",
                trackableValue = "mba:prod:mortgage_buildingfund_buttontransactions",
            )

            class LiabilityInsuranceDetailsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:selfservice_liability_insurance_details",
                trackableName = "selfservice_liability_insurance_details",
                trackableValue = "mba:prod:selfservice_liability_insurance_details",
            )

            /**
             * The long page segment is repeated whole in all three fields, so any rename has to
             * change all three together.
             */
            class DigitalShopProductsPaymentsEvent : AnalyticsEvent(
                category = "mba:view",
                categoryId = "prod",
                typeId = "view",
                pageId = "mba:prod:digital_shop_products_page_for_payments_category_default",
                trackableName = "digital_shop_products_page_for_payments_category_default",
                trackableValue = "mba:prod:digital_shop_products_page_for_payments_category_default",
            )
        }
    }
}
