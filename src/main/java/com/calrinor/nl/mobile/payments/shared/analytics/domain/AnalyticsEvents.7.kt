package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event declarations, grouped by feature and by view/action type.
class AnalyticsEvents {

    /**
     * Events for the personal details screen. Unlike most groups here, both actions use typeId
     * "click", set name equal to analyticsString instead of the shared "mba:action" label, and
     * send an empty technicalFlow.
     */
    object PersonalDetailsEvents {
        /**
         * Each event below is a class, not an object, so every use constructs a new instance
         * carrying the same fixed strings.
         */
        object PersonalDetailsActions {

            /**
             * Shares groupId, typeId and localContext with PersonalDetailsConfirmEvent. Only name
             * and analyticsString separate close from confirm, so edit those two together.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                name = "dfc_pdr_close",
                groupId = "dfc_pdr",
                typeId = "click",
                localContext = "mba:personal_details",
                analyticsString = "dfc_pdr_close",
                technicalFlow = ""
            )

            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                name = "dfc_pdr_confirm",
                groupId = "dfc_pdr",
                typeId = "click",
                localContext = "mba:personal_details",
                analyticsString = "dfc_pdr_confirm",
                technicalFlow = ""
            )
        }
    }

    /**
     * Placeholder view and click under groupId "idnv". The view sends technicalFlow as the
     * comma-separated segments of its localContext ("mba,idnv,place_holder_page_view"). The click
     * leaves technicalFlow empty.
     */
    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            class PlaceHolderViewEvent : AnalyticsEvent(
                name = "mba:view",
                groupId = "idnv",
                typeId = "view",
                localContext = "mba:idnv:place_holder_page_view",
                analyticsString = "place_holder_page_view",
                technicalFlow = "mba,idnv,place_holder_page_view"
            )
        }

        object PlaceHolderActions {
            class PlaceHolderClickEvent : AnalyticsEvent(
                name = "mba:action",
                groupId = "idnv",
                typeId = "action",
                localContext = "mba:idnv:place_holder_click",
                analyticsString = "place_holder_click",
                technicalFlow = "",
            )
        }
    }

    /**
     * SdmViewEvent and SdmOpenEvent share localContext "mba:sdm" and an empty technicalFlow. The
     * fields that tell them apart are name, typeId and analyticsString.
     */
    object SdmEvents {
        object SdmViews {
            class SdmViewEvent : AnalyticsEvent(
                name = "mba:view",
                groupId = "sdm",
                typeId = "view",
                localContext = "mba:sdm",
                analyticsString = "sdm_view",
                technicalFlow = ""
            )
        }

        object SdmActions {
            class SdmOpenEvent : AnalyticsEvent(
                name = "mba:action",
                groupId = "sdm",
                typeId = "action",
                localContext = "mba:sdm",
                analyticsString = "sdm_open",
                technicalFlow = ""
            )
        }
    }

    object DashboardEvents {
        object DashboardActions {
            /**
             * localContext uses the segment "dasb" while groupId and technicalFlow use
             * "dashboard". The strings are independent literals, so changing one does not change
             * the others.
             */
            class LogoutEvent : AnalyticsEvent(
                name = "mba:action",
                groupId = "dashboard",
                typeId = "action",
                localContext = "mba:dasb:logout",
                analyticsString = "logout",
                technicalFlow = "mba,dashboard,logout"
            )
        }
    }

