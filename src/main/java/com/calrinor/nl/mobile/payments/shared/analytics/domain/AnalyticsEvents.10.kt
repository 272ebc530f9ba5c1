package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Excerpt from the analytics event catalogue. It declares the event and view groups for personal
// details, placeholders, dashboard, savings withdrawal, info, profile and savings.
class AnalyticsEvents {
    /**
     * These nested objects only group the event classes by feature and hold no state. An event is
     * reached as AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsOverviewViewEvent()
     * without creating AnalyticsEvents. Moving a class to another group changes its qualified name
     * at every call site but none of the strings it reports.
     */
    object SavingsEvents {
        object SavingsViewEvents {
            /**
             * Every view event in this group uses componentId "mba:view" and intent "view", and
             * builds objectId as "mba:" + component + ":" + objectName. Here that gives "mba:" +
             * "svng" + ":" + "savings_overview" = "mba:svng:savings_overview". tags repeats
             * objectId, except in the events that pass an empty string. Each event is a class
             * without parameters, so every use creates a new instance with the same fixed strings.
             * Only those strings reach the supertype, so renaming a class leaves the reported data
             * unchanged, while editing a string changes what is reported.
             */
            class SavingsOverviewViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview",
                tags = "mba:svng:savings_overview",
            )

            /**
             * The account details view is reached through
             * SavingsOverviewAccountDetailsEntrypointEvent, which is reported on the overview id.
             * SavingsOverviewInterestEvent is reported on this view's own id,
             * "mba:svng:savings_overview_accountdetails".
             */
            class SavingsOverviewAccountDetailsViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_overview_accountdetails",
                objectName = "savings_overview_accountdetails",
                tags = "mba:svng:savings_overview_accountdetails",
            )

            class SavingsOverviewSelfserviceViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_overview_selfservice",
                objectName = "savings_overview_selfservice",
                tags = "mba:svng:savings_overview_selfservice",
            )

            class SavingsScheduledStandingListViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_scheduled_standing_list",
                objectName = "savings_scheduled_standing_list",
                tags = "mba:svng:savings_scheduled_standing_list",
            )

            /**
             * Empty and error states are separate views, formed by adding "_emptystate" or
             * "_errorstate" to the list id. A list that changes state sends a different view event
             * for each state it shows.
             */
            class SavingsScheduledStandingListEmptyStateViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_scheduled_standing_list_emptystate",
                objectName = "savings_scheduled_standing_list_emptystate",
                tags = "mba:svng:savings_scheduled_standing_list_emptystate",
            )

            class SavingsScheduledStandingListErrorStateViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_scheduled_standing_list_errorstate",
                objectName = "savings_scheduled_standing_list_errorstate",
                tags = "mba:svng:savings_scheduled_standing_list_errorstate",
            )

            class SavingsPendingRejectedListViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_pending_rejected_list",
                objectName = "savings_pending_rejected_list",
                tags = "mba:svng:savings_pending_rejected_list",
            )

            /**
             * The pending/rejected list uses the same three-state pattern as the
             * scheduled/standing list: list, "_emptystate" and "_errorstate".
             */
            class SavingsPendingRejectedListEmptyStateViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_pending_rejected_list_emptystate",
                objectName = "savings_pending_rejected_list_emptystate",
                tags = "mba:svng:savings_pending_rejected_list_emptystate",
            )

            class SavingsPendingRejectedListErrorStateViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_pending_rejected_list_errorstate",
                objectName = "savings_pending_rejected_list_errorstate",
                tags = "mba:svng:savings_pending_rejected_list_errorstate",
            )

            class SavingsTargetsSuggestionsViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_suggestions",
                objectName = "savings_targets_suggestions",
                tags = "mba:svng:savings_targets_suggestions",
            )

            class SavingsTargetsCreateViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_create",
                objectName = "savings_targets_create",
                tags = "mba:svng:savings_targets_create",
            )

            class SavingsTargetsEditViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_edit",
                objectName = "savings_targets_edit",
                tags = "mba:svng:savings_targets_edit",
            )

            /**
             * Network and service errors get their own views for each of create, edit and delete,
             * six in all. Each failure path must send the event that matches both its operation
             * and its error kind.
             */
            class SavingsTargetsCreateNetworkErrorViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_create_network_error",
                objectName = "savings_targets_create_network_error",
                tags = "mba:svng:savings_targets_create_network_error",
            )

            class SavingsTargetsEditNetworkErrorViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_edit_network_error",
                objectName = "savings_targets_edit_network_error",
                tags = "mba:svng:savings_targets_edit_network_error",
            )

            class SavingsTargetsDeleteNetworkErrorViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_delete_network_error",
                objectName = "savings_targets_delete_network_error",
                tags = "mba:svng:savings_targets_delete_network_error",
            )

            class SavingsTargetsCreateServiceErrorViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_create_service_error",
                objectName = "savings_targets_create_service_error",
                tags = "mba:svng:savings_targets_create_service_error",
            )

            class SavingsTargetsEditServiceErrorViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_edit_service_error",
                objectName = "savings_targets_edit_service_error",
                tags = "mba:svng:savings_targets_edit_service_error",
            )

            class SavingsTargetsDeleteServiceErrorViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_delete_service_error",
                objectName = "savings_targets_delete_service_error",
                tags = "mba:svng:savings_targets_delete_service_error",
            )

            class SavingsTargetsCompleteViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_targets_complete",
                objectName = "savings_targets_complete",
                tags = "",
            )

            class SavingsGoalCardViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:savings_goal_card",
                objectName = "savings_goal_card",
                tags = "",
            )

            /**
             * These camel-case ids ("edit_savingTargets", "set_savingTargets",
             * "info_savingTargets") are distinct from the snake-case "savings_targets_*" ids
             * above. The two sets report under different objectIds, so sending one in place of the
             * other counts the screen under another name.
             */
            class SavingTargetsEditScreenViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:edit_savingTargets",
                objectName = "edit_savingTargets",
                tags = "mba:svng:edit_savingTargets",
            )

            class SavingTargetsSetViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:set_savingTargets",
                objectName = "set_savingTargets",
                tags = "mba:svng:set_savingTargets",
            )

            class SavingTargetsInfoViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "svng",
                intent = "view",
                objectId = "mba:svng:info_savingTargets",
                objectName = "info_savingTargets",
                tags = "mba:svng:info_savingTargets",
            )
        }

        /**
         * An action event points its objectId at the screen the action happens on, which is the
         * objectId of the matching view event, and names the control in objectName. For example,
         * SavingsOverviewTransferButtonEvent has objectId "mba:svng:savings_overview", the same as
         * SavingsOverviewViewEvent, and objectName "savings_overview" + "_transfer_button". Most
         * tags in this group list the segments comma-separated, as "mba,svng,<name>", while view
         * tags use colons.
         */
        object SavingsActionEvents {
            class SavingTargetsInfoNextEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:info_savingTargets",
                objectName = "info_savingTargets_Next",
                tags = "mba,svng,info_savingTargets_Next",
            )

            /**
             * Both delete events report against the edit screen id "mba:svng:edit_savingTargets"
             * and differ only in objectName and tags.
             */
            class ApproveDeleteSavingTargetsEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:edit_savingTargets",
                objectName = "approve_delete_savingTargets",
                tags = "mba,svng,approve_delete_savingTargets",
            )

            class DeleteSavingTargetsEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:edit_savingTargets",
                objectName = "delete_savingTargets",
                tags = "mba,svng,delete_savingTargets",
            )

            class SavingTargetsEditScreenSaveEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:edit_savingTargets",
                objectName = "save_edit_savingTargets",
                tags = "mba,svng,save_edit_savingTargets",
            )

            class SavingsGoalCardDiscoverEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_goal_card",
                objectName = "savings_goal_card_discover",
                tags = "",
            )

            /**
             * The complete view and its edit and transfer actions share objectId
             * "mba:svng:savings_targets_complete" and differ in componentId, intent and
             * objectName.
             */
            class SavingsTargetsCompleteEditEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_complete",
                objectName = "savings_targets_complete_edit",
                tags = "",
            )

            class SavingsTargetsCompleteTransferEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_complete",
                objectName = "savings_targets_complete_transfer",
                tags = "",
            )

            /**
             * Each OK or retry event below shares its objectId with one of the six error view
             * events, for example "mba:svng:savings_targets_create_service_error". If only one
             * side of such a pair is changed, the button press no longer links to the view it was
             * shown on.
             */
            class SavingsTargetsCreateServiceErrorOkEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_create_service_error",
                objectName = "savings_targets_create_service_error_ok_button",
                tags = "mba,svng,savings_targets_create_service_error_ok_button",
            )

            class SavingsTargetsEditServiceErrorOkEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_edit_service_error",
                objectName = "savings_targets_edit_service_error_ok_button",
                tags = "mba,svng,savings_targets_edit_service_error_ok_button",
            )

            class SavingsTargetsDeleteServiceErrorOkEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_delete_service_error",
                objectName = "savings_targets_delete_service_error_ok_button",
                tags = "mba,svng,savings_targets_delete_service_error_ok_button",
            )

            class SavingsTargetsCreateNetworkErrorRetryEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_create_network_error",
                objectName = "savings_targets_create_network_error_retry_button",
                tags = "mba,svng,savings_targets_create_network_error_retry_button",
            )

            class SavingsTargetsEditNetworkErrorRetryEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_edit_network_error",
                objectName = "savings_targets_edit_network_error_retry_button",
                tags = "mba,svng,savings_targets_edit_network_error_retry_button",
            )

            class SavingsTargetsDeleteNetworkErrorRetryEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_delete_network_error",
                objectName = "savings_targets_delete_network_error_retry_button",
                tags = "mba,svng,savings_targets_delete_network_error_retry_button",
            )

            class SavingsTargetsCreateSaveButtonEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_create",
                objectName = "savings_targets_create_save_button",
                tags = "mba,svng,savings_targets_create_save_button",
            )

            class SavingsTargetsEditSaveButtonEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_edit",
                objectName = "savings_targets_edit_save_button",
                tags = "mba,svng,savings_targets_edit_save_button",
            )

            class SavingsTargetsEditDeleteButtonEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_edit",
                objectName = "savings_targets_edit_delete_button",
                tags = "mba,svng,savings_targets_edit_delete_button",
            )

            class SavingsTargetsSuggestionsEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_suggestions",
                objectName = "savings_targets_suggestions",
                tags = "mba,svng,savings_targets_suggestions",
            )

            class SavingsTargetsSuggestionsPersonalisedEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_targets_suggestions",
                objectName = "savings_targets_suggestions_persanolised",
                tags = "mba,svng,savings_targets_suggestions_personalised",
            )

            class SavingsOverviewTransferButtonEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview_transfer_button",
                tags = "mba:svng:savings_overview_transfer_button",
            )

            class SavingsOverviewSaveButtonEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview_save_button",
                tags = "mba:svng:savings_overview_save_button",
            )

            class SavingsOverviewSelectMutationEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview_select_mutation",
                tags = "mba,svng,savings_overview_select_mutation",
            )

            class SavingsOverviewSearchEntrypointEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview_overview_search_entrypoint",
                tags = "mba,svng,savings_overview_search_entrypoint",
            )

            class SavingsOverviewAccountDetailsEntrypointEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview_accountdetails_entrypoint",
                tags = "mba,svng,savings_overview_accountdetails_entrypoint",
            )

            class SavingsOverviewSelfserviceEntrypointEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview_selfservice_entrypoint",
                tags = "mba,svng,savings_overview_selfservice_entrypoint",
            )

            class SavingsOverviewBalanceGraphEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview_balance_graph",
                tags = "mba,svng,savings_overview_balance_graph",
            )

            class SavingsOverviewInterestEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview_accountdetails",
                objectName = "savings_overview_accountdetails_interest",
                tags = "mba,svng,savings_overview_accountdetails_interest",
            )

            class SavingsOverviewSelfserviceButtonEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview",
                objectName = "savings_overview_selfservice_button",
                tags = "mba,svng,savings_overview_selfservice_button",
            )

            class SavingsSelfserviceEditAccountEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview_selfservice",
                objectName = "savings_overview_selfservice_edit_account",
                tags = "mba,svng,savings_overview_selfservice_edit_account",
            )

            class SavingsSelfserviceDownloadStatementsEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview_selfservice",
                objectName = "savings_overview_selfservice_download_statements",
                tags = "mba,svng,savings_overview_selfservice_download_statements",
            )

            class SavingsSelfserviceCancelStatementsEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview_selfservice",
                objectName = "savings_overview_selfservice_cancel_statements",
                tags = "mba,svng,savings_overview_selfservice_cancel_statements",
            )

            class SavingsSelfserviceConditionalPaymentsEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview_selfservice",
                objectName = "savings_overview_selfservice_conditional_payments",
                tags = "mba,svng,savings_overview_selfservice_conditional_payments",
            )

            class SavingsSelfserviceCloseAccountEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview_selfservice",
                objectName = "savings_overview_selfservice_close_account",
                tags = "mba,svng,savings_overview_selfservice_close_account",
            )

            class SavingsSelfserviceSavingsTargetEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:svng:savings_overview_selfservice",
                objectName = "savings_overview_selfservice_savings_target",
                tags = "mba,svng,savings_overview_selfservice_savings_target",
            )

            /**
             * This press is recorded against the screen id "mba:acco:account_detail" while
             * component stays "svng". For this event the middle segment of objectId cannot be
             * taken from component.
             */
            class SavingsTargetsCreateButtonEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "svng",
                intent = "action",
                objectId = "mba:acco:account_detail",
                objectName = "savingTargets_button_createTarget",
                tags = "mba,svng,savingTargets_button_createTarget",
            )
        }
    }

    /**
     * Here the middle segment of objectId is "sett" while component is "profile". Unlike the
     * savings events, objectId is not built from component.
     */
    object Profile {
        object ProfileView {
            /**
             * This view and JoinPublicBetaEvent share objectId "mba:sett:main_menu" and differ in
             * componentId, intent and objectName.
             */
            class PublicBetaButtonVisibleEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "profile",
                intent = "view",
                objectId = "mba:sett:main_menu",
                objectName = "public_beta_button_visible",
                tags = "",
            )
        }

        object JoinPublicBetaActions {
            class JoinPublicBetaEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "profile",
                intent = "action",
                objectId = "mba:sett:main_menu",
                objectName = "join_public_beta",
                tags = "",
            )
        }
    }

    object InfoEvents {
        object InfoViews {
            /**
             * The page view id has two segments, "mba:info", and ContactView adds a third,
             * "mba:info:contact". InfoCloseButtonAction reports on "mba:info", the page view id.
             */
            class InfoPageViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "info",
                intent = "view",
                objectId = "mba:info",
                objectName = "info",
                tags = "mba:info",
            )

            class ContactView : AnalyticsEvent(
                componentId = "mba:view",
                component = "info",
                intent = "view",
                objectId = "mba:info:contact",
                objectName = "contact",
                tags = "mba:info:contact",
            )
        }

        object InfoActions {
            class InfoCloseButtonAction : AnalyticsEvent(
                componentId = "mba:action",
                component = "info",
                intent = "action",
                objectId = "mba:info",
                objectName = "close_button",
                tags = "mba,info,close_button",
            )
        }
    }

    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            /**
             * component is "pay" while objectId's middle segment is "mpay", so neither can be
             * derived from the other. Both withdrawal events report on the form id "mba:mpay:form"
             * and differ only in objectName and tags ("_alert" against "_alert_body").
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "pay",
                intent = "action",
                objectId = "mba:mpay:form",
                objectName = "savingswithdrawal_alert",
                tags = "mba,pay,savingswithdrawal_alert",
            )

            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "pay",
                intent = "action",
                objectId = "mba:mpay:form",
                objectName = "savingswithdrawal_alert_body",
                tags = "mba,pay,savingswithdrawal_alert_body",
            )
        }
    }

    object DashboardEvents {
        object DashboardActions {
            /**
             * objectId "mba:dasb:logout" names the action itself, not a screen, and its middle
             * segment "dasb" differs from component "dashboard".
             */
            class LogoutEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "dashboard",
                intent = "action",
                objectId = "mba:dasb:logout",
                objectName = "logout",
                tags = "mba,dashboard,logout",
            )
        }
    }

    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * The placeholder view and click events each carry their own objectId
             * ("place_holder_page_view", "place_holder_click") instead of sharing a screen id.
             * Their only common ground is component "idnv".
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                componentId = "mba:view",
                component = "idnv",
                intent = "view",
                objectId = "mba:idnv:place_holder_page_view",
                objectName = "place_holder_page_view",
                tags = "mba,idnv,place_holder_page_view",
            )
        }

        object PlaceHolderActions {
            class PlaceHolderClickEvent : AnalyticsEvent(
                componentId = "mba:action",
                component = "idnv",
                intent = "action",
                objectId = "mba:idnv:place_holder_click",
                objectName = "place_holder_click",
                tags = "",
            )
        }
    }

    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * This group follows a different scheme. componentId equals objectName
             * ("dfc_pdr_confirm"), component is "dfc_pdr", and intent is "click" rather than
             * "view" or "action". Code that selects events by componentId "mba:action" or intent
             * "action" will not match these.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                componentId = "dfc_pdr_confirm",
                component = "dfc_pdr",
                intent = "click",
                objectId = "mba:personal_details",
                objectName = "dfc_pdr_confirm",
                tags = "",
            )

            /**
             * This event is identical to PersonalDetailsConfirmEvent except for the "_close"
             * suffix on componentId and objectName. Both share objectId "mba:personal_details".
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                componentId = "dfc_pdr_close",
                component = "dfc_pdr",
                intent = "click",
                objectId = "mba:personal_details",
                objectName = "dfc_pdr_close",
                tags = "",
            )
        }
    }
}
