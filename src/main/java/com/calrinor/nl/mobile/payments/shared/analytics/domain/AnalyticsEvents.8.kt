package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event definitions, grouped per flow into views, errors and actions.
object AnalyticsEvents {

    /**
     * The classes in this object are only told apart from their CafEvents counterparts by the
     * second argument and the flow segment of the paths.
     */
    object PisEvents {

        object PisViews {
            /**
             * For every view, the fourth and sixth arguments are the same path, and the fifth is
             * that path's last segment.
             */
            class ConsentDetailsView : AnalyticsEvent(
                "mba:view",
                "pis",
                "view",
                "mba:pis:consent_details",
                "consent_details",
                "mba:pis:consent_details",
            )
            class AccountSwitcherErrorView : AnalyticsEvent(
                "mba:view",
                "pis",
                "view",
                "mba:pis:account_switcher_error",
                "account_switcher_error",
                "mba:pis:account_switcher_error",
            )
            class ConsentSuccessView : AnalyticsEvent(
                "mba:view",
                "pis",
                "view",
                "mba:pis:consent_success",
                "consent_success",
                "mba:pis:consent_success",
            )
            class AccountSwitcherView : AnalyticsEvent(
                "mba:view",
                "pis",
                "view",
                "mba:pis:account_switcher",
                "account_switcher",
                "mba:pis:account_switcher",
            )
        }

        /**
         * Errors pass "mba:view" as the first argument, like views, but "error" as the third. Only
         * the third argument tells an error apart from a view of the same flow.
         */
        object PisErrors{
            /**
             * The sixth argument is left empty for errors, while views repeat their path there.
             */
            class ConsentDetailsNoPermissibleAccountsError : AnalyticsEvent(
                "mba:view",
                "pis",
                "error",
                "mba:pis:consent_details_error_nopermissibleaccounts",
                "consent_details_error_nopermissibleaccounts",
                "",
            )
            /**
             * This error names no screen of its own in the fourth argument. The path is built only
             * from the flow and the error name.
             */
            class OldAppVersionError : AnalyticsEvent(
                "mba:view",
                "pis",
                "error",
                "mba:pis:old_appversion_error",
                "old_appversion_error",
                "",
            )
        }

        /**
         * The fourth argument of an action is the path of the view it is fired from. For example,
         * the account switcher actions reuse "mba:pis:account_switcher" and the consent details
         * actions reuse "mba:pis:consent_details".
         */
        object PisActions {
            /**
             * Unlike the later actions in this object, the sixth argument here is colon-separated.
             * It repeats the fourth argument with the event name appended.
             */
            class ConsentSuccessCompleteAction : AnalyticsEvent(
                "mba:action",
                "pis",
                "action",
                "mba:pis:consent_success",
                "consent_success_complete",
                "mba:pis:consent_success_complete",
            )
            /**
             * The fourth argument is the consent details path, not an account switcher path,
             * because the action is fired from that screen. It reuses the fourth argument of
             * ConsentDetailsView.
             */
            class AccountSwitcherOpenAction : AnalyticsEvent(
                "mba:action",
                "pis",
                "action",
                "mba:pis:consent_details",
                "account_switcher_open",
                "mba,pis,account_switcher_open",
            )
            /**
             * This flow has no same-account counterpart, unlike CafActions.
             */
            class AccountSwitcherSelectOtherAccountAction : AnalyticsEvent(
                "mba:action",
                "pis",
                "action",
                "mba:pis:account_switcher",
                "account_switcher_select_otheraccount",
                "mba,pis,account_switcher_select_otheraccount",
            )
            class AccountSwitcherDismissAction : AnalyticsEvent(
                "mba:action",
                "pis",
                "action",
                "mba:pis:account_switcher",
                "account_switcher_dismiss",
                "mba,pis,account_switcher_dismiss",
            )
            class ConsentDetailsInfoAction : AnalyticsEvent(
                "mba:action",
                "pis",
                "action",
                "mba:pis:consent_details",
                "consent_details_info",
                "mba,pis,consent_details_info",
            )
            class ConsentDetailsSendAction : AnalyticsEvent(
                "mba:action",
                "pis",
                "action",
                "mba:pis:consent_details",
                "consent_details_send",
                "mba,pis,consent_details_send",
            )
            class ConsentDetailsDismissAction : AnalyticsEvent(
                "mba:action",
                "pis",
                "action",
                "mba:pis:consent_details",
                "consent_details_dismiss",
                "mba,pis,consent_details_dismiss",
            )
        }
    }

