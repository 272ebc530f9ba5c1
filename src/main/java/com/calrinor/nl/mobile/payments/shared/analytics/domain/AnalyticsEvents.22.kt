package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * Catalogue of the app's analytics events, grouped by feature and then by kind (view, action,
 * error and so on). Every event is a class with no constructor parameters, and all six values
 * passed to AnalyticsEvent are string literals, so any two instances of one class are built from
 * identical arguments. The class itself is what picks the event.
 */
object AnalyticsEvents {
    object CreditCardEvents {
        object CreditCardViewEvents {
            /**
             * View events in this file build the dynamic action as "mba:" + object type + ":" +
             * screen name. The screen name is also the static action. For example, "cred" and
             * "add_cc_cc_overview" give "mba:cred:add_cc_cc_overview".
             */
            class AddCcOverviewView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "cred",
                eventAction = "view",
                eventDynamicAction = "mba:cred:add_cc_cc_overview",
                eventStaticAction = "add_cc_cc_overview",
                eventLabel = "mba:cred:add cc_cc overview",
            )

            /**
             * The static action drops the "&" that the dynamic action and label keep:
             * "add_cc_termsconditions" against "add_cc_terms&conditions".
             */
            class AddCcTermsView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "cred",
                eventAction = "view",
                eventDynamicAction = "mba:cred:add_cc_terms&conditions",
                eventStaticAction = "add_cc_termsconditions",
                eventLabel = "mba:cred:add cc_terms&conditions",
            )