    /**
     * Both alerts report under groupId "pay" and the shared form context "mba:mpay:form". Only
     * analyticsString and technicalFlow distinguish the alert from its body.
     */
    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                name = "mba:action",
                groupId = "pay",
                typeId = "action",
                localContext = "mba:mpay:form",
                analyticsString = "savingswithdrawal_alert",
                technicalFlow = "mba,pay,savingswithdrawal_alert"
            )

            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                name = "mba:action",
                groupId = "pay",
                typeId = "action",
                localContext = "mba:mpay:form",
                analyticsString = "savingswithdrawal_alert_body",
                technicalFlow = "mba,pay,savingswithdrawal_alert_body"
            )
        }
    }

    /**
     * Info events. The views give technicalFlow in colon form, equal to localContext (e.g.
     * "mba:info"). The close action uses the comma form "mba,info,close_button".
     */
    object InfoEvents {
        object InfoViews {
            class InfoPageViewEvent : AnalyticsEvent(
                name = "mba:view",
                groupId = "info",
                typeId = "view",
                localContext = "mba:info",
                analyticsString = "info",
                technicalFlow = "mba:info"
            )

            class ContactView : AnalyticsEvent(
                name = "mba:view",
                groupId = "info",
                typeId = "view",
                localContext = "mba:info:contact",
                analyticsString = "contact",
                technicalFlow = "mba:info:contact"
            )
        }

        object InfoActions {
            class InfoCloseButtonAction : AnalyticsEvent(
                name = "mba:action",
                groupId = "info",
                typeId = "action",
                localContext = "mba:info",
                analyticsString = "close_button",
                technicalFlow = "mba,info,close_button"
            )
        }
    }

    /**
     * Comm events. Most actions follow name "mba:action", typeId "action" and technicalFlow
     * "mba,comm,<analyticsString>"; for example, HelpTopic gives "mba,comm,help_topic".
     * localContext is set per screen and not derived from analyticsString, so several actions
     * share one context.
     */
    object Comm {
        object CommActions {
            class WelcomeApplicationCode : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:welcome",
                analyticsString = "welcome_application_code",
                technicalFlow = "mba,comm,welcome_application_code"
            )

            /**
             * HelpMocca, HelpMoccaPoc, HelpMoccaPocConfirm and HelpMoccaTabbarBusiness all report
             * localContext "mba:comm:help_mocca". Their analyticsString is what distinguishes
             * them.
             */
            class HelpMocca : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_mocca",
                analyticsString = "help_mocca",
                technicalFlow = "mba,comm,help_mocca"
            )

            class HelpMoccaPoc : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_mocca",
                analyticsString = "help_mocca_poc",
                technicalFlow = "mba,comm,help_mocca_poc"
            )

            class HelpMoccaPocConfirm : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_mocca",
                analyticsString = "help_mocca_poc_confirm",
                technicalFlow = "mba,comm,help_mocca_poc_confirm"
            )

            /**
             * The popup actions (closed, call confirm, chat confirm) share localContext
             * "mba:comm:help_mocca_popup".
             */
            class HelpMoccaPopupClosed : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_mocca_popup",
                analyticsString = "help_mocca_popup_closed",
                technicalFlow = "mba,comm,help_mocca_popup_closed"
            )

            class HelpMoccaTabbarBusiness : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_mocca",
                analyticsString = "help_mocca_tabbar_business",
                technicalFlow = "mba,comm,help_mocca_tabbar_business"
            )

            class InappGarnishmentClose : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:inapp_garnishment",
                analyticsString = "inapp_garnishment_close",
                technicalFlow = "mba,comm,inapp_garnishment_close"
            )

            class InappGarnishmentBankmail : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:inapp_garnishment",
                analyticsString = "inapp_garnishment_bankmail",
                technicalFlow = "mba,comm,inapp_garnishment_bankmail"
            )

            class InappFraudDebitCardClose : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:inapp_fraud_debit_card",
                analyticsString = "inapp_fraud_debit_card_close",
                technicalFlow = "mba,comm,inapp_fraud_debit_card_close"
            )

            class InappFraudDebitCardBankmail : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:inapp_fraud_debit_card",
                analyticsString = "inapp_fraud_debit_card_bankmail",
                technicalFlow = "mba,comm,inapp_fraud_debit_card_bankmail"
            )

            class InappOgvClose : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:inapp_ogv",
                analyticsString = "inapp_ogv_close",
                technicalFlow = "mba,comm,inapp_ogv_close"
            )

            class InappOgvBankmail : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:inapp_ogv",
                analyticsString = "inapp_ogv_bankmail",
                technicalFlow = "mba,comm,inapp_ogv_bankmail"
            )

            class InappUnknownAddressClose : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:inapp_unknown_address",
                analyticsString = "inapp_unknown_address_close",
                technicalFlow = "mba,comm,inapp_unknown_address_close"
            )

            class InappUnknownAddressUpdate : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:inapp_unknown_address",
                analyticsString = "inapp_unknown_address_update",
                technicalFlow = "mba,comm,inapp_unknown_address_update"
            )

            class HelpTopic : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help",
                analyticsString = "help_topic",
                technicalFlow = "mba,comm,help_topic"
            )

            /**
             * Reported under localContext "mba:comm:help_topic", whereas HelpTopic itself uses
             * "mba:comm:help".
             */
            class HelpTopicFaq : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_topic",
                analyticsString = "help_topic_faq",
                technicalFlow = "mba,comm,help_topic_faq"
            )

            class HelpContactUs : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help",
                analyticsString = "help_contact_us",
                technicalFlow = "mba,comm,help_contact_us"
            )

            class HelpFaqAnswer : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help",
                analyticsString = "help_faq_answer",
                technicalFlow = "mba,comm,help_faq_answer"
            )

            class HelpFaqAnswerPositive : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_faq_answer",
                analyticsString = "help_faq_answer_positive",
                technicalFlow = "mba,comm,help_faq_answer_positive"
            )

            class HelpFaqAnswerNegative : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_faq_answer",
                analyticsString = "help_faq_answer_negative",
                technicalFlow = "mba,comm,help_faq_answer_negative"
            )

            class OpenAppViaPushNotification : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:open_app_via_push_notification",
                analyticsString = "open_app_via_push_notification",
                technicalFlow = "mba,comm,open_app_via_push_notification"
            )

            /**
             * technicalFlow and localContext are identical to OpenAppViaPushNotification.
             * analyticsString adds the suffix "_for" and is the only field that differs between
             * the two.
             */
            class OpenAppViaPushNotificationFor : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:open_app_via_push_notification",
                analyticsString = "open_app_via_push_notification_for",
                technicalFlow = "mba,comm,open_app_via_push_notification"
            )

            class WelcomeRegiOpenAccount : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:welcome",
                analyticsString = "welcome_regi_open_account",
                technicalFlow = "mba,comm,welcome_regi_open_account"
            )

            /**
             * The four banner actions starting here report localContext
             * "mba:acco:accounts_overview" but keep groupId "comm". Their technicalFlow also uses
             * "comm", e.g. "mba,comm,more_information".
             */
            class MoreInformation : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:acco:accounts_overview",
                analyticsString = "more_information",
                technicalFlow = "mba,comm,more_information"
            )

            class DismissBanner : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:acco:accounts_overview",
                analyticsString = "dismiss_banner",
                technicalFlow = "mba,comm,dismiss_banner"
            )

            class OpenApp : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:acco:accounts_overview",
                analyticsString = "open_app",
                technicalFlow = "mba,comm,open_app"
            )

            class OptoutBanner : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:acco:accounts_overview",
                analyticsString = "optout_banner",
                technicalFlow = "mba,comm,optout_banner"
            )

            class HelpFaqContactUs : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_faq_contact_us",
                analyticsString = "help_faq_contact_us",
                technicalFlow = "mba,comm,help_faq_contact_us"
            )

            /**
             * Shares localContext "mba:comm:help_faq_answer" with HelpFaqAnswerPositive and
             * HelpFaqAnswerNegative.
             */
            class HelpFaqChat : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_faq_answer",
                analyticsString = "help_faq_chat",
                technicalFlow = "mba,comm,help_faq_chat"
            )

            class HelpMoccaPopupCallConfirm : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_mocca_popup",
                analyticsString = "help_mocca_popup_call_confirm",
                technicalFlow = "mba,comm,help_mocca_popup_call_confirm"
            )

            /**
             * Counterpart of HelpMoccaPopupCallConfirm with its own context
             * "mba:comm:emergency_mocca_popup". The two differ in localContext, analyticsString
             * and technicalFlow.
             */
            class EmergencyMoccaPopupCallConfirm : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:emergency_mocca_popup",
                analyticsString = "emergency_mocca_popup_call_confirm",
                technicalFlow = "mba,comm,emergency_mocca_popup_call_confirm"
            )

            class HelpMoccaPopupChatConfirm : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_mocca_popup",
                analyticsString = "help_mocca_popup_chat_confirm",
                technicalFlow = "mba,comm,help_mocca_popup_chat_confirm"
            )

            /**
             * Uses the same analyticsString, localContext and technicalFlow as
             * HelpMoccaHelpWithBankingView. Only name and typeId ("mba:action"/"action" versus
             * "mba:view"/"view") tell the action from the view.
             */
            class HelpMoccaHelpWithBanking : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help_mocca_help_with_banking",
                analyticsString = "help_mocca_help_with_banking",
                technicalFlow = "mba,comm,help_mocca_help_with_banking"
            )

            class Pathfinder : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help",
                analyticsString = "pathfinder",
                technicalFlow = "mba,comm,pathfinder"
            )

            class FeedbackAnswer : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:feedback_answer",
                analyticsString = "feedback_answer",
                technicalFlow = "mba,comm,feedback_answer"
            )

            class FeedbackSent : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:feedback_sent",
                analyticsString = "feedback_sent",
                technicalFlow = "mba,comm,feedback_sent"
            )

            class PathfinderAnswerCall : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:pathfinder_answer_call",
                analyticsString = "pathfinder_answer_call",
                technicalFlow = "mba,comm,pathfinder_answer_call"
            )

            class PathfinderAnswerChat : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:pathfinder_answer_chat",
                analyticsString = "pathfinder_answer_chat",
                technicalFlow = "mba,comm,pathfinder_answer_chat"
            )

            class PathfinderAnswerCta : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:pathfinder_answer_cta",
                analyticsString = "pathfinder_answer_cta",
                technicalFlow = "mba,comm,pathfinder_answer_cta"
            )

            class PathfinderAnswerCtaSecondary : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:pathfinder_answer_cta_secondary",
                analyticsString = "pathfinder_answer_cta_secondary",
                technicalFlow = "mba,comm,pathfinder_answer_cta_secondary"
            )

            class HelpQuickAction : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:help",
                analyticsString = "help_quick_action",
                technicalFlow = "mba,comm,help_quick_action"
            )

            /**
             * technicalFlow is empty here, as on WelcomeRegiLoginView, while the other comm
             * actions fill it.
             */
            class WelcomeRegiLoginActivateApp : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "action",
                localContext = "mba:comm:welcome_regi_login",
                analyticsString = "welcome_regi_login_activate_app",
                technicalFlow = ""
            )
        }

        /**
         * Comm views use name "mba:view" and typeId "view". From HelpView through
         * HelpMoccaUniversalLinkView, technicalFlow equals localContext in colon form. From
         * HelpMoccaHelpWithBankingView through FeedbackView2 it uses the comma form.
         * StaticContentView goes back to the colon form, and WelcomeRegiLoginView leaves it empty.
         */
        object CommViews {

            class HelpView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help",
                analyticsString = "help",
                technicalFlow = "mba:comm:help"
            )

            /**
             * The inapp views pair with the close/bankmail/update actions above: each view shares
             * localContext with its actions, e.g. "mba:comm:inapp_garnishment".
             */
            class InappGarnishmentView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:inapp_garnishment",
                analyticsString = "inapp_garnishment",
                technicalFlow = "mba:comm:inapp_garnishment"
            )

            class InappFraudDebitCardView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:inapp_fraud_debit_card",
                analyticsString = "inapp_fraud_debit_card",
                technicalFlow = "mba:comm:inapp_fraud_debit_card"
            )

            class InappOgvView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:inapp_ogv",
                analyticsString = "inapp_ogv",
                technicalFlow = "mba:comm:inapp_ogv"
            )

            class InappUnknownAddressView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:inapp_unknown_address",
                analyticsString = "inapp_unknown_address",
                technicalFlow = "mba:comm:inapp_unknown_address"
            )

            class HelpErrorView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_error",
                analyticsString = "help_error",
                technicalFlow = "mba:comm:help_error"
            )

            class HelpMoccaBasicView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_mocca_basic",
                analyticsString = "help_mocca_basic",
                technicalFlow = "mba:comm:help_mocca_basic"
            )

            class HelpMoccaRetailBusinessView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_mocca_retail_business",
                analyticsString = "help_mocca_retail_business",
                technicalFlow = "mba:comm:help_mocca_retail_business"
            )

            class HelpMoccaBusinessView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_mocca_business",
                analyticsString = "help_mocca_business",
                technicalFlow = "mba:comm:help_mocca_business"
            )

            class HelpMoccaPrivateView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_mocca_private",
                analyticsString = "help_mocca_private",
                technicalFlow = "mba:comm:help_mocca_private"
            )

            class HelpMoccaPopupView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_mocca_popup",
                analyticsString = "help_mocca_popup",
                technicalFlow = "mba:comm:help_mocca_popup"
            )

            class HelpFaqAnswerView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_faq_answer",
                analyticsString = "help_faq_answer",
                technicalFlow = "mba:comm:help_faq_answer"
            )

            class HelpMoccaUniversalLinkView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_mocca_universal_link",
                analyticsString = "help_mocca_universal_link",
                technicalFlow = "mba:comm:help_mocca_universal_link"
            )

            /**
             * localContext is the popup context "mba:comm:help_mocca_popup", while technicalFlow
             * names the waiting time screen: "mba:comm:help_mocca_waitingtime". The
             * analyticsString segment "waitingtime" has no underscore.
             */
            class HelpMoccaWaitingTimeView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_mocca_popup",
                analyticsString = "help_mocca_waitingtime",
                technicalFlow = "mba:comm:help_mocca_waitingtime"
            )

            /**
             * technicalFlow here is comma-separated ("mba,comm,help_mocca_help_with_banking"),
             * unlike the colon form used by the views above it.
             */
            class HelpMoccaHelpWithBankingView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:help_mocca_help_with_banking",
                analyticsString = "help_mocca_help_with_banking",
                technicalFlow = "mba,comm,help_mocca_help_with_banking"
            )

            class PathfinderAnswerView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:pathfinder_answer",
                analyticsString = "pathfinder_answer",
                technicalFlow = "mba,comm,pathfinder_answer"
            )

            class FeedbackView2 : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:feedback",
                analyticsString = "feedback",
                technicalFlow = "mba,comm,feedback"
            )

            /**
             * analyticsString "static_content" drops the "_page" suffix that localContext and
             * technicalFlow carry.
             */
            class StaticContentView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:static_content_page",
                analyticsString = "static_content",
                technicalFlow = "mba:comm:static_content_page"
            )

            /**
             * Same localContext as WelcomeRegiLoginActivateApp, with an empty technicalFlow like
             * that action.
             */
            class WelcomeRegiLoginView : AnalyticsEvent(
                name = "mba:view",
                groupId = "comm",
                typeId = "view",
                localContext = "mba:comm:welcome_regi_login",
                analyticsString = "welcome_regi_login",
                technicalFlow = ""
            )
        }

        /**
         * Each static content event sits in its own group object. All three keep name "mba:action"
         * and localContext "mba:comm:static_content_page", but carry distinct typeIds: "click",
         * "dismiss" and "error".
         */
        object StaticContentOpenedGroup {
            class StaticContentOpened : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "click",
                localContext = "mba:comm:static_content_page",
                analyticsString = "static_content_opened",
                technicalFlow = "mba,comm,static_content_opened"
            )
        }

        object StaticContentDismissGroup {
            /**
             * typeId "dismiss" appears only on this event.
             */
            class StaticContentDismiss : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "dismiss",
                localContext = "mba:comm:static_content_page",
                analyticsString = "static_content_dismiss",
                technicalFlow = "mba,comm,static_content_dismiss"
            )
        }

        object StaticContentErrorGroup {
            /**
             * The only event declared here with typeId "error". technicalFlow follows the comma
             * pattern: "mba,comm,static_content_request_fail".
             */
            class StaticContentRequestFail : AnalyticsEvent(
                name = "mba:action",
                groupId = "comm",
                typeId = "error",
                localContext = "mba:comm:static_content_page",
                analyticsString = "static_content_request_fail",
                technicalFlow = "mba,comm,static_content_request_fail"
            )
        }
    }

}