    object MulbEvents {
        object MulbViews {
            /**
             * Each compliance details variant has its own view with its own path. Filtering
             * reports by variant therefore relies on these views rather than on the actions.
             */
            class Psd2ComplianceDetailsAisView : AnalyticsEvent(
                "mba:view",
                "mulb",
                "view",
                "mba:mulb:psd2_compliance_details_ais",
                "psd2_compliance_details_ais",
                "mba:mulb:psd2_compliance_details_ais",
            )
            class Psd2ComplianceDetailsPisView : AnalyticsEvent(
                "mba:view",
                "mulb",
                "view",
                "mba:mulb:psd2_compliance_details_pis",
                "psd2_compliance_details_pis",
                "mba:mulb:psd2_compliance_details_pis",
            )
            class Psd2ComplianceDetailsZeroAccountsView : AnalyticsEvent(
                "mba:view",
                "mulb",
                "view",
                "mba:mulb:psd2_compliance_details_zero_accounts",
                "psd2_compliance_details_zero_accounts",
                "mba:mulb:psd2_compliance_details_zero_accounts",
            )
            class Psd2ComplianceDetailsFraudView : AnalyticsEvent(
                "mba:view",
                "mulb",
                "view",
                "mba:mulb:psd2_compliance_details_fraud",
                "psd2_compliance_details_fraud",
                "mba:mulb:psd2_compliance_details_fraud",
            )
            class Psd2ComplianceDetailsUnauthorizedAccessView : AnalyticsEvent(
                "mba:view",
                "mulb",
                "view",
                "mba:mulb:psd2_compliance_details_unauthorized_access",
                "psd2_compliance_details_unauthorized_access",
                "mba:mulb:psd2_compliance_details_unauthorized_access",
            )
            class Psd2ComplianceDetailsErrorView : AnalyticsEvent(
                "mba:view",
                "mulb",
                "view",
                "mba:mulb:psd2_compliance_details_error",
                "psd2_compliance_details_error",
                "mba:mulb:psd2_compliance_details_error",
            )
            class Psd2ComplianceSuccessView : AnalyticsEvent(
                "mba:view",
                "mulb",
                "view",
                "mba:mulb:psd2_compliance_success",
                "psd2_compliance_success",
                "mba:mulb:psd2_compliance_success",
            )
            class Psd2ComplianceFailureView : AnalyticsEvent(
                "mba:view",
                "mulb",
                "view",
                "mba:mulb:psd2_compliance_failure",
                "psd2_compliance_failure",
                "mba:mulb:psd2_compliance_failure",
            )
        }

        /**
         * Every action here except the error redirect and the third-party redirect shares the path
         * "mba:mulb:psd2_compliance_details". Actions fired from the ais, pis, zero-accounts,
         * fraud and unauthorized-access variants therefore all carry one path.
         */
        object MulbActions {
            class Psd2ComplianceDetailsAccountSwitchedAction : AnalyticsEvent(
                "mba:action",
                "mulb",
                "action",
                "mba:mulb:psd2_compliance_details",
                "psd2_compliance_details_accountswitched",
                "mba,mulb,psd2_compliance_details_accountswitched",
            )
            class Psd2ComplianceDetailsUnauthorizedErrorAction : AnalyticsEvent(
                "mba:action",
                "mulb",
                "action",
                "mba:mulb:psd2_compliance_details",
                "psd2_compliance_details_unauthorized_error",
                "mba,mulb,psd2_compliance_details_unauthorized_error",
            )
            class Psd2ComplianceDetailsNextAction : AnalyticsEvent(
                "mba:action",
                "mulb",
                "action",
                "mba:mulb:psd2_compliance_details",
                "psd2_compliance_details_next",
                "mba,mulb,psd2_compliance_details_next",
            )
            /**
             * The fourth argument names a third-party consent success path that no view in this
             * object declares.
             */
            class ThirdpartyConsentRedirectSuccessAction : AnalyticsEvent(
                "mba:action",
                "mulb",
                "action",
                "mba:mulb:thirdparty_consent_success",
                "thirdparty_consent_redirect_success",
                "mba,mulb,thirdparty_consent_redirect_success",
            )
            class Psd2ComplianceDetailsMoreInfoTapAction : AnalyticsEvent(
                "mba:action",
                "mulb",
                "action",
                "mba:mulb:psd2_compliance_details",
                "psd2_compliance_details_moreinfo_tap",
                "mba,mulb,psd2_compliance_details_moreinfo_tap",
            )
            class Psd2ComplianceDetailsCancelAction : AnalyticsEvent(
                "mba:action",
                "mulb",
                "action",
                "mba:mulb:psd2_compliance_details",
                "psd2_compliance_details_cancel",
                "mba,mulb,psd2_compliance_details_cancel",
            )
            /**
             * The fourth argument matches Psd2ComplianceDetailsErrorView, not the shared details
             * path used by the other actions.
             */
            class Psd2ComplianceDetailsErrorRedirectedAction : AnalyticsEvent(
                "mba:action",
                "mulb",
                "action",
                "mba:mulb:psd2_compliance_details_error",
                "psd2_compliance_details_error_redirected",
                "mba,mulb,psd2_compliance_details_error_redirected",
            )
        }
    }