            class MutationsView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "cred",
                eventAction = "view",
                eventDynamicAction = "mba:cred:mutations",
                eventStaticAction = "mutations",
                eventLabel = "mba:cred:mutations",
            )

            class RevokeApprovalStartView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "cred",
                eventAction = "view",
                eventDynamicAction = "mba:cred:revoke_approval_start",
                eventStaticAction = "revoke_approval_start",
                eventLabel = "mba:cred:revoke approval_start",
            )

            class RevokeApprovalAcceptView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "cred",
                eventAction = "view",
                eventDynamicAction = "mba:cred:revoke_approval_accept",
                eventStaticAction = "revoke_approval_accept",
                eventLabel = "mba:cred:revoke approval_accept",
            )

            /**
             * The static action writes "popup" without the hyphen, while the dynamic action and
             * label keep "pop-up".
             */
            class ViewCcPopupView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "cred",
                eventAction = "view",
                eventDynamicAction = "mba:cred:view_cc_pop-up",
                eventStaticAction = "view_cc_popup",
                eventLabel = "mba:cred:view_cc_pop-up",
            )
        }

        /**
         * In this group, the labels join their parts with commas ("mba,cred,close_cc_pop-up"),
         * while the view labels above join them with colons.
         */
        object CreditCardActionEvents {
            /**
             * As in ViewCcPopupView, the static action drops the hyphen from "pop-up" that the
             * dynamic action and label keep.
             */
            class CloseCcPopupAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "cred",
                eventAction = "action",
                eventDynamicAction = "mba:cred:close_cc_pop-up",
                eventStaticAction = "close_cc_popup",
                eventLabel = "mba,cred,close_cc_pop-up",
            )

            class AddCcPopupAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "cred",
                eventAction = "action",
                eventDynamicAction = "mba:cred:add_cc_pop-up",
                eventStaticAction = "add_cc_popup",
                eventLabel = "mba,cred,add_cc_pop-up",
            )

            class AddCcSuccessAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "cred",
                eventAction = "action",
                eventDynamicAction = "mba:cred:revoke_approval_success",
                eventStaticAction = "add_cc_success",
                eventLabel = "mba,credit card,add cc_success",
            )

            class RevokeApprovalSuccessAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "cred",
                eventAction = "action",
                eventDynamicAction = "mba:credit_card:revoke_approval_success",
                eventStaticAction = "revoke_approval_success",
                eventLabel = "mba,credit card,revoke approval_success",
            )
        }
    }

    object SigningEvents {
        /**
         * Action events carry the dynamic action of the screen they are raised on, which is the
         * same string the matching view event uses. For example, CancelSigningYesAction,
         * CancelSigningNoAction and SuccessfulSigningAction all send "mba:sign:signing_screen",
         * like SigningScreenView. Among these, only eventStaticAction tells the events apart.
         */
        object SigningActionEvents {
            class EdentifierResponseNextAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:regi:step3_use_edentifier",
                eventStaticAction = "edentifier_response_next",
                eventLabel = "mba,sign,edentifier_response_next",
            )

            class MobileConfirmationSummaryNextAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:mobileconfirmation_summary",
                eventStaticAction = "mobileconfirmation_summary_next",
                eventLabel = "mba,sign,mobileconfirmation_summary_next",
            )

            class MobileConfirmationSigningSuccessAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:mobileconfirmation_signing",
                eventStaticAction = "mobileconfirmation_signing_success",
                eventLabel = "mba,sign,mobileconfirmation_signing_success",
            )

            /**
             * This event and MobileConfirmationSigningSuccessAction share the dynamic action
             * "mba:sign:mobileconfirmation_signing". Only the static action ends in "_cancel"
             * rather than "_success".
             */
            class MobileConfirmationSigningCancelAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:mobileconfirmation_signing",
                eventStaticAction = "mobileconfirmation_signing_cancel",
                eventLabel = "mba,sign,mobileconfirmation_signing_cancel",
            )

            /**
             * The yes and no answers share the dynamic action
             * "mba:sign:mobileconfirmation_summary" with MobileConfirmationSummaryNextAction and
             * MobileConfirmationSummaryView. Only the static action's suffix "_no" or "_yes"
             * records the answer.
             */
            class MobileConfirmationSummaryCancelNoAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:mobileconfirmation_summary",
                eventStaticAction = "mobileconfirmation_summary_cancel_no",
                eventLabel = "mba,sign,mobileconfirmation_summary_cancel_no",
            )

            class MobileConfirmationSummaryCancelYesAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:mobileconfirmation_summary",
                eventStaticAction = "mobileconfirmation_summary_cancel_yes",
                eventLabel = "mba,sign,mobileconfirmation_summary_cancel_yes",
            )

            class CancelSigningYesAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:signing_screen",
                eventStaticAction = "cancel_signing_yes",
                eventLabel = "mba,sign,cancel_signing_yes",
            )

            class CancelSigningNoAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:signing_screen",
                eventStaticAction = "cancel_signing_no",
                eventLabel = "mba,sign,cancel_signing_no",
            )

            class SuccessfulSigningAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:signing_screen",
                eventStaticAction = "successful_signing",
                eventLabel = "mba:sign:successful_signing",
            )
            class WrongIdentificationCodeAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:wrong_identification_code",
                eventStaticAction = "wrong_identification_code",
                eventLabel = "",
            )

            /**
             * This event shares the dynamic action "mba:sign:mobileconfirmation_signing_success"
             * with MobileConfirmationSigningSuccessView, and the static action adds "_close" to
             * tell the two apart.
             */
            class MobileConfirmationSigningSuccessCloseAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "sign",
                eventAction = "action",
                eventDynamicAction = "mba:sign:mobileconfirmation_signing_success",
                eventStaticAction = "mobileconfirmation_signing_success_close",
                eventLabel = "mba,sign,mobileconfirmation_signing_success_close",
            )
        }

        /**
         * Each view event's label repeats its dynamic action word for word, for example
         * "mba:sign:signing_screen".
         */
        object SigningViewEvents {
            class MobileConfirmationSummaryView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "sign",
                eventAction = "view",
                eventDynamicAction = "mba:sign:mobileconfirmation_summary",
                eventStaticAction = "mobileconfirmation_summary",
                eventLabel = "mba:sign:mobileconfirmation_summary",
            )

            class MobileConfirmationSigningSuccessView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "sign",
                eventAction = "view",
                eventDynamicAction = "mba:sign:mobileconfirmation_signing_success",
                eventStaticAction = "mobileconfirmation_signing_success",
                eventLabel = "mba:sign:mobileconfirmation_signing_success",
            )

            class SigningScreenView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "sign",
                eventAction = "view",
                eventDynamicAction = "mba:sign:signing_screen",
                eventStaticAction = "signing_screen",
                eventLabel = "mba:sign:signing_screen",
            )
        }
    }

    /**
     * There are three banner placements: transactions, selfservice and account overview. Each
     * placement keeps one dynamic action, "mba:comm:drbanner_<placement>", across its view, click,
     * dismiss and error events. eventObjectType here is "MBbanner", while the dynamic action uses
     * "comm" as its second segment.
     */
    object BannerEvents {
        object BannerViewEvents {
            /**
             * The view and click events for one placement send the same dynamic and static action.
             * For example, both send "mba:comm:drbanner_transactions" and "drbanner_transactions".
             * Only eventCategory ("mba:view" or "mba:action") and eventAction ("view" or "click")
             * separate them.
             */
            class DrBannerTransactionsView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "MBbanner",
                eventAction = "view",
                eventDynamicAction = "mba:comm:drbanner_transactions",
                eventStaticAction = "drbanner_transactions",
                eventLabel = "",
            )
            class DrBannerSelfserviceView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "MBbanner",
                eventAction = "view",
                eventDynamicAction = "mba:comm:drbanner_selfservice",
                eventStaticAction = "drbanner_selfservice",
                eventLabel = "",
            )
            class DrBannerAccountOverviewView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "MBbanner",
                eventAction = "view",
                eventDynamicAction = "mba:comm:drbanner_account_overview",
                eventStaticAction = "drbanner_account_overview",
                eventLabel = "",
            )
        }

        object BannerClickEvents {
            class DrBannerTransactionsClickAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "click",
                eventDynamicAction = "mba:comm:drbanner_transactions",
                eventStaticAction = "drbanner_transactions",
                eventLabel = "",
            )
            class DrBannerSelfserviceClickAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "click",
                eventDynamicAction = "mba:comm:drbanner_selfservice",
                eventStaticAction = "drbanner_selfservice",
                eventLabel = "",
            )
            class DrBannerAccountOverviewClickAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "click",
                eventDynamicAction = "mba:comm:drbanner_account_overview",
                eventStaticAction = "drbanner_account_overview",
                eventLabel = "",
            )
        }

        /**
         * The dismiss static action inserts "dismiss_" after "drbanner_", giving
         * "drbanner_dismiss_<placement>". Without it, a dismiss would send the same static action
         * as the view and click events.
         */
        object BannerDismissEvents {
            class DrBannerTransactionsDismissAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "dismiss",
                eventDynamicAction = "mba:comm:drbanner_transactions",
                eventStaticAction = "drbanner_dismiss_transactions",
                eventLabel = "",
            )
            class DrBannerSelfserviceDismissAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "dismiss",
                eventDynamicAction = "mba:comm:drbanner_selfservice",
                eventStaticAction = "drbanner_dismiss_selfservice",
                eventLabel = "",
            )
            class DrBannerAccountOverviewDismissAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "dismiss",
                eventDynamicAction = "mba:comm:drbanner_account_overview",
                eventStaticAction = "drbanner_dismiss_account_overview",
                eventLabel = "",
            )
        }

        /**
         * Each placement has two error events, and both send eventAction "error". The request
         * failure sends "drbanner_request_fail_<placement>", and the URL failure sends
         * "malformatted_url_<placement>". The static action is the only field that tells the two
         * failures apart.
         */
        object BannerErrorEvents {
            class DrBannerTransactionsErrorAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "error",
                eventDynamicAction = "mba:comm:drbanner_transactions",
                eventStaticAction = "drbanner_request_fail_transactions",
                eventLabel = "",
            )
            class DrBannerSelfserviceErrorAction : AnalyticsEvent(
                eventCategory = "mba:response",
                eventObjectType = "MBbanner",
                eventAction = "error",
                eventDynamicAction = "mba:comm:drbanner_selfservice",
                eventStaticAction = "drbanner_request_fail_selfservice",
                eventLabel = "",
            )
            class DrBannerAccountOverviewErrorAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "error",
                eventDynamicAction = "mba:comm:drbanner_account_overview",
                eventStaticAction = "drbanner_request_fail_account_overview",
                eventLabel = "",
            )


            class MalformattedUrlAccountOverviewAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "error",
                eventDynamicAction = "mba:comm:drbanner_account_overview",
                eventStaticAction = "malformatted_url_account_overview",
                eventLabel = "",
            )

            class MalformattedUrlSelfserviceAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "error",
                eventDynamicAction = "mba:comm:drbanner_selfservice",
                eventStaticAction = "malformatted_url_selfservice",
                eventLabel = "",
            )

            class MalformattedUrlTransactionsAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "MBbanner",
                eventAction = "error",
                eventDynamicAction = "mba:comm:drbanner_transactions",
                eventStaticAction = "malformatted_url_transactions",
                eventLabel = "",
            )
        }
    }

    object IdvEvents {
        object IdvViewEvents {
            class IntroductionView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "idv",
                eventAction = "view",
                eventDynamicAction = "mba:idv:introduction",
                eventStaticAction = "introduction",
                eventLabel = "",
            )

            /**
             * Each carousel page has its own class, and the page number appears only inside the
             * strings ("..._page1"). Recording another page therefore takes another class.
             */
            class IntroductionCarousselPage1View : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "idv",
                eventAction = "view",
                eventDynamicAction = "mba:idv:introduction_caroussel_page1",
                eventStaticAction = "introduction_caroussel_page1",
                eventLabel = "",
            )

            class IntroductionCarousselPage2View : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "idv",
                eventAction = "view",
                eventDynamicAction = "mba:idv:introduction_caroussel_page2",
                eventStaticAction = "introduction_caroussel_page2",
                eventLabel = "",
            )

            class IntroductionCarousselPage3View : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "idv",
                eventAction = "view",
                eventDynamicAction = "mba:idv:introduction_caroussel_page3",
                eventStaticAction = "introduction_caroussel_page3",
                eventLabel = "",
            )

            class IntroductionCarousselPermissionView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "idv",
                eventAction = "view",
                eventDynamicAction = "mba:idv:introduction_caroussel_permission",
                eventStaticAction = "introduction_caroussel_permission",
                eventLabel = "",
            )

            class FeedbackView2 : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "idv",
                eventAction = "view",
                eventDynamicAction = "mba:idv:feedback",
                eventStaticAction = "feedback",
                eventLabel = "",
            )
        }

        object IdvActionEvents {
            /**
             * Both intro actions send "mba:idv:introduction" rather than a carousel page's dynamic
             * action. The static action ("introduction_caroussel_continue_button" or
             * "privacy_statement_continue") is what names the button.
             */
            class IntroductionCarousselContinueAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "idv",
                eventAction = "action",
                eventDynamicAction = "mba:idv:introduction",
                eventStaticAction = "introduction_caroussel_continue_button",
                eventLabel = "",
            )

            class PrivacyStatementContinueAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "idv",
                eventAction = "action",
                eventDynamicAction = "mba:idv:introduction",
                eventStaticAction = "privacy_statement_continue",
                eventLabel = "",
            )
        }
    }

    object TaliEvents {
        object TaliViewEvents {
            /**
             * The dynamic action here has two segments, "mba:tali", with no screen part, so it
             * differs from the three-part form that other views use.
             */
            class TaliViewEvent :
                AnalyticsEvent(
                    eventCategory = "mba:view",
                    eventObjectType = "tali",
                    eventAction = "view",
                    eventDynamicAction = "mba:tali",
                    eventStaticAction = "tali",
                    eventLabel = "mba:tali",
                )

            /**
             * The static action is just "overview", so eventObjectType "tali" and the dynamic
             * action "mba:tali:overview" are what place this event.
             */
            class TaliOverviewViewEvent :
                AnalyticsEvent(
                    eventCategory = "mba:view",
                    eventObjectType = "tali",
                    eventAction = "view",
                    eventDynamicAction = "mba:tali:overview",
                    eventStaticAction = "overview",
                    eventLabel = "mba:tali:overview",
                )
        }
    }

    object InfoEvents {
        object InfoViews {
            class ContactView :
                AnalyticsEvent(
                    eventCategory = "mba:view",
                    eventObjectType = "info",
                    eventAction = "view",
                    eventDynamicAction = "mba:info:contact",
                    eventStaticAction = "contact",
                    eventLabel = "mba:info:contact",
                )

            /**
             * The dynamic action "mba:info" has no screen segment. InfoCloseButtonAction sends the
             * same string and adds its own static action, "close_button".
             */
            class InfoPageViewEvent : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "info",
                eventAction = "view",
                eventDynamicAction = "mba:info",
                eventStaticAction = "info",
                eventLabel = "mba:info",
            )
        }
        object InfoActions {
            class InfoCloseButtonAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "info",
                eventAction = "action",
                eventDynamicAction = "mba:info",
                eventStaticAction = "close_button",
                eventLabel = "mba,info,close_button",
            )
        }
    }

    object Psd2GiveConsentEvents {
        /**
         * These error screens send eventCategory "mba:view" but eventAction "error", not "view".
         * Each static action is "consent_details_error_" followed by the error kind:
         * unauthorized_access, fraud or generic.
         */
        object Psd2GiveConsentErrorEvents {
            class ConsentDetailsUnauthorizedAccessErrorView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "psd2_give_consent",
                eventAction = "error",
                eventDynamicAction = "mba:psd2_give_consent:consent_details_error_unauthorized_access",
                eventStaticAction = "consent_details_error_unauthorized_access",
                eventLabel = "",
            )
            class ConsentDetailsFraudErrorView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "psd2_give_consent",
                eventAction = "error",
                eventDynamicAction = "mba:psd2_give_consent:consent_details_error_fraud",
                eventStaticAction = "consent_details_error_fraud",
                eventLabel = "",
            )
            class ConsentDetailsGenericErrorView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "psd2_give_consent",
                eventAction = "error",
                eventDynamicAction = "mba:psd2_give_consent:consent_details_error_generic",
                eventStaticAction = "consent_details_error_generic",
                eventLabel = "",
            )
        }
    }

    object AisEvents {
        object AisViewEvents {
            class ConsentDetailsView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "ais",
                eventAction = "view",
                eventDynamicAction = "mba:ais:consent_details",
                eventStaticAction = "consent_details",
                eventLabel = "mba:ais:consent_details",
            )
            class AccountSwitcherErrorView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "ais",
                eventAction = "view",
                eventDynamicAction = "mba:ais:account_switcher_error",
                eventStaticAction = "account_switcher_error",
                eventLabel = "mba:ais:account_switcher_error",
            )
            class ConsentSuccessView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "ais",
                eventAction = "view",
                eventDynamicAction = "mba:ais:consent_success",
                eventStaticAction = "consent_success",
                eventLabel = "mba:ais:consent_success",
            )
            class AccountSwitcherView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "ais",
                eventAction = "view",
                eventDynamicAction = "mba:ais:account_switcher",
                eventStaticAction = "account_switcher",
                eventLabel = "mba:ais:account_switcher",
            )
        }

        object AisErrorEvents {
            /**
             * This event follows the same form as the PSD2 error events: category "mba:view",
             * action "error", and a static action of "consent_details_error_" plus the kind, here
             * "nopermissibleaccounts".
             */
            class ConsentDetailsNoPermissibleAccountsErrorView : AnalyticsEvent(
                eventCategory = "mba:view",
                eventObjectType = "ais",
                eventAction = "error",
                eventDynamicAction = "mba:ais:consent_details_error_nopermissibleaccounts",
                eventStaticAction = "consent_details_error_nopermissibleaccounts",
                eventLabel = "",
            )
        }

        object AisActionEvents {
            class ConsentSuccessCompleteAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "ais",
                eventAction = "action",
                eventDynamicAction = "mba:ais:consent_success",
                eventStaticAction = "consent_success_complete",
                eventLabel = "mba:ais:consent_success_complete",
            )
            /**
             * Opening the switcher sends the consent details dynamic action,
             * "mba:ais:consent_details". The select and dismiss events that follow send
             * "mba:ais:account_switcher", the same string as AccountSwitcherView.
             */
            class AccountSwitcherOpenAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "ais",
                eventAction = "action",
                eventDynamicAction = "mba:ais:consent_details",
                eventStaticAction = "account_switcher_open",
                eventLabel = "mba,ais,account_switcher_open",
            )
            /**
             * Choosing the same account and choosing another account are separate classes that
             * share one dynamic action. Only the static action's suffix, "sameaccount" or
             * "otheraccount", records which choice was made.
             */
            class AccountSwitcherSelectSameAccountAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "ais",
                eventAction = "action",
                eventDynamicAction = "mba:ais:account_switcher",
                eventStaticAction = "account_switcher_select_sameaccount",
                eventLabel = "mba,ais,account_switcher_select_sameaccount",
            )
            class AccountSwitcherSelectOtherAccountAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "ais",
                eventAction = "action",
                eventDynamicAction = "mba:ais:account_switcher",
                eventStaticAction = "account_switcher_select_otheraccount",
                eventLabel = "mba,ais,account_switcher_select_otheraccount",
            )
            class AccountSwitcherDismissAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "ais",
                eventAction = "action",
                eventDynamicAction = "mba:ais:account_switcher",
                eventStaticAction = "account_switcher_dismiss",
                eventLabel = "mba,ais,account_switcher_dismiss",
            )
            /**
             * Info, send and dismiss on the consent details screen all send
             * "mba:ais:consent_details", the same string as ConsentDetailsView. Only the static
             * action's suffix ("_info", "_send" or "_dismiss") separates them.
             */
            class ConsentDetailsInfoAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "ais",
                eventAction = "action",
                eventDynamicAction = "mba:ais:consent_details",
                eventStaticAction = "consent_details_info",
                eventLabel = "mba,ais,consent_details_info",
            )
            class ConsentDetailsSendAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "ais",
                eventAction = "action",
                eventDynamicAction = "mba:ais:consent_details",
                eventStaticAction = "consent_details_send",
                eventLabel = "mba,ais,consent_details_send",
            )
            class ConsentDetailsDismissAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "ais",
                eventAction = "action",
                eventDynamicAction = "mba:ais:consent_details",
                eventStaticAction = "consent_details_dismiss",
                eventLabel = "mba,ais,consent_details_dismiss",
            )
        }
    }

    object ProductEvents {
        object ProdActionEvents {
            /**
             * The dynamic action names the "selfservice" screen under "prod", and the static
             * action records which entry point on that screen was used.
             */
            class SelfserviceCreditcardEntrypointAction : AnalyticsEvent(
                eventCategory = "mba:action",
                eventObjectType = "prod",
                eventAction = "action",
                eventDynamicAction = "mba:prod:selfservice",
                eventStaticAction = "selfservice_creditcard_entrypoint",
                eventLabel = "mba,prod,selfservice_creditcard_entrypoint",
            )
        }
    }
}
