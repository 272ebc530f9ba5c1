package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event definitions, grouped by feature.
class AnalyticsEvents {
    object DashboardEvents {
        object DashboardActions {
            /**
             * The last argument joins "mba", the category and the screen name with commas.
             */
            class LogoutEvent : AnalyticsEvent("mba:action", "dashboard", "action", "mba:dasb:logout", "logout", "mba,dashboard,logout")
        }
    }

    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * Unlike the other groups, these pass the same value as name and screenName and use
             * "click" as the action.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent("dfc_pdr_close", "dfc_pdr", "click", "mba:personal_details", "dfc_pdr_close", "")

            class PersonalDetailsConfirmEvent : AnalyticsEvent("dfc_pdr_confirm", "dfc_pdr", "click", "mba:personal_details", "dfc_pdr_confirm", "")
        }
    }

    object SharedAccountOnboardingEvents {

    }

    class ConversationEvents {
        object CuoaErrorScreenEvents {
            /**
             * Each error screen comes as a pair. A "mba:view" event and a "mba:action" event share
             * one label, and the action's screenName is the view's plus "_retry" or "_continue".
             * Rename both together.
             */
            class RetryOnboardingViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_retryonboarding", "error_retryonboarding", "")

            class RetryOnboardingRetryEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_retryonboarding", "error_retryonboarding_retry", "")

            class DeniedViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_denied", "error_denied", "")

            class DeniedContinueEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_denied", "error_denied_continue", "")

            class FallbackViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_fallback", "error_fallback", "")

            class FallbackContinueEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_fallback", "error_fallback_continue", "")

            class RedirectWebsiteViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_redirectwebsite", "error_redirectwebsite", "")

            class RedirectWebsiteContinueEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_redirectwebsite", "error_redirectwebsite_continue", "")

            class RedirectBranchViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_redirectbranch", "error_redirectbranch", "")

            class RedirectBranchContinueEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_redirectbranch", "error_redirectbranch_continue", "")

            class RedirectCallAbnViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_redirectcallabn", "error_redirectcallabn", "")

            class RedirectCallAbnContinueEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_redirectcallabn", "error_redirectcallabn_continue", "")

            class InformViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_inform", "error_inform", "")

            class InformContinueEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_inform", "error_inform_continue", "")

            class NetworkExceptionViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_networkexception", "error_networkexception", "")

            class NetworkExceptionRetryEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_networkexception", "error_networkexception_retry", "")

            class ServerErrorViewEvent : AnalyticsEvent("mba:view", "cuoa", "error", "mba:cuoa:error_server", "error_server", "")

            class ServerErrorRetryEvent : AnalyticsEvent("mba:action", "cuoa", "error", "mba:cuoa:error_server", "error_server_retry", "")
        }
    }

    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * The trailing unnamed argument compiles only because every named argument before it
             * sits in its declared position. Reordering the named ones turns this into a compile
             * error.
             */
            class PlaceHolderViewEvent : AnalyticsEvent(name = "mba:view", category = "idnv", action = "view" , label = "mba:idnv:place_holder_page_view", screenName = "place_holder_page_view", "mba,idnv,place_holder_page_view")
        }

        object PlaceHolderActions {
            /**
             * The same positional rule applies: keep the named arguments in declared order so the
             * final unnamed one still binds to the sixth parameter.
             */
            class PlaceHolderClickEvent : AnalyticsEvent(name = "mba:action", category = "idnv", action = "action" , label = "mba:idnv:place_holder_click", screenName = "place_holder_click", "")
        }
    }
}