    /**
     * PisEvents and this object declare classes with the same simple names, such as
     * ConsentDetailsView. Importing both needs the enclosing object in the reference to keep them
     * apart.
     */
    object CafEvents {
        object CafViews {
            class ConsentDetailsView : AnalyticsEvent(
                "mba:view",
                "caf",
                "view",
                "mba:caf:consent_details",
                "consent_details",
                "mba:caf:consent_details",
            )
            class AccountSwitcherErrorView : AnalyticsEvent(
                "mba:view",
                "caf",
                "view",
                "mba:caf:account_switcher_error",
                "account_switcher_error",
                "mba:caf:account_switcher_error",
            )
            class ConsentSuccessView : AnalyticsEvent(
                "mba:view",
                "caf",
                "view",
                "mba:caf:consent_success",
                "consent_success",
                "mba:caf:consent_success",
            )
            class AccountSwitcherView : AnalyticsEvent(
                "mba:view",
                "caf",
                "view",
                "mba:caf:account_switcher",
                "account_switcher",
                "mba:caf:account_switcher",
            )
        }

        /**
         * This object declares a single error, the no-permissible-accounts one. The event is the
         * same as the one in PisErrors except for the "caf" segment.
         */
        object CafErrors{
            class ConsentDetailsNoPermissibleAccountsError : AnalyticsEvent(
                "mba:view",
                "caf",
                "error",
                "mba:caf:consent_details_error_nopermissibleaccounts",
                "consent_details_error_nopermissibleaccounts",
                "",
            )
        }

        object CafActions {
            class ConsentSuccessCompleteAction : AnalyticsEvent(
                "mba:action",
                "caf",
                "action",
                "mba:caf:consent_success",
                "consent_success_complete",
                "mba:caf:consent_success_complete",
            )
            class AccountSwitcherOpenAction : AnalyticsEvent(
                "mba:action",
                "caf",
                "action",
                "mba:caf:consent_details",
                "account_switcher_open",
                "mba,caf,account_switcher_open",
            )
            /**
             * This class has no counterpart in PisActions. It is kept apart from
             * AccountSwitcherSelectOtherAccountAction only by the fifth and sixth arguments.
             */
            class AccountSwitcherSelectSameAccountAction : AnalyticsEvent(
                "mba:action",
                "caf",
                "action",
                "mba:caf:account_switcher",
                "account_switcher_select_sameaccount",
                "mba,caf,account_switcher_select_sameaccount",
            )
            class AccountSwitcherSelectOtherAccountAction : AnalyticsEvent(
                "mba:action",
                "caf",
                "action",
                "mba:caf:account_switcher",
                "account_switcher_select_otheraccount",
                "mba,caf,account_switcher_select_otheraccount",
            )
            class AccountSwitcherDismissAction : AnalyticsEvent(
                "mba:action",
                "caf",
                "action",
                "mba:caf:account_switcher",
                "account_switcher_dismiss",
                "mba,caf,account_switcher_dismiss",
            )
            class ConsentDetailsInfoAction : AnalyticsEvent(
                "mba:action",
                "caf",
                "action",
                "mba:caf:consent_details",
                "consent_details_info",
                "mba,caf,consent_details_info",
            )
            class ConsentDetailsSendAction : AnalyticsEvent(
                "mba:action",
                "caf",
                "action",
                "mba:caf:consent_details",
                "consent_details_send",
                "mba,caf,consent_details_send",
            )
            class ConsentDetailsDismissAction : AnalyticsEvent(
                "mba:action",
                "caf",
                "action",
                "mba:caf:consent_details",
                "consent_details_dismiss",
                "mba,caf,consent_details_dismiss",
            )
        }

    }

    /**
     * These events follow a different scheme from the rest of the file. The first and fifth
     * arguments carry the same event name, the third is "click", and nothing is prefixed with
     * "mba:". Aligning them with the other flows would change every value they carry.
     */
    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * The fourth argument, "mba:personal_details", is shared by both events in this
             * object.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                "dfc_pdr_close",
                "dfc_pdr",
                "click",
                "mba:personal_details",
                "dfc_pdr_close",
                "",
            )

            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                "dfc_pdr_confirm",
                "dfc_pdr",
                "click",
                "mba:personal_details",
                "dfc_pdr_confirm",
                "",
            )
        }
    }

    /**
     * The second argument is "idnv" for both events here.
     */
    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            class PlaceHolderViewEvent : AnalyticsEvent(
                "mba:view",
                "idnv",
                "view",
                "mba:idnv:place_holder_page_view",
                "place_holder_page_view",
                "mba,idnv,place_holder_page_view",
            )
        }

        object PlaceHolderActions {
            /**
             * The fourth argument is this click's own path, not the path of PlaceHolderViewEvent.
             */
            class PlaceHolderClickEvent : AnalyticsEvent(
                "mba:action",
                "idnv",
                "action",
                "mba:idnv:place_holder_click",
                "place_holder_click",
                "",
            )
        }
    }
}
