package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * Each event is a class rather than an object, so every construction yields a new AnalyticsEvent
 * carrying the same fixed strings.
 */
@Suppress("LongMethod", "LargeClass")
internal object AnalyticsEvents {

    object ChatEvents {

        /**
         * Action events share the first three arguments "mba:action", "chat", "action"; only the
         * last three vary per event.
         */
        object ChatActionEvents {
            class StartScreenSendEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:chat:start_screen", "start_screen_send", "mba,chat,start_screen_send")

            class EndChatYesButtonEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:chat:start_screen", "end_yes_button", "mba,chat,end_yes_button")

            /**
             * Both help entries pass "mba:comm:help" as the fourth argument, unlike the other chat
             * actions.
             */
            class EntryHelpEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:comm:help", "entry_help", "mba,chat,entry_help")

            class SelectInAppNotificationEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:chat:start_screen", "select_in_app_notification", "")

            class ChatConversationTagEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:chat:start_screen", "chat_conversation_tag", "")

            class EntryHelpActiveChatEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:comm:help", "entry_help_active_chat", "mba,chat,entry_help_active_chat")
        }

        /**
         * View events share "mba:view", "chat", "view" as their first three arguments.
         */
        object ChatViewEvents {
            class ButtonVisibleEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:button_visible", "button_visible", "mba:chat:button_visible")

            class InAppNotificationViewEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:start_screen", "in_app_notification", "")

            class StartScreenViewEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:start_screen", "start_screen", "mba:chat_start_screen")

            class ErrorScreenViewEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:error_screen", "error_screen", "mba:chat:error_screen")

            class StartScreenDeeplinkEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:start_screen", "start_screen_deeplink", "mba:chat:start_screen_deeplink")

            class ButtonVisibleActiveChatEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:button_visible_active_chat", "button_visible_active_chat", "mba:chat:button_visible_active_chat")
        }
    }

    /**
     * Events for the onboarding screens
     */
    /**
     * Every cuoa event uses featureName "cuoa", dchEventName "mba:action", eventPrefix "action"
     * and a label of the form "mba,cuoa,<eventName>". For example, eventName "aml_q2_continue"
     * gives label "mba,cuoa,aml_q2_continue". When an entry is copied to add a new event,
     * eventName, label and eventCategory all need updating together, or the label keeps pointing
     * at the old name.
     */
    object ConversationEvents {
        /**
         * ConversationEvents is a class, but this object is nested rather than inner, so its
         * events need no enclosing instance. They are built as
         * AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.IntroductionEvent(), and no
         * ConversationEvents or AnalyticsEvents object is created.
         */
        object OnboardingScreenEvents {

            /**
             * Every screen event in this object keeps one rule. It uses eventId "mba:view", event
             * "cuoa" and eventAction "view". Its eventCategory is "mba:cuoa:" + eventLabel, and
             * its eventName equals that category. A screen labelled "x" would therefore carry
             * "mba:cuoa:x" in both fields. Here eventName uses colons, unlike the comma-joined
             * names in the groups above.
             */
            class IntroductionEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:introduction",
                "introduction",
                "mba:cuoa:introduction",
            )

            /**
             * The page number appears in both the label and the category. Following the same rule,
             * a fourth page would be labelled "introduction_caroussel_page4", with category and
             * name "mba:cuoa:introduction_caroussel_page4".
             */
            class IntroductionCarousselPage1Event : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:introduction_caroussel_page1",
                "introduction_caroussel_page1",
                "mba:cuoa:introduction_caroussel_page1",
            )

            class IntroductionCarousselPage2Event : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:introduction_caroussel_page2",
                "introduction_caroussel_page2",
                "mba:cuoa:introduction_caroussel_page2",
            )

            class IntroductionCarousselPage3Event : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:introduction_caroussel_page3",
                "introduction_caroussel_page3",
                "mba:cuoa:introduction_caroussel_page3",
            )

            /**
             * The last carousel entry uses "permission" in place of a page number. Its strings
             * keep the same "introduction_caroussel_" prefix as the numbered pages.
             */
            class IntroductionCarousselPermissionEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:introduction_caroussel_permission",
                "introduction_caroussel_permission",
                "mba:cuoa:introduction_caroussel_permission"
            )

            class OnboardingUnavailableEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:onboarding_unavailable",
                "onboarding_unavailable",
                "mba:cuoa:onboarding_unavailable"
            )

            class BlockedEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:blocked",
                "blocked",
                "mba:cuoa:blocked"
            )

            class SelectIdEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:select_id",
                "select_id",
                "mba:cuoa:select_id"
            )

            class DriversLicenseExtraDataEntryEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:drivers_license_extra_data_entry",
                "drivers_license_extra_data_entry",
                "mba:cuoa:drivers_license_extra_data_entry"
            )

            class DriversLicenseExtraDataEntryNationalityEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:drivers_license_extra_data_entry_nationality",
                "drivers_license_extra_data_entry_nationality",
                "mba:cuoa:drivers_license_extra_data_entry_nationality"
            )

            class InvalidInternationalDocumentEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:invalid_international_document",
                "invalid_international_document",
                "mba:cuoa:invalid_international_document"
            )

            /**
             * The scan-animation labels follow "how_to_scan_" + document + "_" + side +
             * "_animation". The passport has no side part, so its label is
             * "how_to_scan_passport_animation".
             */
            class HowToScanPassportAnimationEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:how_to_scan_passport_animation",
                "how_to_scan_passport_animation",
                "mba:cuoa:how_to_scan_passport_animation"
            )

            /**
             * Document names are written as one word with no underscore: "idcard",
             * "drivinglicense" and "residencepermit". For example, the back of a residence permit
             * gives "how_to_scan_residencepermit_back_animation".
             */
            class HowToScanIdCardFrontAnimationEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:how_to_scan_idcard_front_animation",
                "how_to_scan_idcard_front_animation",
                "mba:cuoa:how_to_scan_idcard_front_animation"
            )

            class HowToScanDrivingLicenseFrontAnimationEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:how_to_scan_drivinglicense_front_animation",
                "how_to_scan_drivinglicense_front_animation",
                "mba:cuoa:how_to_scan_drivinglicense_front_animation"
            )

            class HowToScanResidencePermitFrontAnimationEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:how_to_scan_residencepermit_front_animation",
                "how_to_scan_residencepermit_front_animation",
                "mba:cuoa:how_to_scan_residencepermit_front_animation"
            )

            class HowToScanIdCardBackAnimationEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:how_to_scan_idcard_back_animation",
                "how_to_scan_idcard_back_animation",
                "mba:cuoa:how_to_scan_idcard_back_animation"
            )

            class HowToScanDrivingLicenseBackAnimationEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:how_to_scan_drivinglicense_back_animation",
                "how_to_scan_drivinglicense_back_animation",
                "mba:cuoa:how_to_scan_drivinglicense_back_animation"
            )

            class HowToScanResidencePermitBackAnimationEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:how_to_scan_residencepermit_back_animation",
                "how_to_scan_residencepermit_back_animation",
                "mba:cuoa:how_to_scan_residencepermit_back_animation"
            )

            class TakeSelfiePhotoEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:take_selfie_photo",
                "take_selfie_photo",
                "mba:cuoa:take_selfie_photo"
            )

            class VerifyIdentificationLoadingEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:verify_identification_loading",
                "verify_identification_loading",
                "mba:cuoa:verify_identification_loading"
            )

            class VerifyIdentificationEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:verify_identification",
                "verify_identification",
                "mba:cuoa:verify_identification"
            )

            class VerifyIdentificationEditEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:verify_identification_edit",
                "verify_identification_edit",
                "mba:cuoa:verify_identification_edit"
            )

            /**
             * The client-detail error screens all begin with "confirm_client_details_" and end in
             * "_error", with the cause between them. The general case has no cause part, while the
             * others add "underage", "incomplete_documents" or "expired_documents".
             */
            class ConfirmClientDetailsErrorEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:confirm_client_details_error",
                "confirm_client_details_error",
                "mba:cuoa:confirm_client_details_error"
            )

            class ConfirmClientDetailsUnderageErrorEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:confirm_client_details_underage_error",
                "confirm_client_details_underage_error",
                "mba:cuoa:confirm_client_details_underage_error"
            )

            class ConfirmClientDetailsIncompleteDocumentsErrorEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:confirm_client_details_incomplete_documents_error",
                "confirm_client_details_incomplete_documents_error",
                "mba:cuoa:confirm_client_details_incomplete_documents_error"
            )

            class ConfirmClientDetailsExpiredDocumentsErrorEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:confirm_client_details_expired_documents_error",
                "confirm_client_details_expired_documents_error",
                "mba:cuoa:confirm_client_details_expired_documents_error"
            )

            class UsPersonErrorEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:usperson_error",
                "usperson_error",
                "mba:cuoa:usperson_error"
            )

            class SpecialNationalityDocumentBlockedEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:special_nationality_document_blocked",
                "special_nationality_document_blocked",
                "mba:cuoa:special_nationality_document_blocked"
            )

            class InputValidationErrorEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:input_validation_error",
                "input_validation_error",
                "mba:cuoa:input_validation_error"
            )

            class ProductSelectionEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:product_selection",
                "product_selection",
                "mba:cuoa:product_selection"
            )

            class ProductDetailsStandardEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:product_details_standard",
                "product_details_standard",
                "mba:cuoa:product_details_standard"
            )

            class ProductDetailsStudentEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:product_details_student",
                "product_details_student",
                "mba:cuoa:product_details_student"
            )

            /**
             * This label writes "medicalstudent" as one word, while MedicalStudentGiftEvent uses
             * "medical_student". Each string is used exactly as written, so neither can be derived
             * from the other.
             */
            class ProductDetailsMedicalStudentEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:product_details_medicalstudent",
                "product_details_medicalstudent",
                "mba:cuoa:product_details_medicalstudent"
            )

            class MedicalStudentGiftEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:medical_student_gift",
                "medical_student_gift",
                "mba:cuoa:medical_student_gift"
            )

            class ClientDataEntryContactEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_contact",
                "client_data_entry_contact",
                "mba:cuoa:client_data_entry_contact"
            )

            /**
             * Sub-screen labels extend their parent screen's label. "client_data_entry_contact"
             * plus "_countrycode_search" gives this label, and the category is again "mba:cuoa:" +
             * label.
             */
            class ClientDataEntryContactCountryCodeSearchEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_contact_countrycode_search",
                "client_data_entry_contact_countrycode_search",
                "mba:cuoa:client_data_entry_contact_countrycode_search"
            )

            class ClientDataEntryAddressEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_address",
                "client_data_entry_address",
                "mba:cuoa:client_data_entry_address"
            )

            class ClientDataEntryTaxEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_tax",
                "client_data_entry_tax",
                "mba:cuoa:client_data_entry_tax"
            )

            class ClientDataEntryTaxMoreInfoEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_tax_more_info",
                "client_data_entry_tax_more_info",
                "mba:cuoa:client_data_entry_tax_more_info"
            )

            class ClientDataEntryFatcaMoreInfoEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_fatca_more_info",
                "client_data_entry_fatca_more_info",
                "mba:cuoa:client_data_entry_fatca_more_info"
            )

            class ClientDataEntryForeignTaxEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_foreign_tax",
                "client_data_entry_foreign_tax",
                "mba:cuoa:client_data_entry_foreign_tax"
            )

            /**
             * The label is the foreign tax screen's label plus "_search", matching how the
             * country-code search extends the contact screen.
             */
            class ClientDataEntryForeignTaxSearchEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_foreign_tax_search",
                "client_data_entry_foreign_tax_search",
                "mba:cuoa:client_data_entry_foreign_tax_search"
            )

            class ClientDataEntryForeignBsnEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_foreign_bsn",
                "client_data_entry_foreign_bsn",
                "mba:cuoa:client_data_entry_foreign_bsn"
            )

            class ClientDataEntryForeignTinEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_foreign_tin",
                "client_data_entry_foreign_tin",
                "mba:cuoa:client_data_entry_foreign_tin"
            )

            /**
             * This label starts with "client_tin_entry" rather than the "client_data_entry_"
             * prefix used by the surrounding tax screens. Its category still follows "mba:cuoa:" +
             * label.
             */
            class ClientTinEntryMoreInfoEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_tin_entry_more_info",
                "client_tin_entry_more_info",
                "mba:cuoa:client_tin_entry_more_info"
            )

            class ClientDataEntryPlaceOfBirthEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:client_data_entry_place_of_birth",
                "client_data_entry_place_of_birth",
                "mba:cuoa:client_data_entry_place_of_birth"
            )

            /**
             * Each AML label is "aml_q" + question number + an optional letter; for example, 5 and
             * "a" give "aml_q5a". The order in which these classes are declared has no effect on
             * the values sent.
             */
            class AmlQ2Event : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:aml_q2",
                "aml_q2",
                "mba:cuoa:aml_q2"
            )

            class AmlQ5Event : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:aml_q5",
                "aml_q5",
                "mba:cuoa:aml_q5"
            )

            class AmlQ5aEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:aml_q5a",
                "aml_q5a",
                "mba:cuoa:aml_q5a"
            )

            class AmlQ4Event : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:aml_q4",
                "aml_q4",
                "mba:cuoa:aml_q4"
            )

            class AmlQ4aEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:aml_q4a",
                "aml_q4a",
                "mba:cuoa:aml_q4a"
            )

            class AmlQ6Event : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:aml_q6",
                "aml_q6",
                "mba:cuoa:aml_q6"
            )

            class AmlQ7Event : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:aml_q7",
                "aml_q7",
                "mba:cuoa:aml_q7"
            )

            class ExpatsIncomeEntryEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:expats_income_entry",
                "expats_income_entry",
                "mba:cuoa:expats_income_entry"
            )

            class ConfirmClientDetailsOverviewEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:confirm_client_details_overview",
                "confirm_client_details_overview",
                "mba:cuoa:confirm_client_details_overview"
            )

            class SecurityEntryEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:security_entry",
                "security_entry",
                "mba:cuoa:security_entry"
            )

            class FeedbackEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:feedback",
                "feedback",
                "mba:cuoa:feedback"
            )

            /**
             * The progress screens share the "progress" label, and the outcome is appended as
             * "_rejected" or "_accepted". The category and name follow from each label by the same
             * rule.
             */
            class ProgressEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:progress",
                "progress",
                "mba:cuoa:progress"
            )

            class ProgressRejectedEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:progress_rejected",
                "progress_rejected",
                "mba:cuoa:progress_rejected"
            )

            class ProgressAcceptedEvent : AnalyticsEvent(
                "mba:view",
                "cuoa",
                "view",
                "mba:cuoa:progress_accepted",
                "progress_accepted",
                "mba:cuoa:progress_accepted"
            )

        }
        object CuoaEvents {
            class CuoaIntroductionContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:introduction",
                "introduction_caroussel_continue_button",
                "mba,cuoa,introduction_caroussel_continue_button"
            )

            class CuoaOnboardingUnavailableContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:onboarding_unavailable",
                "onboarding_unavailable_continue_button",
                "mba,cuoa,onboarding_unavailable_continue_button"
            )

            class CuoaSelectIdContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:select_id",
                "select_id_continue",
                "mba,cuoa,select_id_continue"
            )

            /**
             * Filed under "mba:cuoa:introduction", the same category as the introduction continue
             * click, so eventName alone separates the two.
             */
            class CuoaPrivacyStatementContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:introduction",
                "privacy_statement_continue",
                "mba,cuoa,privacy_statement_continue"
            )

            /**
             * The nationality choices share one category and differ only in the final "_other" or
             * "_dutch" segment of eventName and label.
             */
            class CuoaDriversLicenseNationalityOtherClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:drivers_license_extra_data_entry",
                "drivers_license_extra_data_entry_nationality_other",
                "mba,cuoa,drivers_license_extra_data_entry_nationality_other"
            )

            class CuoaDriversLicenseNationalityDutchClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:drivers_license_extra_data_entry",
                "drivers_license_extra_data_entry_nationality_dutch",
                "mba,cuoa,drivers_license_extra_data_entry_nationality_dutch"
            )

            class CuoaPassportAnimationContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_passport_animation",
                "how_to_scan_passport_animation_continue_button",
                "mba,cuoa,how_to_scan_passport_animation_continue_button"
            )

            /**
             * Scan completion is reported under the animation screen's category, not a category of
             * its own.
             */
            class CuoaPassportScanCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_passport_animation",
                "how_to_scan_passport_documentscan_completed",
                "mba,cuoa,how_to_scan_passport_documentscan_completed"
            )

            class CuoaIdCardFrontAnimationContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_idcard_front_animation",
                "how_to_scan_idcard_front_animation_continue_button",
                "mba,cuoa,how_to_scan_idcard_front_animation_continue_button"
            )

            class CuoaIdCardFrontScanCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_idcard_front_animation",
                "how_to_scan_idcard_front_documentscan_completed",
                "mba,cuoa,how_to_scan_idcard_front_documentscan_completed"
            )

            class CuoaDrivingLicenseFrontAnimationContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_drivinglicense_front_animation",
                "how_to_scan_drivinglicense_front_animation_continue_button",
                "mba,cuoa,how_to_scan_drivinglicense_front_animation_continue_button"
            )

            class CuoaDrivingLicenseFrontScanCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_drivinglicense_front_animation",
                "how_to_scan_drivinglicense_front_documentscan_completed",
                "mba,cuoa,how_to_scan_drivinglicense_front_documentscan_completed"
            )

            class CuoaResidencePermitFrontAnimationContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_residencepermit_front_animation",
                "how_to_scan_residencepermit_front_animation_continue_button",
                "mba,cuoa,how_to_scan_residencepermit_front_animation_continue_button"
            )

            class CuoaResidencePermitFrontScanCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_residencepermit_front_animation",
                "how_to_scan_residencepermit_front_documentscan_completed",
                "mba,cuoa,how_to_scan_residencepermit_front_documentscan_completed"
            )

            /**
             * For the id card back, the event that shares the back-animation category with the
             * scan completion is this take-photo click. Its eventName starts with "select_id_"
             * even though the category is the back-animation one.
             */
            class CuoaIdCardBackTakePhotoClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_idcard_back_animation",
                "select_id_take_idcardback_photo_button",
                "mba,cuoa,select_id_take_idcardback_photo_button"
            )

            class CuoaIdCardBackScanCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_idcard_back_animation",
                "how_to_scan_idcard_back_documentscan_completed",
                "mba,cuoa,how_to_scan_idcard_back_documentscan_completed"
            )

            class CuoaDrivingLicenseBackAnimationContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_drivinglicense_back_animation",
                "how_to_scan_drivinglicense_back_animation_continue_button",
                "mba,cuoa,how_to_scan_drivinglicense_back_animation_continue_button"
            )

            class CuoaDrivingLicenseBackScanCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_drivinglicense_back_animation",
                "how_to_scan_drivinglicense_back_documentscan_completed",
                "mba,cuoa,how_to_scan_drivinglicense_back_documentscan_completed"
            )

            class CuoaResidencePermitBackAnimationContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_residencepermit_back_animation",
                "how_to_scan_residencepermit_back_animation_continue_button",
                "mba,cuoa,how_to_scan_residencepermit_back_animation_continue_button"
            )

            class CuoaResidencePermitBackScanCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:how_to_scan_residencepermit_back_animation",
                "how_to_scan_residencepermit_back_documentscan_completed",
                "mba,cuoa,how_to_scan_residencepermit_back_documentscan_completed"
            )

            /**
             * The selfie click and selfie completion share "mba:cuoa:take_selfie_photo". The
             * completion event's eventName begins with the same "take_selfie_photo_" prefix.
             */
            class CuoaSelfiePhotoClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:take_selfie_photo",
                "take_selfie_photo_button",
                "mba,cuoa,take_selfie_photo_button"
            )

            class CuoaSelfieCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:take_selfie_photo",
                "take_selfie_photo_selfie_completed",
                "mba,cuoa,take_selfie_photo_selfie_completed"
            )

            /**
             * Identity verification completion is reported under the loading screen's category,
             * "verify_identification_loading".
             */
            class CuoaIdvCompleted : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:verify_identification_loading",
                "idv_completed",
                "mba,cuoa,idv_completed"
            )

            /**
             * Easy to confuse with the next class. This one reports
             * "verify_identification_continue" under "mba:cuoa:verify_identification". The
             * ContinueButtonClick class below reports a different eventName under the edit
             * screen's category.
             */
            class CuoaVerifyIdentificationContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:verify_identification",
                "verify_identification_continue",
                "mba,cuoa,verify_identification_continue"
            )

            /**
             * Shares "mba:cuoa:verify_identification_edit" with the edit name and edit birthdate
             * clicks that follow.
             */
            class CuoaVerifyIdentificationContinueButtonClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:verify_identification_edit",
                "verify_identification_continue_button",
                "mba,cuoa,verify_identification_continue_button"
            )

            class CuoaVerifyIdentificationEditNameClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:verify_identification_edit",
                "verify_identification_edit_name",
                "mba,cuoa,verify_identification_edit_name"
            )

            class CuoaVerifyIdentificationEditBirthdateClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:verify_identification_edit",
                "verify_identification_edit_birthdate",
                "mba,cuoa,verify_identification_edit_birthdate"
            )

            /**
             * The reupload and retry buttons share the category
             * "mba:cuoa:confirm_client_details_error".
             */
            class CuoaErrorReuploadClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:confirm_client_details_error",
                "error_reupload_button",
                "mba,cuoa,error_reupload_button"
            )

            class CuoaErrorRetryClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:confirm_client_details_error",
                "error_retry_button",
                "mba,cuoa,error_retry_button"
            )

            /**
             * Product detail continue events each have their own category per package: standard,
             * student and medicalstudent. The eventName uses "packagedetails" where the category
             * uses "product_details".
             */
            class CuoaProductDetailsStandardContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:product_details_standard",
                "packagedetails_standard_continue_button",
                "mba,cuoa,packagedetails_standard_continue_button"
            )

            /**
             * Reported under the standard product details category, although its eventName starts
             * with "product_selection".
             */
            class CuoaProductCampaignTermsClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:product_details_standard",
                "product_selection_campaign_terms_button",
                "mba,cuoa,product_selection_campaign_terms_button"
            )

            class CuoaProductDetailsStudentContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:product_details_student",
                "packagedetails_student_continue_button",
                "mba,cuoa,packagedetails_student_continue_button"
            )

            class CuoaProductDetailsMedicalStudentContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:product_details_medicalstudent",
                "packagedetails_medicalstudent_continue_button",
                "mba,cuoa,packagedetails_medicalstudent_continue_button"
            )

            /**
             * Separate category "medical_student_gift", distinct from the medical student product
             * details category above.
             */
            class CuoaMedicalStudentGiftContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:medical_student_gift",
                "medical_student_gift_continue_button",
                "mba,cuoa,medical_student_gift_continue_button"
            )

            class CuoaClientDataContactContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_contact",
                "client_data_entry_contact_continue_button",
                "mba,cuoa,client_data_entry_contact_continue_button"
            )

            class CuoaClientDataAddressContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_address",
                "client_data_entry_address_continue_button",
                "mba,cuoa,client_data_entry_address_continue_button"
            )

            /**
             * The class names NlNo and NlYes map to eventName suffixes "_only_nl_no" and
             * "_only_nl_yes". Both share the category "client_data_entry_tax".
             */
            class CuoaClientDataTaxNlNoClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_tax",
                "client_data_entry_tax_only_nl_no",
                "mba,cuoa,client_data_entry_tax_only_nl_no"
            )

            class CuoaClientDataTaxNlYesClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_tax",
                "client_data_entry_tax_only_nl_yes",
                "mba,cuoa,client_data_entry_tax_only_nl_yes"
            )

            /**
             * The FATCA born-in-USA answers share one category and differ only in the "_yes" or
             * "_no" suffix.
             */
            class CuoaClientDataFatcaBornUsaYesClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_fatca",
                "client_data_entry_fatca_born_usa_yes",
                "mba,cuoa,client_data_entry_fatca_born_usa_yes"
            )

            class CuoaClientDataFatcaBornUsaNoClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_fatca",
                "client_data_entry_fatca_born_usa_no",
                "mba,cuoa,client_data_entry_fatca_born_usa_no"
            )

            /**
             * The foreign tax, foreign bsn and foreign tin continue events each report under their
             * own "client_data_entry_foreign_*" category. The eventName repeats the category's
             * last segment, followed by "_continue_button".
             */
            class CuoaClientDataForeignTaxContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_foreign_tax",
                "client_data_entry_foreign_tax_continue_button",
                "mba,cuoa,client_data_entry_foreign_tax_continue_button"
            )

            class CuoaClientDataForeignBsnContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_foreign_bsn",
                "client_data_entry_foreign_bsn_continue_button",
                "mba,cuoa,client_data_entry_foreign_bsn_continue_button"
            )

            class CuoaClientDataForeignTinContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_foreign_tin",
                "client_data_entry_foreign_tin_continue_button",
                "mba,cuoa,client_data_entry_foreign_tin_continue_button"
            )

            class CuoaClientDataPlaceOfBirthContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:client_data_entry_place_of_birth",
                "client_data_entry_place_of_birth_continue_button",
                "mba,cuoa,client_data_entry_place_of_birth_continue_button"
            )

            /**
             * Each AML question's continue and blocked events share the category
             * "mba:cuoa:aml_qN". Sub-questions such as q5a and q4a get a category of their own.
             * The declaration order in this file (q2, q5, q5a, q4, q4a, q6, q7) does not affect
             * any reported value.
             */
            class CuoaAmlQ2ContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q2",
                "aml_q2_continue",
                "mba,cuoa,aml_q2_continue"
            )

            /**
             * Blocked events keep the same category as their question's continue event, so
             * eventName's "_blocked" suffix is what separates the two outcomes.
             */
            class CuoaAmlQ2BlockedClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q2",
                "aml_q2_blocked",
                "mba,cuoa,aml_q2_blocked"
            )

            class CuoaAmlQ5ContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q5",
                "aml_q5_continue",
                "mba,cuoa,aml_q5_continue"
            )

            class CuoaAmlQ5aContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q5a",
                "aml_q5a_continue",
                "mba,cuoa,aml_q5a_continue"
            )

            /**
             * The q5a blocked event pairs with the q5a continue above and reports under
             * "mba:cuoa:aml_q5a", not under q5.
             */
            class CuoaAmlQ5aBlockedClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q5a",
                "aml_q5a_blocked",
                "mba,cuoa,aml_q5a_blocked"
            )

            class CuoaAmlQ4ContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q4",
                "aml_q4_continue",
                "mba,cuoa,aml_q4_continue"
            )

            class CuoaAmlQ4aContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q4a",
                "aml_q4a_continue",
                "mba,cuoa,aml_q4a_continue"
            )

            class CuoaAmlQ6ContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q6",
                "aml_q6_continue",
                "mba,cuoa,aml_q6_continue"
            )

            class CuoaAmlQ6BlockedClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q6",
                "aml_q6_blocked",
                "mba,cuoa,aml_q6_blocked"
            )

            class CuoaAmlQ7ContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q7",
                "aml_q7_continue",
                "mba,cuoa,aml_q7_continue"
            )

            class CuoaAmlQ7BlockedClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:aml_q7",
                "aml_q7_blocked",
                "mba,cuoa,aml_q7_blocked"
            )

            /**
             * Expats income reports under "expats_income_entry", while its eventName drops
             * "_entry": "expats_income_continue_button".
             */
            class CuoaExpatsIncomeContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:expats_income_entry",
                "expats_income_continue_button",
                "mba,cuoa,expats_income_continue_button"
            )

            /**
             * The three confirm-client-details buttons share
             * "mba:cuoa:confirm_client_details_overview". Only the eventName suffix identifies
             * continue, contract download or terms download.
             */
            class CuoaConfirmClientDetailsContinueClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:confirm_client_details_overview",
                "confirm_client_details_continue_button",
                "mba,cuoa,confirm_client_details_continue_button"
            )

            class CuoaConfirmClientDetailsDownloadContractClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:confirm_client_details_overview",
                "confirm_client_details_download_contract_button",
                "mba,cuoa,confirm_client_details_download_contract_button"
            )

            /**
             * The eventName and label write "termsconditions" as one word. Report matching depends
             * on that exact string.
             */
            class CuoaConfirmClientDetailsDownloadTermsClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:confirm_client_details_overview",
                "confirm_client_details_download_termsconditions_button",
                "mba,cuoa,confirm_client_details_download_termsconditions_button"
            )

            /**
             * The security entry confirm and the wrong-code retry use separate categories:
             * "security_entry" and "security_entry_wrong_code".
             */
            class CuoaSecurityEntryConfirmClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:security_entry",
                "security_entry_confirm",
                "mba,cuoa,security_entry_confirm"
            )

            class CuoaSecurityEntryWrongCodeRetryClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:security_entry_wrong_code",
                "security_entry_wrong_code_retry",
                "mba,cuoa,security_entry_wrong_code_retry"
            )

            /**
             * The open account and log in choices share the category "mba:cuoa:progress".
             */
            class CuoaProgressOpenAccountClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:progress",
                "progress_open_account",
                "mba,cuoa,progress_open_account"
            )

            class CuoaProgressLogInClick : AnalyticsEvent(
                "mba:action",
                "cuoa",
                "action",
                "mba:cuoa:progress",
                "progress_log_in",
                "mba,cuoa,progress_log_in"
            )
        }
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


        object StepEvents {
            class StepCompletedEvent : AnalyticsEvent("mba:action", "cuoa", "action", "mba:cuoa:step", "step_completed", "mba,cuoa,step_completed")
        }
    }

    /**
     * These events follow a different scheme from the rest of the file. The first and fifth
     * arguments carry the same event name, the third is "click", and nothing is prefixed with
     * "mba:". Aligning them with the other flows would change every value they carry.
     */
    object PersonalDetailsEvents {
        /**
         * Each event below is a class, not an object, so every use constructs a new instance
         * carrying the same fixed strings.
         */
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
        /**
         * Parent here joins "mba", the linkName and the appFunctionId with colons, e.g.
         * "mba:idnv:place_holder_page_view". The click event below follows the same rule.
         */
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

        /**
         * Action events outside PersonalDetailsEvents pair event "mba:action" with eventType
         * "action". Views pair "mba:view" with "view". Keep the pair matched when adding a class.
         */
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

        object PlaceholderViewEvents {
            /**
             * eventName is "mba:" + feature + ":" + label. Keywords are the same segments joined
             * by commas: "mba,idnv,place_holder_page_view".
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                "mba:view",
                "idnv",
                "view",
                "mba:idnv:place_holder_page_view",
                "place_holder_page_view",
                "mba,idnv,place_holder_page_view"
            )
        }
    }
    /**
     * The sdm view and open events share category "mba:sdm", so eventName is the field that
     * separates them within that category.
     */
    object SdmEvents {
        object SdmViews {
            /**
             * The SDM view and open events share the section "sdm" and the path "mba:sdm", and
             * both pass an empty comma list.
             */
            class SdmViewEvent : AnalyticsEvent("mba:view", "sdm", "view", "mba:sdm", "sdm_view", "")
        }
        object SdmActions {
            class SdmOpenEvent : AnalyticsEvent("mba:action", "sdm", "action", "mba:sdm", "sdm_open", "")
        }
    }

    /**
     * VBLD events:
     * - VbldActions
     */
    object VbldEvents {
        object VbldActions {
            /**
             * The middle entry of the comma list is not the section key "vbld", so this list
             * cannot be built from the other arguments.
             */
            class InformSignSuccessEvent : AnalyticsEvent("mba:action", "vbld", "action", "mba:vbld:inform", "inform_sign_success", "mba,vbl device binding,inform_sign_success")
        }
    }

    // --- Tooltip feature group ---
    object TooltipEvents {

        /**
         * The view and dismiss events share screenId "tool" and name "mba:tool". Only id, action
         * and event differ between them.
         */
        object TooltipViewEvents {
            class TooltipViewEvent : AnalyticsEvent("mba:view", "tool", "view", "mba:tool", "tooltip_view", "")
        }

        object TooltipActionEvents {
            class TooltipDismissEvent : AnalyticsEvent("mba:action", "tool", "action", "mba:tool", "tooltip_dismiss", "")
        }
    }

    // --- Dashboard feature group ---
    object DashboardEvents {

        /**
         * This follows the common action layout: eventName "mba:action", type "action", and an
         * eventAction made of "mba", the category and the label joined by commas.
         */
        object DashboardActions {
            /**
             * The sixth value is built from the second value, "dashboard", not from the "dasb"
             * segment of the fourth.
             */
            class LogoutEvent : AnalyticsEvent("mba:action", "dashboard", "action", "mba:dasb:logout", "logout", "mba,dashboard,logout")
        }
    }

    /**
     * The nested objects here only group the event classes; they hold no state or behaviour of
     * their own.
     */
    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            /**
             * The page path segment is "mpay" under the section "pay". Both withdrawal events
             * share the page path "mba:mpay:form", so only the event name tells them apart.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent("mba:action", "pay", "action", "mba:mpay:form", "savingswithdrawal_alert", "mba,pay,savingswithdrawal_alert")
            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent("mba:action", "pay", "action", "mba:mpay:form", "savingswithdrawal_alert_body", "mba,pay,savingswithdrawal_alert_body")
        }
    }

    /**
     * Shared account onboarding events.
     */
    object SharedAccountOnboardingEvents {

        /**
         * The enclosing SharedAccountOnboardingEvents is a class, not an object. A nested object
         * still needs no outer instance, so these events are reached as
         * SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.X, just like the other
         * groups. Every view here follows one rule: name "mba:view", event "view", category
         * "shared_account_onboarding", and elementOrigin "mba:shared_account_onboarding:" plus
         * elementName. Its elementText equals elementOrigin. For example, elementName
         * "warm_welcome" gives elementOrigin and elementText
         * "mba:shared_account_onboarding:warm_welcome". Here elementText is colon-joined, while
         * the placeholder, dashboard and savings withdrawal events use comma-joined text. The
         * string values alone set what each event carries, so renaming a class or changing
         * declaration order leaves the reported values unchanged.
         */
        object SharedAccountOnboardingViewEvents {
            // Application code page
            class ApplicationCodeView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:application_code",
                "application_code",
                "mba:shared_account_onboarding:application_code",
            )

            // Introduction
            class IntroductionView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:introduction",
                "introduction",
                "mba:shared_account_onboarding:introduction",
            )

            // Introduction Caroussel
            class IntroductionCarousselPage1View : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:introduction_caroussel_page1",
                "introduction_caroussel_page1",
                "mba:shared_account_onboarding:introduction_caroussel_page1",
            )
            /**
             * Carousel pages are numbered in the strings themselves ("_page2"). A new page needs
             * its own class with the next number in all three string fields.
             */
            class IntroductionCarousselPage2View : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:introduction_caroussel_page2",
                "introduction_caroussel_page2",
                "mba:shared_account_onboarding:introduction_caroussel_page2",
            )
            class IntroductionCarousselPage3View : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:introduction_caroussel_page3",
                "introduction_caroussel_page3",
                "mba:shared_account_onboarding:introduction_caroussel_page3",
            )
            /**
             * The permission step uses a named suffix ("_permission") instead of a page number, so
             * it does not follow the page1–page3 numbering.
             */
            class IntroductionCarousselPermissionView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:introduction_caroussel_permission",
                "introduction_caroussel_permission",
                "mba:shared_account_onboarding:introduction_caroussel_permission",
            )

            // Onboarding unavailable
            class OnboardingUnavailableView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:onboarding_unavailable",
                "onboarding_unavailable",
                "mba:shared_account_onboarding:onboarding_unavailable",
            )

            // Blocked
            class BlockedView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:blocked",
                "blocked",
                "mba:shared_account_onboarding:blocked",
            )

            // ID selection and drivers license data entry
            class SelectIdView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:select_id",
                "select_id",
                "mba:shared_account_onboarding:select_id",
            )
            /**
             * Data-entry views spell the document "drivers_license", while the scan-animation
             * views below spell it "drivinglicense". Class names use DriversLicense for both.
             * Matching on one spelling finds only that set of events.
             */
            class DriversLicenseExtraDataEntryView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:drivers_license_extra_data_entry",
                "drivers_license_extra_data_entry",
                "mba:shared_account_onboarding:drivers_license_extra_data_entry",
            )
            /**
             * elementName is DriversLicenseExtraDataEntryView's elementName with "_nationality"
             * appended, so both share that prefix.
             */
            class DriversLicenseNationalityView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:drivers_license_extra_data_entry_nationality",
                "drivers_license_extra_data_entry_nationality",
                "mba:shared_account_onboarding:drivers_license_extra_data_entry_nationality",
            )

            // How to scan passport
            class HowToScanPassportAnimationView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:how_to_scan_passport_animation",
                "how_to_scan_passport_animation",
                "mba:shared_account_onboarding:how_to_scan_passport_animation",
            )

            // How to scan ID card, drivers license and residence permit
            class HowToScanIdCardFrontAnimationView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:how_to_scan_idcard_front_animation",
                "how_to_scan_idcard_front_animation",
                "mba:shared_account_onboarding:how_to_scan_idcard_front_animation",
            )
            /**
             * The strings use "drivinglicense", not the "drivers_license" of the data-entry views
             * above, even though the class names match.
             */
            class HowToScanDriversLicenseFrontAnimationView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:how_to_scan_drivinglicense_front_animation",
                "how_to_scan_drivinglicense_front_animation",
                "mba:shared_account_onboarding:how_to_scan_drivinglicense_front_animation",
            )
            /**
             * The strings spell "residencepermit" as one word, while the class name splits it.
             */
            class HowToScanResidencePermitFrontAnimationView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:how_to_scan_residencepermit_front_animation",
                "how_to_scan_residencepermit_front_animation",
                "mba:shared_account_onboarding:how_to_scan_residencepermit_front_animation",
            )

            /**
             * Front and back scan views differ only by "_front_" versus "_back_" inside each
             * string. ID card, driving licence and residence permit each have a front and a back
             * class, while the passport has a single animation view.
             */
            class HowToScanIdCardBackAnimationView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:how_to_scan_idcard_back_animation",
                "how_to_scan_idcard_back_animation",
                "mba:shared_account_onboarding:how_to_scan_idcard_back_animation",
            )
            /**
             * Back counterpart of HowToScanDriversLicenseFrontAnimationView, with the same
             * "drivinglicense" spelling.
             */
            class HowToScanDriversLicenseBackAnimationView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:how_to_scan_drivinglicense_back_animation",
                "how_to_scan_drivinglicense_back_animation",
                "mba:shared_account_onboarding:how_to_scan_drivinglicense_back_animation",
            )
            /**
             * Back counterpart of HowToScanResidencePermitFrontAnimationView, with the same
             * "residencepermit" spelling.
             */
            class HowToScanResidencePermitBackAnimationView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:how_to_scan_residencepermit_back_animation",
                "how_to_scan_residencepermit_back_animation",
                "mba:shared_account_onboarding:how_to_scan_residencepermit_back_animation",
            )

            // Verify identification
            class TakeSelfiePhotoView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:take_selfie_photo",
                "take_selfie_photo",
                "mba:shared_account_onboarding:take_selfie_photo",
            )
            /**
             * "verify_identification" is a prefix of this elementName and of the edit view's, so
             * matching on the prefix finds all three verify views.
             */
            class VerifyIdentificationLoadingView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:verify_identification_loading",
                "verify_identification_loading",
                "mba:shared_account_onboarding:verify_identification_loading",
            )
            class VerifyIdentificationView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:verify_identification",
                "verify_identification",
                "mba:shared_account_onboarding:verify_identification",
            )
            /**
             * Shares the "verify_identification" prefix with the two views above and adds "_edit".
             */
            class VerifyIdentificationEditView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:verify_identification_edit",
                "verify_identification_edit",
                "mba:shared_account_onboarding:verify_identification_edit",
            )

            // Warm welcome
            class WarmWelcomeView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:warm_welcome",
                "warm_welcome",
                "mba:shared_account_onboarding:warm_welcome",
            )

            // Client data entry - Contacts
            class ClientDataEntryContactView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_contact",
                "client_data_entry_contact",
                "mba:shared_account_onboarding:client_data_entry_contact",
            )
            /**
             * elementName is ClientDataEntryContactView's elementName with "_countrycode_search"
             * appended.
             */
            class ClientDataEntryContactCountryCodeSearchView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_contact_countrycode_search",
                "client_data_entry_contact_countrycode_search",
                "mba:shared_account_onboarding:client_data_entry_contact_countrycode_search",
            )

            // Client data entry - Address
            class ClientDataEntryAddressView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_address",
                "client_data_entry_address",
                "mba:shared_account_onboarding:client_data_entry_address",
            )

            // Client data entry - Tax country
            class ClientDataEntryTaxView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_tax",
                "client_data_entry_tax",
                "mba:shared_account_onboarding:client_data_entry_tax",
            )
            /**
             * More-info screens add "_more_info" to the screen they belong to, here
             * "client_data_entry_tax".
             */
            class ClientDataEntryTaxMoreInfoView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_tax_more_info",
                "client_data_entry_tax_more_info",
                "mba:shared_account_onboarding:client_data_entry_tax_more_info",
            )
            /**
             * Has no separate "client_data_entry_fatca" view here. Only this more-info screen
             * carries the "fatca" segment.
             */
            class ClientDataEntryFatcaMoreInfoView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_fatca_more_info",
                "client_data_entry_fatca_more_info",
                "mba:shared_account_onboarding:client_data_entry_fatca_more_info",
            )
            class ClientDataEntryForeignTaxView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_foreign_tax",
                "client_data_entry_foreign_tax",
                "mba:shared_account_onboarding:client_data_entry_foreign_tax",
            )
            /**
             * elementName is ClientDataEntryForeignTaxView's elementName with "_search" appended.
             */
            class ClientDataEntryForeignTaxSearchView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_foreign_tax_search",
                "client_data_entry_foreign_tax_search",
                "mba:shared_account_onboarding:client_data_entry_foreign_tax_search",
            )
            /**
             * Shares the "client_data_entry_foreign_" prefix with the foreign tax and TIN views.
             * The last segment alone tells them apart.
             */
            class ClientDataEntryForeignBsnView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_foreign_bsn",
                "client_data_entry_foreign_bsn",
                "mba:shared_account_onboarding:client_data_entry_foreign_bsn",
            )
            /**
             * Distinct from ClientTinEntryMoreInfoView below, whose elementName starts
             * "client_tin_entry" rather than "client_data_entry".
             */
            class ClientDataEntryForeignTinView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_foreign_tin",
                "client_data_entry_foreign_tin",
                "mba:shared_account_onboarding:client_data_entry_foreign_tin",
            )

            // Client data entry - Tax identification number
            class ClientTinEntryMoreInfoView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_tin_entry_more_info",
                "client_tin_entry_more_info",
                "mba:shared_account_onboarding:client_tin_entry_more_info",
            )

            // Client data entry - Place of birth
            class ClientDataEntryPlaceOfBirthView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:client_data_entry_place_of_birth",
                "client_data_entry_place_of_birth",
                "mba:shared_account_onboarding:client_data_entry_place_of_birth",
            )

            // Client data entry - AML questions
            class AmlQ2View : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:aml_q2",
                "aml_q2",
                "mba:shared_account_onboarding:aml_q2",
            )

            /**
             * Declaration order has no effect. Each AML view is identified by its elementName,
             * "aml_q" plus the question label, e.g. "aml_q5" here.
             */
            class AmlQ5View : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:aml_q5",
                "aml_q5",
                "mba:shared_account_onboarding:aml_q5",
            )

            /**
             * The "a" suffix is part of the string. AmlQ5aView reports "aml_q5a", distinct from
             * AmlQ5View's "aml_q5".
             */
            class AmlQ5aView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:aml_q5a",
                "aml_q5a",
                "mba:shared_account_onboarding:aml_q5a",
            )

            class AmlQ4View : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:aml_q4",
                "aml_q4",
                "mba:shared_account_onboarding:aml_q4",
            )

            /**
             * Reports "aml_q4a", distinct from AmlQ4View's "aml_q4". The suffix must stay in
             * elementName, elementOrigin and elementText alike.
             */
            class AmlQ4aView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:aml_q4a",
                "aml_q4a",
                "mba:shared_account_onboarding:aml_q4a",
            )

            class AmlQ6View : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:aml_q6",
                "aml_q6",
                "mba:shared_account_onboarding:aml_q6",
            )

            class AmlQ7View : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:aml_q7",
                "aml_q7",
                "mba:shared_account_onboarding:aml_q7",
            )

            // Client data entry - Income
            class ExpatsIncomeEntryView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:expats_income_entry",
                "expats_income_entry",
                "mba:shared_account_onboarding:expats_income_entry",
            )

            // Confirm
            class ConfirmClientDetailsOverviewView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:confirm_client_details_overview",
                "confirm_client_details_overview",
                "mba:shared_account_onboarding:confirm_client_details_overview",
            )

            // Security entry
            class SecurityEntryView : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:security_entry",
                "security_entry",
                "mba:shared_account_onboarding:security_entry",
            )

            // Feedback
            class FeedbackView2 : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:feedback",
                "feedback",
                "mba:shared_account_onboarding:feedback",
            )

            // Progress
            class ProgressView2 : AnalyticsEvent(
                "mba:view",
                "shared_account_onboarding",
                "view",
                "mba:shared_account_onboarding:progress",
                "progress",
                "mba:shared_account_onboarding:progress",
            )
        }
        /**
         * Every event in this group uses eventKey "mba:action", eventAction "action" and
         * eventCategory "shared_account_onboarding". eventType is "mba:shared_account_onboarding:"
         * followed by a screen segment, and otherParams is "mba,shared_account_onboarding,"
         * followed by eventName. For example, SelectIdContinue has eventType
         * "mba:shared_account_onboarding:select_id" and otherParams
         * "mba,shared_account_onboarding,select_id_continue".
         */
        object OnboardingActions {
            class ApplicationCodeMoreInfoEvent : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:application_code",
                "application_code_more_info",
                "mba,shared_account_onboarding,application_code_more_info",
            )

            class ApplicationCodeContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:application_code",
                "application_code_continue",
                "mba,shared_account_onboarding,application_code_continue",
            )

            /**
             * The "+" only splits a long literal, and the pieces join with no separator, so the
             * trailing comma in the first piece is required. The joined value is
             * "mba,shared_account_onboarding,introduction_caroussel_continue_button". Its last
             * segment equals eventName character for character, including "caroussel", so a
             * spelling change must be made in both places.
             */
            class IntroductionCarouselContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:introduction",
                "introduction_caroussel_continue_button",
                "mba,shared_account_onboarding," +
                    "introduction_caroussel_continue_button",
            )

            class OnboardingUnavailableContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:onboarding_unavailable",
                "onboarding_unavailable_continue_button",
                "mba,shared_account_onboarding," +
                    "onboarding_unavailable_continue_button",
            )

            class SelectIdContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:select_id",
                "select_id_continue",
                "mba,shared_account_onboarding,select_id_continue",
            )

            /**
             * eventType ends in ":introduction", the same screen segment as
             * IntroductionCarouselContinue. The two events are told apart only by eventName and
             * otherParams.
             */
            class PrivacyStatementContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:introduction",
                "privacy_statement_continue",
                "mba,shared_account_onboarding,privacy_statement_continue",
            )

            /**
             * The Other and Dutch nationality events share eventType
             * "..._drivers_license_extra_data_entry". Note "drivers_license" here against
             * "drivinglicense" in the scan events, which are separate strings.
             */
            class DriversLicenseNationalityOther : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:drivers_license_extra_data_entry",
                "drivers_license_extra_data_entry_nationality_other",
                "mba,shared_account_onboarding," +
                    "drivers_license_extra_data_entry_nationality_other",
            )

            class DriversLicenseNationalityDutch : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:drivers_license_extra_data_entry",
                "drivers_license_extra_data_entry_nationality_dutch",
                "mba,shared_account_onboarding," +
                    "drivers_license_extra_data_entry_nationality_dutch",
            )

            /**
             * Each scanned document side has a pair of events. "...AnimationContinue" and
             * "...ScanCompleted" share one eventType and differ only in eventName
             * ("..._animation_continue_button" against "..._documentscan_completed") and the
             * matching otherParams.
             */
            class PassportScanAnimationContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_passport_animation",
                "how_to_scan_passport_animation_continue_button",
                "mba,shared_account_onboarding,how_to_scan_passport_animation_continue_button",
            )

            /**
             * This otherParams is a single literal, while the id card, driving license and
             * residence permit pairs split theirs with "+". The resulting values have the same
             * form either way.
             */
            class PassportScanCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_passport_animation",
                "how_to_scan_passport_documentscan_completed",
                "mba,shared_account_onboarding,how_to_scan_passport_documentscan_completed",
            )

            class IdCardFrontAnimationContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_idcard_front_animation",
                "how_to_scan_idcard_front_animation_continue_button",
                "mba,shared_account_onboarding," +
                    "how_to_scan_idcard_front_animation_continue_button",
            )

            class IdCardFrontScanCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_idcard_front_animation",
                "how_to_scan_idcard_front_documentscan_completed",
                "mba,shared_account_onboarding," +
                    "how_to_scan_idcard_front_documentscan_completed",
            )

            class DrivingLicenseFrontAnimationContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_drivinglicense_front_animation",
                "how_to_scan_drivinglicense_front_animation_continue_button",
                "mba,shared_account_onboarding," +
                    "how_to_scan_drivinglicense_front_animation_continue_button",
            )

            class DrivingLicenseFrontScanCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_drivinglicense_front_animation",
                "how_to_scan_drivinglicense_front_documentscan_completed",
                "mba,shared_account_onboarding," +
                    "how_to_scan_drivinglicense_front_documentscan_completed",
            )

            class ResidencePermitFrontAnimationContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_residencepermit_front_animation",
                "how_to_scan_residencepermit_front_animation_continue_button",
                "mba,shared_account_onboarding," +
                    "how_to_scan_residencepermit_front_animation_continue_button",
            )

            class ResidencePermitFrontScanCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_residencepermit_front_animation",
                "how_to_scan_residencepermit_front_documentscan_completed",
                "mba,shared_account_onboarding," +
                    "how_to_scan_residencepermit_front_documentscan_completed",
            )

            /**
             * eventName starts with "select_id_", yet eventType names the idcard back animation
             * screen, shared with IdCardBackScanCompleted. This event holds the place that the
             * "...AnimationContinue" events hold for the driving license and residence permit back
             * sides.
             */
            class SelectIdTakeIdCardBackPhoto : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_idcard_back_animation",
                "select_id_take_idcardback_photo_button",
                "mba,shared_account_onboarding," +
                    "select_id_take_idcardback_photo_button",
            )

            class IdCardBackScanCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_idcard_back_animation",
                "how_to_scan_idcard_back_documentscan_completed",
                "mba,shared_account_onboarding," +
                    "how_to_scan_idcard_back_documentscan_completed",
            )

            class DrivingLicenseBackAnimationContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_drivinglicense_back_animation",
                "how_to_scan_drivinglicense_back_animation_continue_button",
                "mba,shared_account_onboarding," +
                    "how_to_scan_drivinglicense_back_animation_continue_button",
            )

            class DrivingLicenseBackScanCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_drivinglicense_back_animation",
                "how_to_scan_drivinglicense_back_documentscan_completed",
                "mba,shared_account_onboarding," +
                    "how_to_scan_drivinglicense_back_documentscan_completed",
            )

            class ResidencePermitBackAnimationContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_residencepermit_back_animation",
                "how_to_scan_residencepermit_back_animation_continue_button",
                "mba,shared_account_onboarding," +
                    "how_to_scan_residencepermit_back_animation_continue_button",
            )

            class ResidencePermitBackScanCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:how_to_scan_residencepermit_back_animation",
                "how_to_scan_residencepermit_back_documentscan_completed",
                "mba,shared_account_onboarding," +
                    "how_to_scan_residencepermit_back_documentscan_completed",
            )

            /**
             * The button and completed selfie events share eventType "..._take_selfie_photo".
             * eventName differs in its ending: "_button" against "_selfie_completed".
             */
            class TakeSelfiePhotoButton : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:take_selfie_photo",
                "take_selfie_photo_button",
                "mba,shared_account_onboarding,take_selfie_photo_button",
            )

            class TakeSelfiePhotoCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:take_selfie_photo",
                "take_selfie_photo_selfie_completed",
                "mba,shared_account_onboarding,take_selfie_photo_selfie_completed",
            )

            /**
             * eventName "idv_completed" does not repeat the screen segment of eventType
             * ("verify_identification_loading"), unlike most onboarding events. Searching reports
             * by screen name will not find it by eventName.
             */
            class IdentityVerificationCompleted : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:verify_identification_loading",
                "idv_completed",
                "mba,shared_account_onboarding,idv_completed",
            )

            /**
             * This event and VerifyIdentificationContinueButton differ in eventType
             * ("verify_identification" here, "verify_identification_edit" there) as well as in
             * eventName. Using one class in place of the other reports the other screen.
             */
            class VerifyIdentificationContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:verify_identification",
                "verify_identification_continue",
                "mba,shared_account_onboarding,verify_identification_continue",
            )

            /**
             * eventType ends in "verify_identification_edit", the same screen as the edit name and
             * edit birthdate events below, not the "verify_identification" screen of
             * VerifyIdentificationContinue.
             */
            class VerifyIdentificationContinueButton : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:verify_identification_edit",
                "verify_identification_continue_button",
                "mba,shared_account_onboarding,verify_identification_continue_button",
            )

            class VerifyIdentificationEditName : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:verify_identification_edit",
                "verify_identification_edit_name",
                "mba,shared_account_onboarding,verify_identification_edit_name",
            )

            class VerifyIdentificationEditBirthdate : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:verify_identification_edit",
                "verify_identification_edit_birthdate",
                "mba,shared_account_onboarding,verify_identification_edit_birthdate",
            )

            class WarmWelcomeContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:warm_welcome",
                "warm_welcome_continue_button",
                "mba,shared_account_onboarding,warm_welcome_continue_button",
            )

            class ClientDataEntryContactContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_contact",
                "client_data_entry_contact_continue_button",
                "mba,shared_account_onboarding,client_data_entry_contact_continue_button",
            )

            class ClientDataEntryAddressContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_address",
                "client_data_entry_address_continue_button",
                "mba,shared_account_onboarding,client_data_entry_address_continue_button",
            )

            /**
             * The "No"/"Yes" in the class name matches the "_no"/"_yes" ending of eventName
             * ("client_data_entry_tax_only_nl_no"). The class name leaves out "only_nl". Both
             * answers share one eventType.
             */
            class ClientDataEntryTaxNo : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_tax",
                "client_data_entry_tax_only_nl_no",
                "mba,shared_account_onboarding,client_data_entry_tax_only_nl_no",
            )

            class ClientDataEntryTaxYes : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_tax",
                "client_data_entry_tax_only_nl_yes",
                "mba,shared_account_onboarding,client_data_entry_tax_only_nl_yes",
            )

            /**
             * The Yes and No events share eventType "..._client_data_entry_fatca", and their
             * eventNames end in "_born_usa_yes" and "_born_usa_no". Only the last word of
             * eventName and otherParams differs between the pair.
             */
            class ClientDataEntryFatcaUsaYes : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_fatca",
                "client_data_entry_fatca_born_usa_yes",
                "mba,shared_account_onboarding,client_data_entry_fatca_born_usa_yes",
            )

            class ClientDataEntryFatcaUsaNo : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_fatca",
                "client_data_entry_fatca_born_usa_no",
                "mba,shared_account_onboarding,client_data_entry_fatca_born_usa_no",
            )

            /**
             * The foreign tax, bsn and tin events each have their own eventType screen segment.
             * Their otherParams split before eventName with the trailing comma kept in the first
             * piece.
             */
            class ClientDataEntryForeignTaxContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_foreign_tax",
                "client_data_entry_foreign_tax_continue_button",
                "mba,shared_account_onboarding," +
                    "client_data_entry_foreign_tax_continue_button",
            )

            class ClientDataEntryForeignBsnContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_foreign_bsn",
                "client_data_entry_foreign_bsn_continue_button",
                "mba,shared_account_onboarding," +
                    "client_data_entry_foreign_bsn_continue_button",
            )

            class ClientDataEntryForeignTinContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_foreign_tin",
                "client_data_entry_foreign_tin_continue_button",
                "mba,shared_account_onboarding," +
                    "client_data_entry_foreign_tin_continue_button",
            )

            class ClientDataEntryPlaceOfBirthContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:client_data_entry_place_of_birth",
                "client_data_entry_place_of_birth_continue_button",
                "mba,shared_account_onboarding," +
                    "client_data_entry_place_of_birth_continue_button",
            )

            /**
             * The Aml events are declared out of numeric order: q2, q5, q5a, q4, q4a, q6, q7. Each
             * is an independent class, so declaration order has no effect on what is sent or when.
             */
            class AmlQ2Continue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:aml_q2",
                "aml_q2_continue",
                "mba,shared_account_onboarding,aml_q2_continue",
            )

            class AmlQ5Continue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:aml_q5",
                "aml_q5_continue",
                "mba,shared_account_onboarding,aml_q5_continue",
            )

            class AmlQ5aContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:aml_q5a",
                "aml_q5a_continue",
                "mba,shared_account_onboarding,aml_q5a_continue",
            )

            class AmlQ4Continue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:aml_q4",
                "aml_q4_continue",
                "mba,shared_account_onboarding,aml_q4_continue",
            )

            class AmlQ4aContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:aml_q4a",
                "aml_q4a_continue",
                "mba,shared_account_onboarding,aml_q4a_continue",
            )

            class AmlQ6Continue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:aml_q6",
                "aml_q6_continue",
                "mba,shared_account_onboarding,aml_q6_continue",
            )

            class AmlQ7Continue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:aml_q7",
                "aml_q7_continue",
                "mba,shared_account_onboarding,aml_q7_continue",
            )

            /**
             * eventType ends in "expats_income_entry", while eventName and otherParams use
             * "expats_income_continue_button". The screen segment and the eventName prefix are not
             * the same word.
             */
            class ExpatsIncomeContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:expats_income_entry",
                "expats_income_continue_button",
                "mba,shared_account_onboarding,expats_income_continue_button",
            )

            /**
             * The continue and download terms events share eventType
             * "..._confirm_client_details_overview". Only eventName and otherParams separate them.
             */
            class ConfirmClientDetailsContinue : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:confirm_client_details_overview",
                "confirm_client_details_continue_button",
                "mba,shared_account_onboarding,confirm_client_details_continue_button",
            )

            /**
             * The eventName segment "termsconditions" is written as one word. otherParams repeats
             * it after the split, so both must change together.
             */
            class ConfirmClientDetailsDownloadTerms : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:confirm_client_details_overview",
                "confirm_client_details_download_termsconditions_button",
                "mba,shared_account_onboarding," +
                    "confirm_client_details_download_termsconditions_button",
            )

            /**
             * The confirm and wrong code retry events share eventType "..._security_entry" and are
             * told apart only by eventName.
             */
            class SecurityEntryConfirm : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:security_entry",
                "security_entry_confirm",
                "mba,shared_account_onboarding,security_entry_confirm",
            )

            class SecurityEntryWrongCodeRetry : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:security_entry",
                "security_entry_wrong_code_retry",
                "mba,shared_account_onboarding,security_entry_wrong_code_retry",
            )

            /**
             * The open account and log in events share eventType "..._progress". Each one's
             * otherParams ends with its own eventName.
             */
            class ProgressOpenAccount : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:progress",
                "progress_open_account",
                "mba,shared_account_onboarding,progress_open_account",
            )

            class ProgressLogIn : AnalyticsEvent(
                "mba:action",
                "shared_account_onboarding",
                "action",
                "mba:shared_account_onboarding:progress",
                "progress_log_in",
                "mba,shared_account_onboarding,progress_log_in",
            )
        }
    }

    // --- Info feature group ---
    object InfoEvents {
        object InfoViews {
            /**
             * Both views give a sixth value equal to the fourth, colons kept, while the close
             * action below joins with commas. Copy the form used by the entry being matched.
             */
            class ContactView : AnalyticsEvent("mba:view", "info", "view", "mba:info:contact", "contact", "mba:info:contact")
            class InfoPageViewEvent : AnalyticsEvent("mba:view", "info", "view", "mba:info", "info", "mba:info")
        }

        object InfoActions {
            class InfoCloseButtonAction : AnalyticsEvent("mba:action", "info", "action", "mba:info", "close_button", "mba,info,close_button")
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
                "mba:action",
                "comm",
                "action",
                "mba:comm:welcome",
                "welcome_application_code",
                "mba,comm,welcome_application_code"
            )

            /**
             * HelpMocca, HelpMoccaPoc, HelpMoccaPocConfirm and HelpMoccaTabbarBusiness all report
             * localContext "mba:comm:help_mocca". Their analyticsString is what distinguishes
             * them.
             */
            class HelpMocca : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_mocca",
                "help_mocca",
                "mba,comm,help_mocca"
            )

            class HelpMoccaPoc : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_mocca",
                "help_mocca_poc",
                "mba,comm,help_mocca_poc"
            )

            class HelpMoccaPocConfirm : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_mocca",
                "help_mocca_poc_confirm",
                "mba,comm,help_mocca_poc_confirm"
            )

            /**
             * The popup actions (closed, call confirm, chat confirm) share localContext
             * "mba:comm:help_mocca_popup".
             */
            class HelpMoccaPopupClosed : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_mocca_popup",
                "help_mocca_popup_closed",
                "mba,comm,help_mocca_popup_closed"
            )

            class HelpMoccaTabbarBusiness : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_mocca",
                "help_mocca_tabbar_business",
                "mba,comm,help_mocca_tabbar_business"
            )

            class InappGarnishmentClose : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:inapp_garnishment",
                "inapp_garnishment_close",
                "mba,comm,inapp_garnishment_close"
            )

            class InappGarnishmentBankmail : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:inapp_garnishment",
                "inapp_garnishment_bankmail",
                "mba,comm,inapp_garnishment_bankmail"
            )

            class InappFraudDebitCardClose : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:inapp_fraud_debit_card",
                "inapp_fraud_debit_card_close",
                "mba,comm,inapp_fraud_debit_card_close"
            )

            class InappFraudDebitCardBankmail : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:inapp_fraud_debit_card",
                "inapp_fraud_debit_card_bankmail",
                "mba,comm,inapp_fraud_debit_card_bankmail"
            )

            class InappOgvClose : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:inapp_ogv",
                "inapp_ogv_close",
                "mba,comm,inapp_ogv_close"
            )

            class InappOgvBankmail : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:inapp_ogv",
                "inapp_ogv_bankmail",
                "mba,comm,inapp_ogv_bankmail"
            )

            class InappUnknownAddressClose : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:inapp_unknown_address",
                "inapp_unknown_address_close",
                "mba,comm,inapp_unknown_address_close"
            )

            class InappUnknownAddressUpdate : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:inapp_unknown_address",
                "inapp_unknown_address_update",
                "mba,comm,inapp_unknown_address_update"
            )

            class HelpTopic : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help",
                "help_topic",
                "mba,comm,help_topic"
            )

            /**
             * Reported under localContext "mba:comm:help_topic", whereas HelpTopic itself uses
             * "mba:comm:help".
             */
            class HelpTopicFaq : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_topic",
                "help_topic_faq",
                "mba,comm,help_topic_faq"
            )

            class HelpContactUs : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help",
                "help_contact_us",
                "mba,comm,help_contact_us"
            )

            class HelpFaqAnswer : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help",
                "help_faq_answer",
                "mba,comm,help_faq_answer"
            )

            class HelpFaqAnswerPositive : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_faq_answer",
                "help_faq_answer_positive",
                "mba,comm,help_faq_answer_positive"
            )

            class HelpFaqAnswerNegative : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_faq_answer",
                "help_faq_answer_negative",
                "mba,comm,help_faq_answer_negative"
            )

            class OpenAppViaPushNotification : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:open_app_via_push_notification",
                "open_app_via_push_notification",
                "mba,comm,open_app_via_push_notification"
            )

            /**
             * technicalFlow and localContext are identical to OpenAppViaPushNotification.
             * analyticsString adds the suffix "_for" and is the only field that differs between
             * the two.
             */
            class OpenAppViaPushNotificationFor : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:open_app_via_push_notification",
                "open_app_via_push_notification_for",
                "mba,comm,open_app_via_push_notification"
            )

            class WelcomeRegiOpenAccount : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:welcome",
                "welcome_regi_open_account",
                "mba,comm,welcome_regi_open_account"
            )

            /**
             * The four banner actions starting here report localContext
             * "mba:acco:accounts_overview" but keep groupId "comm". Their technicalFlow also uses
             * "comm", e.g. "mba,comm,more_information".
             */
            class MoreInformation : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:acco:accounts_overview",
                "more_information",
                "mba,comm,more_information"
            )

            class DismissBanner : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:acco:accounts_overview",
                "dismiss_banner",
                "mba,comm,dismiss_banner"
            )

            class OpenApp : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:acco:accounts_overview",
                "open_app",
                "mba,comm,open_app"
            )

            class OptoutBanner : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:acco:accounts_overview",
                "optout_banner",
                "mba,comm,optout_banner"
            )

            class HelpFaqContactUs : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_faq_contact_us",
                "help_faq_contact_us",
                "mba,comm,help_faq_contact_us"
            )

            /**
             * Shares localContext "mba:comm:help_faq_answer" with HelpFaqAnswerPositive and
             * HelpFaqAnswerNegative.
             */
            class HelpFaqChat : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_faq_answer",
                "help_faq_chat",
                "mba,comm,help_faq_chat"
            )

            class HelpMoccaPopupCallConfirm : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_mocca_popup",
                "help_mocca_popup_call_confirm",
                "mba,comm,help_mocca_popup_call_confirm"
            )

            /**
             * Counterpart of HelpMoccaPopupCallConfirm with its own context
             * "mba:comm:emergency_mocca_popup". The two differ in localContext, analyticsString
             * and technicalFlow.
             */
            class EmergencyMoccaPopupCallConfirm : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:emergency_mocca_popup",
                "emergency_mocca_popup_call_confirm",
                "mba,comm,emergency_mocca_popup_call_confirm"
            )

            class HelpMoccaPopupChatConfirm : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_mocca_popup",
                "help_mocca_popup_chat_confirm",
                "mba,comm,help_mocca_popup_chat_confirm"
            )

            /**
             * Uses the same analyticsString, localContext and technicalFlow as
             * HelpMoccaHelpWithBankingView. Only name and typeId ("mba:action"/"action" versus
             * "mba:view"/"view") tell the action from the view.
             */
            class HelpMoccaHelpWithBanking : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help_mocca_help_with_banking",
                "help_mocca_help_with_banking",
                "mba,comm,help_mocca_help_with_banking"
            )

            class Pathfinder : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help",
                "pathfinder",
                "mba,comm,pathfinder"
            )

            class FeedbackAnswer : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:feedback_answer",
                "feedback_answer",
                "mba,comm,feedback_answer"
            )

            class FeedbackSent : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:feedback_sent",
                "feedback_sent",
                "mba,comm,feedback_sent"
            )

            class PathfinderAnswerCall : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:pathfinder_answer_call",
                "pathfinder_answer_call",
                "mba,comm,pathfinder_answer_call"
            )

            class PathfinderAnswerChat : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:pathfinder_answer_chat",
                "pathfinder_answer_chat",
                "mba,comm,pathfinder_answer_chat"
            )

            class PathfinderAnswerCta : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:pathfinder_answer_cta",
                "pathfinder_answer_cta",
                "mba,comm,pathfinder_answer_cta"
            )

            class PathfinderAnswerCtaSecondary : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:pathfinder_answer_cta_secondary",
                "pathfinder_answer_cta_secondary",
                "mba,comm,pathfinder_answer_cta_secondary"
            )

            class HelpQuickAction : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:help",
                "help_quick_action",
                "mba,comm,help_quick_action"
            )

            /**
             * technicalFlow is empty here, as on WelcomeRegiLoginView, while the other comm
             * actions fill it.
             */
            class WelcomeRegiLoginActivateApp : AnalyticsEvent(
                "mba:action",
                "comm",
                "action",
                "mba:comm:welcome_regi_login",
                "welcome_regi_login_activate_app",
                ""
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
                "mba:view",
                "comm",
                "view",
                "mba:comm:help",
                "help",
                "mba:comm:help"
            )

            /**
             * The inapp views pair with the close/bankmail/update actions above: each view shares
             * localContext with its actions, e.g. "mba:comm:inapp_garnishment".
             */
            class InappGarnishmentView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:inapp_garnishment",
                "inapp_garnishment",
                "mba:comm:inapp_garnishment"
            )

            class InappFraudDebitCardView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:inapp_fraud_debit_card",
                "inapp_fraud_debit_card",
                "mba:comm:inapp_fraud_debit_card"
            )

            class InappOgvView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:inapp_ogv",
                "inapp_ogv",
                "mba:comm:inapp_ogv"
            )

            class InappUnknownAddressView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:inapp_unknown_address",
                "inapp_unknown_address",
                "mba:comm:inapp_unknown_address"
            )

            class HelpErrorView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_error",
                "help_error",
                "mba:comm:help_error"
            )

            class HelpMoccaBasicView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_mocca_basic",
                "help_mocca_basic",
                "mba:comm:help_mocca_basic"
            )

            class HelpMoccaRetailBusinessView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_mocca_retail_business",
                "help_mocca_retail_business",
                "mba:comm:help_mocca_retail_business"
            )

            class HelpMoccaBusinessView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_mocca_business",
                "help_mocca_business",
                "mba:comm:help_mocca_business"
            )

            class HelpMoccaPrivateView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_mocca_private",
                "help_mocca_private",
                "mba:comm:help_mocca_private"
            )

            class HelpMoccaPopupView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_mocca_popup",
                "help_mocca_popup",
                "mba:comm:help_mocca_popup"
            )

            class HelpFaqAnswerView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_faq_answer",
                "help_faq_answer",
                "mba:comm:help_faq_answer"
            )

            class HelpMoccaUniversalLinkView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_mocca_universal_link",
                "help_mocca_universal_link",
                "mba:comm:help_mocca_universal_link"
            )

            /**
             * localContext is the popup context "mba:comm:help_mocca_popup", while technicalFlow
             * names the waiting time screen: "mba:comm:help_mocca_waitingtime". The
             * analyticsString segment "waitingtime" has no underscore.
             */
            class HelpMoccaWaitingTimeView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_mocca_popup",
                "help_mocca_waitingtime",
                "mba:comm:help_mocca_waitingtime"
            )

            /**
             * technicalFlow here is comma-separated ("mba,comm,help_mocca_help_with_banking"),
             * unlike the colon form used by the views above it.
             */
            class HelpMoccaHelpWithBankingView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:help_mocca_help_with_banking",
                "help_mocca_help_with_banking",
                "mba,comm,help_mocca_help_with_banking"
            )

            class PathfinderAnswerView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:pathfinder_answer",
                "pathfinder_answer",
                "mba,comm,pathfinder_answer"
            )

            class FeedbackView2 : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:feedback",
                "feedback",
                "mba,comm,feedback"
            )

            /**
             * analyticsString "static_content" drops the "_page" suffix that localContext and
             * technicalFlow carry.
             */
            class StaticContentView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:static_content_page",
                "static_content",
                "mba:comm:static_content_page"
            )

            /**
             * Same localContext as WelcomeRegiLoginActivateApp, with an empty technicalFlow like
             * that action.
             */
            class WelcomeRegiLoginView : AnalyticsEvent(
                "mba:view",
                "comm",
                "view",
                "mba:comm:welcome_regi_login",
                "welcome_regi_login",
                ""
            )
        }

        /**
         * Each static content event sits in its own group object. All three keep name "mba:action"
         * and localContext "mba:comm:static_content_page", but carry distinct typeIds: "click",
         * "dismiss" and "error".
         */
        object StaticContentOpenedGroup {
            class StaticContentOpened : AnalyticsEvent(
                "mba:action",
                "comm",
                "click",
                "mba:comm:static_content_page",
                "static_content_opened",
                "mba,comm,static_content_opened"
            )
        }

        object StaticContentDismissGroup {
            /**
             * typeId "dismiss" appears only on this event.
             */
            class StaticContentDismiss : AnalyticsEvent(
                "mba:action",
                "comm",
                "dismiss",
                "mba:comm:static_content_page",
                "static_content_dismiss",
                "mba,comm,static_content_dismiss"
            )
        }

        object StaticContentErrorGroup {
            /**
             * The only event declared here with typeId "error". technicalFlow follows the comma
             * pattern: "mba,comm,static_content_request_fail".
             */
            class StaticContentRequestFail : AnalyticsEvent(
                "mba:action",
                "comm",
                "error",
                "mba:comm:static_content_page",
                "static_content_request_fail",
                "mba,comm,static_content_request_fail"
            )
        }
    }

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
     * Every event below uses category "personal_details". View events use action "mba:view" and
     * all others use "mba:action", with type telling the groups apart.
     */
    object PersonalDetailsTracking {
        
        /**
         * View events within the personal details flow.
         */
        object ViewEvents {
            /**
             * The trailing "" is passed by position after named arguments. Kotlin accepts that
             * only when each named argument sits in its own declared slot, so reordering these
             * five names in any event here stops it compiling. Each event is a class, so every
             * tracking call builds a fresh instance with the same fixed values.
             */
            class PersonalDetailsView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:personal_details",
                "personal_details",
                ""
            )

            /**
             * Shares name "mba:telephone_number" with TelephoneConfirmationView and SaveTelephone,
             * so only the label separates the number screen from its confirmation.
             */
            class TelephoneNumberScreenView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:telephone_number",
                "telephone_number_screen",
                ""
            )

            class TelephoneConfirmationView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:telephone_number",
                "confirmation_telephone",
                ""
            )

            class ErrorPageView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:personal_details_error_page",
                "personal_details_error_page",
                ""
            )

            class IdvThankYouView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:personal_details:idv_thank_you_page",
                "idv_thank_you_page",
                ""
            )

            /**
             * Same name as PersonalDetailsView; the label "approval" is the only value that
             * differs.
             */
            class ApprovalView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:personal_details",
                "approval",
                ""
            )

            class EmailScreenView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:email",
                "email_screen",
                ""
            )

            /**
             * Shares name "mba:email" with EmailScreenView and SaveEmail, so the label separates
             * them.
             */
            class EmailConfirmationView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:email",
                "confirmation_email",
                ""
            )

            /**
             * ApprovalSummaryDismiss reuses this exact name and label, so the view and the
             * dismissal differ only in action and type.
             */
            class ApprovalSummaryView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:approval_summary",
                "approval_summary",
                ""
            )

            class ApprovalConfirmedView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:approval_confirmed",
                "approval_confirmed",
                ""
            )

            class ApprovalFailedView : AnalyticsEvent(
                "mba:view",
                "personal_details",
                "view",
                "mba:approval_failed",
                "approval_failed",
                ""
            )
        }

        /**
         * Error events for personal details screens.
         */
        object ErrorEvents {
            /**
             * Errors are sent with action "mba:action" and type "error", not as views. All three
             * share one name, so the label alone identifies which field failed.
             */
            class TelephoneErrorMessage : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "error",
                "mba:personal_details",
                "telephone_error_message",
                ""
            )

            class PersonalDataErrorMessage : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "error",
                "mba:personal_details",
                "personal_data_error_message",
                ""
            )

            class EmailErrorMessage : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "error",
                "mba:personal_details",
                "email_error_message",
                ""
            )
        }

        /**
         * Add events for personal details.
         */
        object AddEvents {
            /**
             * AddTelephoneNumber and EditTelephoneNumber carry the same label, as do the email and
             * tax_details pairs. Only type "add" versus "edit" tells them apart.
             */
            class AddTelephoneNumber : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "add",
                "mba:personal_details",
                "telephone_number",
                ""
            )

            class AddEmail : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "add",
                "mba:personal_details",
                "email",
                ""
            )

            class AddTaxDetails : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "add",
                "mba:personal_details",
                "tax_details",
                ""
            )
        }

        /**
         * Edit events for personal details.
         */
        object EditEvents {
            /**
             * Labels here overlap AddEvents for telephone_number, email and tax_details, so type
             * "edit" must stay distinct from "add".
             */
            class EditTelephoneNumber : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "edit",
                "mba:personal_details",
                "telephone_number",
                ""
            )

            class EditEmail : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "edit",
                "mba:personal_details",
                "email",
                ""
            )

            class EditAddress : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "edit",
                "mba:personal_details",
                "address",
                ""
            )

            class EditPersonalData : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "edit",
                "mba:personal_details",
                "personal_data",
                ""
            )

            class EditTaxDetails : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "edit",
                "mba:personal_details",
                "tax_details",
                ""
            )

            class EditPreferredName : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "edit",
                "mba:personal_details",
                "preferred_name",
                ""
            )
        }

        /**
         * Save events for personal details.
         */
        object SaveEvents {
            /**
             * Unlike the add and edit events, save events use the screen name rather than
             * "mba:personal_details".
             */
            class SaveTelephone : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "save",
                "mba:telephone_number",
                "save_telephone",
                ""
            )

            class SaveEmail : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "save",
                "mba:email",
                "save_email",
                ""
            )
        }

        /**
         * IDV-related action events.
         */
        object IdvActionEvents {
            /**
             * Name matches IdvThankYouView, tying the close tap to that page. Type is "action"
             * rather than "tap".
             */
            class IdvThankYouCloseButton : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "action",
                "mba:personal_details:idv_thank_you_page",
                "idv_thank_you_close_button",
                ""
            )
        }

        /**
         * Tap events for personal details.
         */
        object TapEvents {
            class ApprovalCta : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "tap",
                "mba:personal_details",
                "approval_cta",
                ""
            )

            class ApprovalMoreInformation : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "tap",
                "mba:personal_details",
                "approval_more_information",
                ""
            )

            /**
             * These two taps share name "mba:approval_summary" with ApprovalSummaryView, while
             * ApprovalCta and ApprovalMoreInformation use "mba:personal_details".
             */
            class ApprovalSummaryConfirm : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "tap",
                "mba:approval_summary",
                "approval_summary_confirm",
                ""
            )

            class ApprovalSummaryChangeDetails : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "tap",
                "mba:approval_summary",
                "approval_summary_change_details",
                ""
            )
        }

        /**
         * Dismiss events for personal details.
         */
        object DismissEvents {
            /**
             * Action "mba:action" and type "dismiss" are the only values separating this from
             * ApprovalSummaryView.
             */
            class ApprovalSummaryDismiss : AnalyticsEvent(
                "mba:action",
                "personal_details",
                "dismiss",
                "mba:approval_summary",
                "approval_summary",
                ""
            )
        }
    }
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
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_overview",
                "savings_overview",
                "mba:svng:savings_overview",
            )

            /**
             * The account details view is reached through
             * SavingsOverviewAccountDetailsEntrypointEvent, which is reported on the overview id.
             * SavingsOverviewInterestEvent is reported on this view's own id,
             * "mba:svng:savings_overview_accountdetails".
             */
            class SavingsOverviewAccountDetailsViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_overview_accountdetails",
                "savings_overview_accountdetails",
                "mba:svng:savings_overview_accountdetails",
            )

            class SavingsOverviewSelfserviceViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_overview_selfservice",
                "savings_overview_selfservice",
                "mba:svng:savings_overview_selfservice",
            )

            class SavingsScheduledStandingListViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_scheduled_standing_list",
                "savings_scheduled_standing_list",
                "mba:svng:savings_scheduled_standing_list",
            )

            /**
             * Empty and error states are separate views, formed by adding "_emptystate" or
             * "_errorstate" to the list id. A list that changes state sends a different view event
             * for each state it shows.
             */
            class SavingsScheduledStandingListEmptyStateViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_scheduled_standing_list_emptystate",
                "savings_scheduled_standing_list_emptystate",
                "mba:svng:savings_scheduled_standing_list_emptystate",
            )

            class SavingsScheduledStandingListErrorStateViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_scheduled_standing_list_errorstate",
                "savings_scheduled_standing_list_errorstate",
                "mba:svng:savings_scheduled_standing_list_errorstate",
            )

            class SavingsPendingRejectedListViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_pending_rejected_list",
                "savings_pending_rejected_list",
                "mba:svng:savings_pending_rejected_list",
            )

            /**
             * The pending/rejected list uses the same three-state pattern as the
             * scheduled/standing list: list, "_emptystate" and "_errorstate".
             */
            class SavingsPendingRejectedListEmptyStateViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_pending_rejected_list_emptystate",
                "savings_pending_rejected_list_emptystate",
                "mba:svng:savings_pending_rejected_list_emptystate",
            )

            class SavingsPendingRejectedListErrorStateViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_pending_rejected_list_errorstate",
                "savings_pending_rejected_list_errorstate",
                "mba:svng:savings_pending_rejected_list_errorstate",
            )

            class SavingsTargetsSuggestionsViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_suggestions",
                "savings_targets_suggestions",
                "mba:svng:savings_targets_suggestions",
            )

            class SavingsTargetsCreateViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_create",
                "savings_targets_create",
                "mba:svng:savings_targets_create",
            )

            class SavingsTargetsEditViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_edit",
                "savings_targets_edit",
                "mba:svng:savings_targets_edit",
            )

            /**
             * Network and service errors get their own views for each of create, edit and delete,
             * six in all. Each failure path must send the event that matches both its operation
             * and its error kind.
             */
            class SavingsTargetsCreateNetworkErrorViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_create_network_error",
                "savings_targets_create_network_error",
                "mba:svng:savings_targets_create_network_error",
            )

            class SavingsTargetsEditNetworkErrorViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_edit_network_error",
                "savings_targets_edit_network_error",
                "mba:svng:savings_targets_edit_network_error",
            )

            class SavingsTargetsDeleteNetworkErrorViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_delete_network_error",
                "savings_targets_delete_network_error",
                "mba:svng:savings_targets_delete_network_error",
            )

            class SavingsTargetsCreateServiceErrorViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_create_service_error",
                "savings_targets_create_service_error",
                "mba:svng:savings_targets_create_service_error",
            )

            class SavingsTargetsEditServiceErrorViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_edit_service_error",
                "savings_targets_edit_service_error",
                "mba:svng:savings_targets_edit_service_error",
            )

            class SavingsTargetsDeleteServiceErrorViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_delete_service_error",
                "savings_targets_delete_service_error",
                "mba:svng:savings_targets_delete_service_error",
            )

            class SavingsTargetsCompleteViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_targets_complete",
                "savings_targets_complete",
                "",
            )

            class SavingsGoalCardViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:savings_goal_card",
                "savings_goal_card",
                "",
            )

            /**
             * These camel-case ids ("edit_savingTargets", "set_savingTargets",
             * "info_savingTargets") are distinct from the snake-case "savings_targets_*" ids
             * above. The two sets report under different objectIds, so sending one in place of the
             * other counts the screen under another name.
             */
            class SavingTargetsEditScreenViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:edit_savingTargets",
                "edit_savingTargets",
                "mba:svng:edit_savingTargets",
            )

            class SavingTargetsSetViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:set_savingTargets",
                "set_savingTargets",
                "mba:svng:set_savingTargets",
            )

            class SavingTargetsInfoViewEvent : AnalyticsEvent(
                "mba:view",
                "svng",
                "view",
                "mba:svng:info_savingTargets",
                "info_savingTargets",
                "mba:svng:info_savingTargets",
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
                "mba:action",
                "svng",
                "action",
                "mba:svng:info_savingTargets",
                "info_savingTargets_Next",
                "mba,svng,info_savingTargets_Next",
            )

            /**
             * Both delete events report against the edit screen id "mba:svng:edit_savingTargets"
             * and differ only in objectName and tags.
             */
            class ApproveDeleteSavingTargetsEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:edit_savingTargets",
                "approve_delete_savingTargets",
                "mba,svng,approve_delete_savingTargets",
            )

            class DeleteSavingTargetsEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:edit_savingTargets",
                "delete_savingTargets",
                "mba,svng,delete_savingTargets",
            )

            class SavingTargetsEditScreenSaveEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:edit_savingTargets",
                "save_edit_savingTargets",
                "mba,svng,save_edit_savingTargets",
            )

            class SavingsGoalCardDiscoverEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_goal_card",
                "savings_goal_card_discover",
                "",
            )

            /**
             * The complete view and its edit and transfer actions share objectId
             * "mba:svng:savings_targets_complete" and differ in componentId, intent and
             * objectName.
             */
            class SavingsTargetsCompleteEditEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_complete",
                "savings_targets_complete_edit",
                "",
            )

            class SavingsTargetsCompleteTransferEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_complete",
                "savings_targets_complete_transfer",
                "",
            )

            /**
             * Each OK or retry event below shares its objectId with one of the six error view
             * events, for example "mba:svng:savings_targets_create_service_error". If only one
             * side of such a pair is changed, the button press no longer links to the view it was
             * shown on.
             */
            class SavingsTargetsCreateServiceErrorOkEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_create_service_error",
                "savings_targets_create_service_error_ok_button",
                "mba,svng,savings_targets_create_service_error_ok_button",
            )

            class SavingsTargetsEditServiceErrorOkEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_edit_service_error",
                "savings_targets_edit_service_error_ok_button",
                "mba,svng,savings_targets_edit_service_error_ok_button",
            )

            class SavingsTargetsDeleteServiceErrorOkEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_delete_service_error",
                "savings_targets_delete_service_error_ok_button",
                "mba,svng,savings_targets_delete_service_error_ok_button",
            )

            class SavingsTargetsCreateNetworkErrorRetryEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_create_network_error",
                "savings_targets_create_network_error_retry_button",
                "mba,svng,savings_targets_create_network_error_retry_button",
            )

            class SavingsTargetsEditNetworkErrorRetryEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_edit_network_error",
                "savings_targets_edit_network_error_retry_button",
                "mba,svng,savings_targets_edit_network_error_retry_button",
            )

            class SavingsTargetsDeleteNetworkErrorRetryEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_delete_network_error",
                "savings_targets_delete_network_error_retry_button",
                "mba,svng,savings_targets_delete_network_error_retry_button",
            )

            class SavingsTargetsCreateSaveButtonEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_create",
                "savings_targets_create_save_button",
                "mba,svng,savings_targets_create_save_button",
            )

            class SavingsTargetsEditSaveButtonEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_edit",
                "savings_targets_edit_save_button",
                "mba,svng,savings_targets_edit_save_button",
            )

            class SavingsTargetsEditDeleteButtonEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_edit",
                "savings_targets_edit_delete_button",
                "mba,svng,savings_targets_edit_delete_button",
            )

            class SavingsTargetsSuggestionsEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_suggestions",
                "savings_targets_suggestions",
                "mba,svng,savings_targets_suggestions",
            )

            class SavingsTargetsSuggestionsPersonalisedEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_targets_suggestions",
                "savings_targets_suggestions_persanolised",
                "mba,svng,savings_targets_suggestions_personalised",
            )

            class SavingsOverviewTransferButtonEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview",
                "savings_overview_transfer_button",
                "mba:svng:savings_overview_transfer_button",
            )

            class SavingsOverviewSaveButtonEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview",
                "savings_overview_save_button",
                "mba:svng:savings_overview_save_button",
            )

            class SavingsOverviewSelectMutationEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview",
                "savings_overview_select_mutation",
                "mba,svng,savings_overview_select_mutation",
            )

            class SavingsOverviewSearchEntrypointEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview",
                "savings_overview_overview_search_entrypoint",
                "mba,svng,savings_overview_search_entrypoint",
            )

            class SavingsOverviewAccountDetailsEntrypointEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview",
                "savings_overview_accountdetails_entrypoint",
                "mba,svng,savings_overview_accountdetails_entrypoint",
            )

            class SavingsOverviewSelfserviceEntrypointEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview",
                "savings_overview_selfservice_entrypoint",
                "mba,svng,savings_overview_selfservice_entrypoint",
            )

            class SavingsOverviewBalanceGraphEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview",
                "savings_overview_balance_graph",
                "mba,svng,savings_overview_balance_graph",
            )

            class SavingsOverviewInterestEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview_accountdetails",
                "savings_overview_accountdetails_interest",
                "mba,svng,savings_overview_accountdetails_interest",
            )

            class SavingsOverviewSelfserviceButtonEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview",
                "savings_overview_selfservice_button",
                "mba,svng,savings_overview_selfservice_button",
            )

            class SavingsSelfserviceEditAccountEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview_selfservice",
                "savings_overview_selfservice_edit_account",
                "mba,svng,savings_overview_selfservice_edit_account",
            )

            class SavingsSelfserviceDownloadStatementsEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview_selfservice",
                "savings_overview_selfservice_download_statements",
                "mba,svng,savings_overview_selfservice_download_statements",
            )

            class SavingsSelfserviceCancelStatementsEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview_selfservice",
                "savings_overview_selfservice_cancel_statements",
                "mba,svng,savings_overview_selfservice_cancel_statements",
            )

            class SavingsSelfserviceConditionalPaymentsEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview_selfservice",
                "savings_overview_selfservice_conditional_payments",
                "mba,svng,savings_overview_selfservice_conditional_payments",
            )

            class SavingsSelfserviceCloseAccountEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview_selfservice",
                "savings_overview_selfservice_close_account",
                "mba,svng,savings_overview_selfservice_close_account",
            )

            class SavingsSelfserviceSavingsTargetEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:svng:savings_overview_selfservice",
                "savings_overview_selfservice_savings_target",
                "mba,svng,savings_overview_selfservice_savings_target",
            )

            /**
             * This press is recorded against the screen id "mba:acco:account_detail" while
             * component stays "svng". For this event the middle segment of objectId cannot be
             * taken from component.
             */
            class SavingsTargetsCreateButtonEvent : AnalyticsEvent(
                "mba:action",
                "svng",
                "action",
                "mba:acco:account_detail",
                "savingTargets_button_createTarget",
                "mba,svng,savingTargets_button_createTarget",
            )
        }
    }

    /**
     * Here the middle segment of objectId is "sett" while component is "profile". Unlike the
     * savings events, objectId is not built from component.
     */
    object Profile {

        object ProfileView {
            class PublicBetaButtonVisibleEvent : AnalyticsEvent(
                "mba:view",
                "profile",
                "view",
                "mba:sett:main_menu",
                "public_beta_button_visible",
                "",
            )
        }

        /**
         * Join-public-beta is recorded as a user action, separate from the view event that records
         * the button being shown.
         */
        object JoinPublicBetaActions {
            /**
             * Both profile events share the fourth value "mba:sett:main_menu". They differ in the
             * kind pair and the fifth value.
             */
            class JoinPublicBetaEvent : AnalyticsEvent(
                "mba:action",
                "profile",
                "action",
                "mba:sett:main_menu",
                "join_public_beta",
                "",
            )
        }
    }

    object TouchIdEvents {

        /**
         * View events use colons in eventLabel ("mba:biom:touchid_setting"), while the actions in
         * TouchIdActions use commas ("mba,biom,touchid_on"). QrEvents and CardList follow the same
         * split, so match the style of the group when adding an event.
         */
        object TouchIdViews {
            // @formatter:off
            class TouchIdActivationTermsView: AnalyticsEvent("mba:view", "biom", "view", "mba:biom:touchid_activation_terms", "touchid_activation_terms", "mba:biom:touchid_activation_terms")
            class TouchIdAwarenessView: AnalyticsEvent("mba:view", "biom", "view", "mba:biom:touchid_awareness", "touchid_awareness", "mba:biom:touchid_awareness")
            class TouchIdAwarenessConfirmationView: AnalyticsEvent("mba:view", "biom", "view", "mba:biom:touchid_awareness_confirmation", "touchid_awareness_confirmation", "mba:biom:touchid_awareness_confirmation")
            /**
             * These three "off" views report screen "mba:biom:touchid_setting" rather than a
             * screen of their own. They count towards the settings screen, and only eventName
             * keeps them distinct.
             */
            class TouchIdOffBlockedView: AnalyticsEvent("mba:view", "biom", "view", "mba:biom:touchid_setting", "touchid_off_blocked", "mba:biom:touchid_off_blocked")
            class TouchIdOffBlockedByGuardianView: AnalyticsEvent("mba:view", "biom", "view", "mba:biom:touchid_setting", "touchid_off_blocked_by_guardian", "mba:biom:touchid_off_blocked_by_guardian")
            class TouchIdOffFingerprintChangeView: AnalyticsEvent("mba:view", "biom", "view", "mba:biom:touchid_setting", "touchid_off_fingerprintchange", "mba:biom:touchid_off_fingerprintchange")
            class TouchIdSettingView: AnalyticsEvent("mba:view", "biom", "view", "mba:biom:touchid_setting", "touchid_setting", "mba:biom:touchid_setting")
            // @formatter:on
        }

        /**
         * Every action here reports screen "mba:biom:touchid_setting", and that includes the yes
         * and no answers on the overlay.
         */
        object TouchIdActions {
            // @formatter:off
            class TouchIdOnClick: AnalyticsEvent("mba:action", "biom", "action", "mba:biom:touchid_setting", "touchid_on", "mba,biom,touchid_on")
            class TouchIdOffClick: AnalyticsEvent("mba:action", "biom", "action", "mba:biom:touchid_setting", "touchid_off", "mba,biom,touchid_off")
            class SaveTouchIdSettingClick: AnalyticsEvent("mba:action", "biom", "action", "mba:biom:touchid_setting", "save_touchid_setting", "mba,biom,save_touchid_setting")
            class TouchIdOverlayYesClick: AnalyticsEvent("mba:action", "biom", "action", "mba:biom:touchid_setting", "touchid_overlay_yes", "mba,biom,touchid_overlay_yes")
            class TouchIdOverlayNoClick: AnalyticsEvent("mba:action", "biom", "action", "mba:biom:touchid_setting", "touchid_overlay_no", "mba,biom,touchid_overlay_no")
            // @formatter:on
        }
    }

    /**
     * Popup events pass an empty eventLabel. They are told apart only by eventName, eventAction
     * and screen.
     */
    object PopupEvents {
        /**
         * Each click here has the same eventName as its view in PopupViewEvents, for example
         * "drpopup_transactions". Only eventType and eventAction tell the click apart from the
         * view.
         */
        object PopupActions {
            // @formatter:off
            class DrPopupTransactionsClick : AnalyticsEvent("mba:action", "MBpopup", "click", "mba:comm:drpopup_transactions", "drpopup_transactions", "")
            class DrPopupSelfServiceClick : AnalyticsEvent("mba:action", "MBpopup", "click", "mba:comm:drpopup_selfservice", "drpopup_selfservice", "")
            class DrPopupAccountOverviewClick : AnalyticsEvent("mba:action", "MBpopup", "click", "mba:comm:drpopup_account_overview", "drpopup_account_overview", "")
            // @formatter:on
        }

        /**
         * A click-out reports the same screen as the primary click on that popup. It differs by
         * eventAction "clickout" and a "_secondary" suffix on eventName, so the two buttons of one
         * popup can be counted separately.
         */
        object PopupClickOutEvents {
            // @formatter:off
            class DrPopupTransactionsSecondaryClickOut : AnalyticsEvent("mba:action", "MBpopup", "clickout", "mba:comm:drpopup_transactions", "drpopup_transactions_secondary", "")
            class DrPopupSelfServiceSecondaryClickOut : AnalyticsEvent("mba:action", "MBpopup", "clickout", "mba:comm:drpopup_selfservice", "drpopup_selfservice_secondary", "")
            class DrPopupAccountOverviewSecondaryClickOut : AnalyticsEvent("mba:action", "MBpopup", "clickout", "mba:comm:drpopup_account_overview", "drpopup_account_overview_secondary", "")
            // @formatter:on
        }

        /**
         * The arguments are named, so listing eventLabel before eventName changes nothing in the
         * event that is built.
         */
        object PopupDismissEvents {
            // @formatter:off
            class DismissTransactionsPopup: AnalyticsEvent("mba:action", "MBpopup", "dismiss", "mba:comm:drpopup_transactions", "drpopup_dismiss_transactions", "")
            class DismissSelfServicePopup: AnalyticsEvent("mba:action", "MBpopup", "dismiss", "mba:comm:drpopup_selfservice", "drpopup_dismiss_selfservice", "")
            class DismissAccountOverviewPopup: AnalyticsEvent("mba:action", "MBpopup", "dismiss", "mba:comm:drpopup_account_overview", "drpopup_dismiss_account_overview", "")
            // @formatter:on
        }

        object PopupViewEvents {
            // @formatter:off
            class TransactionsPopupView: AnalyticsEvent("mba:view", "MBpopup", "view", "mba:comm:drpopup_transactions", "drpopup_transactions", "")
            class SelfServicePopupView: AnalyticsEvent("mba:view", "MBpopup", "view", "mba:comm:drpopup_selfservice", "drpopup_selfservice", "")
            class AccountOverviewPopupView: AnalyticsEvent("mba:view", "MBpopup", "view", "mba:comm:drpopup_account_overview", "drpopup_account_overview", "")
            // @formatter:on
        }

        /**
         * Errors are sent with eventType "mba:action" and eventAction "error", not as views. The
         * screen of each one names the popup whose URL failed.
         */
        object PopupErrorEvents {
            // @formatter:off
            class MalformattedUrlAccountOverview: AnalyticsEvent("mba:action", "MBpopup", "error", "mba:comm:drpopup_account_overview", "malformatted_url_account_overview", "")
            class MalformattedUrlSelfService: AnalyticsEvent("mba:action", "MBpopup", "error", "mba:comm:drpopup_selfservice", "malformatted_url_selfservice", "")
            class MalformattedUrlTransactions: AnalyticsEvent("mba:action", "MBpopup", "error", "mba:comm:drpopup_transactions", "malformatted_url_transactions", "")
            // @formatter:on
        }
    }

    object RdcBannerEvents {

        object RdcBannerViews {
            // @formatter:off
            class RdcBannerAccountOverviewView : AnalyticsEvent("mba:view", "rdc_banner", "view", "mba:comm:drbanner_account_overview", "drbanner_account_overview", "")
            // @formatter:on
        }

        /**
         * RdcBannerClick uses the same eventName as RdcBannerAccountOverviewView. A tap and an
         * impression differ only in eventType ("mba:action" against "mba:view") and eventAction
         * ("click" against "view").
         */
        object RdcBannerActions {
            // @formatter:off
            class RdcBannerClick : AnalyticsEvent("mba:action", "rdc_banner", "click", "mba:comm:drbanner_account_overview", "drbanner_account_overview", "")
            // @formatter:on
        }

        object RdcBannerDismissEvents {
            // @formatter:off
            class RdcBannerDismiss : AnalyticsEvent("mba:action", "rdc_banner", "dismiss", "mba:comm:drbanner_account_overview", "drbanner_dismiss_account_overview", "")
            // @formatter:on
        }

        object RdcBannerErrorEvents {
            // @formatter:off
            class RdcBannerRequestFail: AnalyticsEvent("mba:action", "rdc_banner", "error", "mba:comm:drbanner_account_overview", "drbanner_request_fail_account_overview", "")
            /**
             * This eventName is exactly the same as
             * PopupErrorEvents.MalformattedUrlAccountOverview. Only eventCategory "rdc_banner" and
             * the drbanner screen tell the two apart, so reports that filter on eventName alone
             * will mix them.
             */
            class RdcBannerMalformattedUrl: AnalyticsEvent("mba:action", "rdc_banner", "error", "mba:comm:drbanner_account_overview", "malformatted_url_account_overview", "")
            // @formatter:on
        }
    }

    object QrEvents {
        /**
         * For each view, eventName, the last part of eventLabel and the last part of screen are
         * the same. For example, eventName "scanner" gives eventLabel and screen "mba:qr:scanner".
         */
        object QrViews {
            // @formatter:off
            class QrScannerView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:scanner", "scanner", "mba:qr:scanner")
            class TikkieQrChangeableAmountView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:tikkieqr_changeable_amount", "tikkieqr_changeable_amount", "mba:qr:tikkieqr_changeable_amount")
            class TikkieQrTechnicalErrorView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:tikkieqr_error_technical", "tikkieqr_error_technical", "mba:qr:tikkieqr_error_technical")
            class IdealQrChangeableAmountView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:idealqr_changeable_amount", "idealqr_changeable_amount", "mba:qr:idealqr_changeable_amount")
            class IdealQrExpiredView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:idealqr_error_expired", "idealqr_error_expired", "mba:qr:idealqr_error_expired")
            class IdealQrInvalidView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:idealqr_error_invalid", "idealqr_error_invalid", "mba:qr:idealqr_error_invalid")
            class IdealQrTechnicalErrorView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:idealqr_error_technical", "idealqr_error_technical", "mba:qr:idealqr_error_technical")
            class QrSupportedPopupView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:supported_qr_popup", "supported_qr_popup", "mba:qr:supported_qr_popup")
            class QrInvalidErrorView : AnalyticsEvent("mba:view", "qr", "view", "mba:qr:invalid_qr_error", "invalid_qr_error", "mba:qr:invalid_qr_error")
            // @formatter:on
        }

        /**
         * Scan results and StartScanLoggedIn report screen "mba:qr:scanner". Proceed and cancel
         * report the changeable-amount screen of the same QR kind.
         */
        object QrActions {
            // @formatter:off
            class EmergencyCashQrScanned : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:scanner", "emergencycash_qr_scanned", "mba,qr,emergencycash_qr_scanned")
            class BankQrScanned : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:scanner", "calrinor_qr_scanned", "mba,qr,calrinor_qr_scanned")
            class IdealQrScanned : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:scanner", "ideal_qr_scanned", "mba,qr,ideal_qr_scanned")
            class TikkieQrScanned : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:scanner", "tikkie_qr_scanned", "mba,qr,tikkie_qr_scanned")
            class UnsupportedInvalidQrScanned : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:scanner", "unsupported_invalid_qr_scanned", "mba,qr,unsupported_invalid_qr_scanned")
            class IdealQrChangeableAmountProceed : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:idealqr_changeable_amount", "idealqr_changeable_amount_proceed", "mba,qr,idealqr_changeable_amount_proceed")
            class TikkieQrChangeableAmountProceed : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:tikkieqr_changeable_amount", "tikkieqr_changeable_amount_proceed", "mba,qr,tikkieqr_changeable_amount_proceed")
            class IdealQrChangeableAmountCancel : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:idealqr_changeable_amount", "idealqr_changeable_amount_cancel", "mba,qr,idealqr_changeable_amount_cancel")
            class TikkieQrChangeableAmountCancel : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:tikkieqr_changeable_amount", "tikkieqr_changeable_amount_cancel", "mba,qr,tikkieqr_changeable_amount_cancel")
            class StartScanLoggedIn : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:scanner", "start_scan_logged_in", "mba,qr,start_scan_logged_in")
            /**
             * Unlike the other scanner actions, this event and the next one send an empty
             * eventLabel.
             */
            class MoccaQrScanned : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:scanner", "mocca_qr_scanned", "")
            class AaDeeplinkQrScanned : AnalyticsEvent("mba:action", "qr", "action", "mba:qr:scanner", "aa_deeplink_qr_scanned", "")
            // @formatter:on
        }
    }

    object CardList {
        object CardListViews {
            // @formatter:off
            class CardListView : AnalyticsEvent("mba:view", "bmai", "view", "mba:bmai:card_list", "card_list", "mba:bmai:card_list")
            class CardListDetailedMessageView : AnalyticsEvent("mba:view", "bmai", "view", "mba:bmai:detailed_message_view", "detailed_message_view", "mba:bmai:detailed message view")
            class CardListErrorView : AnalyticsEvent("mba:view", "bmai", "view", "mba:bmai:card_list_error", "card_list_error", "mba:bmai:card_list_error")
            class CardListDeeplinkView : AnalyticsEvent("mba:view", "bmai", "view", "mba:bmai:card_list_deeplink", "deeplink_activated", "mba:bmai:card_list_deeplink")
            // @formatter:on
        }

        object CardListActions {
            // @formatter:off
            class CardClick : AnalyticsEvent("mba:action", "bmai", "action", "mba:bmai:card_list", "card", "mba,bmai,card")
            class DeleteCardClick : AnalyticsEvent("mba:action", "bmai", "action", "mba:bmai:card_list", "delete_card", "mba,bmai,delete_card")
            /**
             * This is the only card list action whose screen is "mba:bmai:bankmail_bell".
             */
            class BankMailBellClick : AnalyticsEvent("mba:action", "bmai", "action", "mba:bmai:bankmail_bell", "open_bankmail_bell", "mba,bmai,open_bankmail_bell")
            class TaskListTapClick : AnalyticsEvent("mba:action", "bmai", "action", "mba:bmai:card_list", "mc_tapbar_tasklist", "mba,comm,mc_tapbar_tasklist")
            class MessagesTapClick : AnalyticsEvent("mba:action", "bmai", "action", "mba:bmai:card_list", "mc_tapbar_messages", "mba,comm,mc_tapbar_messages")
            /**
             * This reports screen "mba:bmai:detailed_message_view", the same as
             * CardListDetailedMessageView, not the card list screen used by the other actions
             * here.
             */
            class SsoLinkClick : AnalyticsEvent("mba:action", "bmai", "action", "mba:bmai:detailed_message_view", "ssolink", "")
            // @formatter:on
        }
    }

    // --- Compatibility feature group ---
    object CompatibilityEvents {
        object CompatibilityDialogViews {
            class CompatibilityDialogViewEvent : AnalyticsEvent("mba:view", "compatibility", "view", "mba:compatibility", "dialog", "")
        }

        object CompatibilityDialogActions {
            /**
             * In this group the third value names the user's choice ("dismiss", "update", "open")
             * instead of the generic "action" used elsewhere. The view and the dismiss action
             * share the fifth value "dialog".
             */
            class CompatibilityDismissEvent : AnalyticsEvent("mba:action", "compatibility", "dismiss", "mba:compatibility", "dialog", "")
        }

        object CompatibilityUpdateActions {
            class CompatibilityVersionUpdateEvent : AnalyticsEvent("mba:action", "compatibility", "update", "mba:compatibility", "version", "")
        }

        object CompatibilityOpenActions {
            class CompatibilityMoreInfoEvent : AnalyticsEvent("mba:action", "compatibility", "open", "mba:compatibility", "more_info", "")
        }
    }

    // --- Registration feature group ---
    object RegistrationEvents {
        object RegistrationViews {
            /**
             * Every registration view has "mba:registration:" plus its fifth value as the fourth
             * value, and an empty sixth value.
             */
            class IdvAddAccountNumberViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_add_account_number", "idv_add_account_number", "")
            class IdvAddCardNumberViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_add_card_number", "idv_add_card_number", "")
            class IdvIdentificationOptionsViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_identification_options", "idv_identification_options", "")
            class IdvIdentificationPrivacyViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_identification_privacy", "idv_identification_privacy", "")
            class IdvIdentificationPrivacyErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_identification_privacy_error", "idv_identification_privacy_error", "")
            class IdvCameraScanInstructionsFrontViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_camera_scan_instructions_front", "idv_camera_scan_instructions_front", "")
            class IdvCameraScanErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_camera_scan_error", "idv_camera_scan_error", "")
            class IdvCameraScanInstructionsBackViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_camera_scan_instructions_back", "idv_camera_scan_instructions_back", "")
            class IdvNfcScanInstructionsViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_nfc_scan_instructions", "idv_nfc_scan_instructions", "")
            class IdvSelfieInstructionsViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_selfie_instructions", "idv_selfie_instructions", "")
            class IdvTakeSelfieErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_take_selfie_error", "idv_take_selfie_error", "")
            class IdvSetDailyLimitViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_set_daily_limit", "idv_set_daily_limit", "")
            class IdvSetDailyLimitInfoViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_set_daily_limit_info", "idv_set_daily_limit_info", "")
            class IdvSetDailyLimitInfoErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_set_daily_limit_info_error", "idv_set_daily_limit_info_error", "")
            class IdvEnableBiometricsViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_enable_biometrics", "idv_enable_biometrics", "")
            class IdvEnableBiometricsErrorViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_enable_biometrics_error", "idv_enable_biometrics_error", "")
            class IdvChooseIdentificationCodeViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_choose_identification_code", "idv_choose_identification_code", "")
            /**
             * The tracked strings end in "_and_sign" although the class name does not, so look
             * events up by their string values rather than by class name.
             */
            class IdvConfirmIdentificationCodeViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_confirm_identification_code_and_sign", "idv_confirm_identification_code_and_sign", "")
            class IdvSigningErrorNetworkViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_signing_error_network", "idv_signing_error_network", "")
            class IdvSigningErrorFailedStartOverViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_signing_error_failed_start_over", "idv_signing_error_failed_start_over", "")
            class IdvSigningErrorSessionExpiredViewEvent : AnalyticsEvent("mba:view", "registration", "view", "mba:registration:idv_signing_error_session_expired", "idv_signing_error_session_expired", "")
        }

        object RegistrationActions {
            /**
             * Each action reuses the fourth value of the view event for the screen it happens on,
             * and its fifth value adds a suffix to that screen name. For example,
             * "idv_add_account_number" becomes "idv_add_account_number_confirm".
             */
            class IdvAddAccountNumberConfirmEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_add_account_number", "idv_add_account_number_confirm", "")
            class IdvAddCardNumberConfirmEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_add_card_number", "idv_add_card_number_confirm", "")
            class IdvSelectIdEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_options", "idv_identification_select_id", "")
            class IdvSelectEdentifierEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_options", "idv_identification_select_edentifier", "")
            class IdvConfirmIdEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_options", "idv_identification_confirm_id", "")
            class IdvOpenPrivacyStatementEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_privacy", "idv_identification_open_privacy_statement", "")
            class IdvGivePrivacyConsentEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_privacy", "idv_identification_give_privacy_consent", "")
            class IdvPrivacyChooseEdentifierEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_identification_privacy", "idv_identification_privacy_choose_edentifier", "")
            class IdvSetDailyLimitConfirmEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_set_daily_limit", "idv_set_daily_limit_confirm", "")
            class IdvSetDailyLimitOpenInfoEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_set_daily_limit", "idv_set_daily_limit_open_info", "")
            class IdvEnableBiometricsConfirmEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_enable_biometrics", "idv_enable_biometrics_confirm", "")
            class IdvEnableBiometricsDenyEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_enable_biometrics", "idv_enable_biometrics_deny", "")
            class IdvSigningSuccessfulEvent : AnalyticsEvent("mba:action", "registration", "action", "mba:registration:idv_confirm_identification_code_and_sign", "idv_signing_successful", "")
        }
    }

    // --- Accounts feature group ---
    object AccountsEvents {
        object AccountsOverviewActions {
            /**
             * The sixth values in this group do not follow one pattern; some use spaces and some
             * use underscores. Copy them exactly as given rather than deriving them from the other
             * values.
             */
            class TransferButtonClickEvent : AnalyticsEvent("mba:action", "acco", "action", "mba:acco:accounts_overview", "transfer_button", "mba,acco,transfer_button")
            class AccountsOverviewCopyIbanEvent : AnalyticsEvent("mba:action", "acco", "action", "mba:acco:accounts_overview", "accounts_overview_copy_iban", "mba,accounts overview,accounts overview_copy iban")
            class MulbConsentExpiredEvent : AnalyticsEvent("mba:action", "acco", "action", "mba:acco:accounts_overview", "mulb_consent_expired", "mba,accounts overview,mulb_consent_expired")
            class AccountsOverviewEmptyViewSettingsEvent : AnalyticsEvent("mba:action", "acco", "action", "mba:acco:accounts_overview", "accounts_overview_empty_view_settings", "mba,accounts_overview,empty_view_settings")
        }

        object AccountsOverviewViews {
            /**
             * Views and actions in this group all share the fourth value
             * "mba:acco:accounts_overview", so only the fifth value tells them apart.
             */
            class AccountsOverviewViewEvent : AnalyticsEvent("mba:view", "acco", "view", "mba:acco:accounts_overview", "accounts_overview", "mba:acco:accounts overview")
            class AccountsOverviewEmptyViewEvent : AnalyticsEvent("mba:view", "acco", "view", "mba:acco:accounts_overview", "accounts_overview_empty_view", "mba,accounts_overview,empty_view")
            class AccountsOverviewErrorViewEvent : AnalyticsEvent("mba:view", "acco", "view", "mba:acco:accounts_overview", "accounts_overview_error_view", "mba,accounts_overview,error_view")
        }
    }

    /**
     * Actions and views are split into two nested objects because they use different eventName and
     * type pairs. Actions use "mba:action" with "action", and views use "mba:view" with "view". A
     * new event goes in the object whose pair it carries.
     */
    object IdinEvents {

        /**
         * Several actions report screenName "mba:idin:summary" even when their documentation ties
         * them to a login view. The strings are literals and are not derived from the matching
         * view in IdinViews, so editing a view's screenName does not change any action.
         */
        object IdinActions {

            /**
             * Occurs after:
             *  the user has pressed the 'cancel' button
             */
            class IdinCancelEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:summary",
                "cancel ",
                "mba,idin,cancel "
            )

            /**
             * Occurs after:
             *  the user has pressed the 'cancel' button in the optin view
             */
            class IdinOptinCancelEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:optin",
                "optin_cancel ",
                "mba,idin,optin_cancel "
            )

            /**
             * Occurs after:
             *  the user has pressed the 'Login' button
             */
            class IdinLoginEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:login",
                "login",
                "mba,idin,login"
            )

            /**
             * Occurs after:
             * the user has pressed the 'Continue' button selecting a phone number
             *
             *  OR
             *
             * the user has pressed the 'continue' button selecting an email address
             */
            class IdinSelectedDataEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:select",
                "selected_data",
                "mba,idin,selected_data"
            )

            /**
             * Occurs after:
             *  the user has pressed the 'Continue' button without having made a selection
             *  in select_telephone_view
             *
             *  OR
             *
             *  the user has pressed the 'continue' button without having made a selection
             *  in select_email_view
             */
            class IdinSelectedNoneEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:select",
                "selected_none",
                "mba,idin,selected_none"
            )

            /**
             * Occurs after:
             *  the user has pressed the 'continue' button after authenticate with
             *  the inserted banking credentials in login view
             */
            class IdinAcceptLoginEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:summary",
                "accept_login",
                "mba,idin,accept_login"
            )

            /**
             * Occurs after:
             *  the user has accepted the identification
             */
            class IdinAcceptIdentifyEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:summary",
                "accept_identify",
                "mba,idin,accept_identify"
            )

            /**
             * Occurs after:
             *  the user has pressed the 'continue' button after authenticate with
             *  the inserted banking credentials in login age check view
             */
            class IdinAcceptAgeCheckEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:summary",
                "accept_age_check",
                "mba,idin,accept_age_check"
            )

            /**
             * Occurs after:
             *  the user has pressed the 'continue' button after authenticate with
             *  the inserted banking credentials in login document sign view
             */
            class IdinAcceptDocumentSignEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:summary",
                "accept_document_sign",
                "mba,idin,accept_document_sign"
            )

            /**
             * Occurs after:
             *  the user has tapped on the 'open' button in the login view
             */
            class IdinOpenCancelEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:login",
                "open_cancel",
                "mba,idin,open_cancel"
            )

            /**
             * Occurs when:
             *  the user has downloaded terms&conditions
             */
            class IdinTermsDownloadEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:optin",
                "termsandconditions_download",
                "mba,idin,termsandconditions_download"
            )

            /**
             * Occurs after:
             *  the user has pressed the confirm button in optin view.
             */
            class IdinOptinAcceptedEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:optin",
                "optin_accepted",
                "mba,idin,optin_accepted"
            )

            /**
             * Occurs after:
             *  the user has tapped on the 'not correct' button
             */
            class IdinDataNotCorrectEvent : AnalyticsEvent(
                "mba:action",
                "idin",
                "action",
                "mba:idin:summary",
                "data_not_correct",
                "mba,idin,data_not_correct"
            )
        }

        /**
         * Each view uses its screenName as eventAction, colon-separated. Its eventLabel is the
         * last segment of that name. For example, "mba:idin:optin" gives eventLabel "optin".
         */
        object IdinViews {

            /**
             * The user is presented with the summary screen.
             */
            class IdinSummaryView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:summary",
                "summary",
                "mba:idin:summary"
            )

            /**
             * The user is presented with the select telephone screen.
             */
            class IdinSelectTelephoneView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:select_telephone",
                "select_telephone",
                "mba:idin:select_telephone"
            )

            /**
             * The user is presented with the select email screen.
             */
            class IdinSelectEmailView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:select_email",
                "select_email",
                "mba:idin:select_email"
            )

            /**
             * The user is presented with the iDIN login screen.
             */
            class IdinLoginLoginView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:login_login",
                "login_login",
                "mba:idin:login_login"
            )

            /**
             * The user is presented with the iDIN age check screen.
             */
            class IdinLoginAgeCheckView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:login_age_check",
                "login_age_check",
                "mba:idin:login_age_check"
            )

            /**
             * The user is presented with the iDIN document sign screen.
             */
            class IdinLoginDocumentSignView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:login_document_sign",
                "login_document_sign",
                "mba:idin:login_document_sign"
            )

            /**
             * The user is presented with the iDIN login identification screen.
             */
            class IdinLoginIdentificationView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:login_identification",
                "login_identification",
                "mba:idin:login_identification"
            )

            /**
             * The user is presented with the optin screen.
             */
            class IdinOptinView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:optin",
                "optin",
                "mba:idin:optin"
            )

            /**
             * Occurs when:
             *  the user is presented with the Optin screen after downloading terms&conditions
             */
            class IdinTermsSignOptinView : AnalyticsEvent(
                "mba:view",
                "idin",
                "view",
                "mba:idin:termsandconditions_signoptin",
                "termsandconditions_signoptin",
                "mba:idin:termsandconditions_signoptin"
            )
        }
    }

    /**
     * The category is "idea" throughout, while some eventAction values spell the flow as "ideal
     * payment". The two strings are independent literals, so changing one does not change the
     * other.
     */
    object IdeaEvents {

        /**
         * Unlike the IDIN actions, the last three eventAction values here have more than three
         * comma-separated parts and contain spaces. For example, "mba,ideal payment,payment
         * summary,change account" has four parts. They do not repeat the category and label.
         */
        object IdeaActions {

            /**
             * Occurs after:
             *  the transaction has been accepted after authenticating
             */
            class IdeaAuthenticateSignEvent : AnalyticsEvent(
                "mba:action",
                "idea",
                "action",
                "mba:idea:authenticate_sign",
                "authenticate_sign",
                "mba,idea,authenticate_sign"
            )

            /**
             * Occurs after:
             *
             * The payment to the merchant has been completed
             */
            class IdeaCompletePaymentEvent : AnalyticsEvent(
                "mba:action",
                "idea",
                "action",
                "mba:idea:payment_confirmation",
                "complete_payment_to_merchant",
                "mba,idea,complete_payment_to_merchant"
            )

            /**
             * Occurs after:
             *
             * The user has selected to cancel the payment
             */
            class IdeaCancelEvent : AnalyticsEvent(
                "mba:action",
                "idea",
                "action",
                "mba:idea:payment summary",
                "cancel",
                "mba,ideal payment,cancel"
            )

            /**
             * Occurs after:
             *
             * The user has selected change account option
             */
            class IdeaChangeAccountEvent : AnalyticsEvent(
                "mba:action",
                "idea",
                "action",
                "mba:idea:payment_summary",
                "change_account",
                "mba,ideal payment,payment summary,change account"
            )

            /**
             * Occurs after:
             *
             * The user has selected the receive receipt option
             */
            class IdeaReceiveReceiptEvent : AnalyticsEvent(
                "mba:action",
                "idea",
                "action",
                "mba:idea:payment_summary",
                "receive_receipt",
                "mba,ideal payment,payment summary,receive receipt"
            )
        }

        /**
         * In these views, eventLabel and screenName use underscores, while eventAction uses spaces
         * in the last segment. For example, "payment_summary" in the screen name becomes "payment
         * summary" in eventAction. Each field is a separate literal, so a rename has to touch each
         * one.
         */
        object IdeaViews {

            /**
             * View displayed for iDeal payment when confirmations needs to be done
             */
            class IdeaAuthenticateSignView : AnalyticsEvent(
                "mba:view",
                "idea",
                "view",
                "mba:idea:authenticate_sign",
                "authenticate_sign",
                "mba:idea:authenticate_sign"
            )

            /**
             * The user is presented with the payment summary screen.
             */
            class IdeaPaymentSummaryView : AnalyticsEvent(
                "mba:view",
                "idea",
                "view",
                "mba:idea:payment_summary",
                "payment_summary",
                "mba:idea:payment summary"
            )

            /**
             * The user is presented with the choose edentifier screen.
             */
            class IdeaChooseEdentifierView : AnalyticsEvent(
                "mba:view",
                "idea",
                "view",
                "mba:idea:choose_edentifier",
                "choose_edentifier",
                "mba:idea:choose edentifier"
            )

            /**
             * The user is presented with the payment confirmation screen.
             */
            class IdeaPaymentConfirmationView : AnalyticsEvent(
                "mba:view",
                "idea",
                "view",
                "mba:idea:payment_confirmation",
                "payment_confirmation",
                "mba:idea:payment confirmation"
            )
        }
    }

    /**
     * All push events keep eventName "mba:action" and report screenName "mba:sett:notifications".
     * This holds even for notifications received outside that screen. The type field is what
     * separates errors, refreshes and responses.
     */
    object PushEvents {

        /**
         * Every event here has type "error". Registration failures and row-data failures each come
         * in four variants: client, network, business error and server error. The not-shown events
         * cover mismatch, invalid payload and decryption. Adding a failure kind to one family does
         * not add it to the other.
         */
        object PushErrorEvents {

            /**
             * Occurs when:
             * the push registration fails because the device is not eligible
             */
            class PushRegistrationFailIneligibleEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "registration_fail_ineligible",
                "mba,push,registration_fail_ineligible"
            )

            /**
             * Occurs when:
             * something unintended happens on the client-side (app side)
             */
            class PushRegistrationFailClientEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "registration_fail_client",
                "mba,push,registration_fail_client"
            )

            /**
             * Occurs when:
             * something unintended happens on the network-side
             */
            class PushRegistrationFailNetworkEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "registration_fail_network",
                "mba,push,registration_fail_network"
            )

            /**
             * Occurs when:
             * the push registration fails with a business error
             */
            class PushRegistrationFailBusinessErrorEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "registration_fail_business_error",
                "mba,push,registration_fail_business_error"
            )

            /**
             * Occurs when:
             * the push registration fails with a server error
             */
            class PushRegistrationFailServerErrorEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "registration_fail_server_error",
                "mba,push,registration_fail_server_error"
            )

            /**
             * Occurs when:
             * something unintended happens on the client-side (app side)
             */
            class PushRowDataFailClientEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "row_data_fail_client",
                "mba,push,row_data_fail_client"
            )

            /**
             * Occurs when:
             * something unintended happens on the network-side
             */
            class PushRowDataFailNetworkEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "row_data_fail_network",
                "mba,push,row_data_fail_network"
            )

            /**
             * Occurs when:
             * retrieving the row data fails with a business error
             */
            class PushRowDataFailBusinessErrorEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "row_data_fail_business_error",
                "mba,push,row_data_fail_business_error"
            )

            /**
             * Occurs when:
             * retrieving the row data fails with a server error
             */
            class PushRowDataFailServerErrorEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "row_data_fail_server_error",
                "mba,push,row_data_fail_server_error"
            )

            /**
             * Occurs when:
             * a push-notification is not shown because of a mismatch
             */
            class PushNotShownBcMismatchEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "not_shown_bc_mismatch",
                "mba,push,not_shown_bc_mismatch"
            )

            /**
             * Occurs when:
             * a push-notification is not shown because its payload is invalid
             */
            class PushNotShownInvalidPayloadEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "not_shown_invalid_payload",
                "mba,push,not_shown_invalid_payload"
            )

            /**
             * Occurs when:
             * the push-notification data could not be decrypted
             */
            class PushNotShownDecryptionEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "error",
                "mba:sett:notifications",
                "not_shown_decryption",
                "mba,push,not_shown_decryption"
            )
        }

        /**
         * This group alone uses type "refresh", which marks key renewal apart from registration
         * failures. Its eventAction does not follow the "mba,push,<label>" form the other push
         * events use.
         */
        object PushRefreshEvents {

            /**
             * Occurs when:
             * the application refreshes its push encryption-key
             */
            class PushRegistrationEncryptionKeyEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "refresh",
                "mba:sett:notifications",
                "registration_encryption_key",
                ""
            )
        }

        /**
         * These events use type "response". PushReceivedEvent is reported on receipt.
         * PushNotShownAppForegroundEvent applies only to a valid notification that arrives while
         * the app is in the foreground. Invalid or undecryptable payloads are reported through
         * PushErrorEvents instead.
         */
        object PushResponseEvents {

            /**
             * Occurs when:
             * the app receives a push-notification
             */
            class PushReceivedEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "response",
                "mba:sett:notifications",
                "received",
                "mba,push,received"
            )

            /**
             * Occurs when:
             * the app receives a valid push-notification while being in the foreground
             */
            class PushNotShownAppForegroundEvent : AnalyticsEvent(
                "mba:action",
                "push",
                "response",
                "mba:sett:notifications",
                "not_shown_app_foreground",
                "mba,push,not_shown_app_foreground"
            )
        }

        object ErrorEvents {
            class CancelledEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "cancelled", "mba,push,cancelled")
            class GenericReasonEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "generic_reason", "mba,push,generic_reason")
            class RejectedEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "rejected", "mba,push,rejected")
        }

        object OpenEvents {
            class PushOpenedEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "push_opened", "mba,push,push_opened")
        }

        object RegistrationEvents {
            class DismissedEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "dismissed", "mba,push,dismissed")
            class RegistrationEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "registration", "mba,push,registration")
        }
    }

    /**
     * Analytics events for the Settings screens
     */
    /**
     * Every event is a subclass with no constructor parameters, so each one always sends the same
     * fixed strings. The order is always the same: a kind ("mba:action" or "mba:view"), a section
     * key, an interaction ("action", "view" or "click"), a page path, an event name, and then a
     * comma-joined list. The list repeats the event name, so renaming an event means editing both
     * strings. For example, "mba,sett,save_settings" is "mba" plus the section "sett" plus the
     * name "save_settings".
     */
    class SettingsEvents {

        /**
         * Every event in this group passes id "mba:view", screenId "sett" and action "view". Only
         * name, event and overridenValue vary. overridenValue is usually name copied verbatim,
         * colons included. A few use the comma form instead, and some leave it empty. Check the
         * neighbouring entries before assuming one shape. The class names appear in none of the
         * strings, so renaming a class leaves every value unchanged.
         */
        object SettingsViewGroup {
            class PersonaliseAccountsOverviewEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:personalise_accounts_overview",
                "personalise_accounts_overview",
                "mba:sett:personalise_accounts_overview",
            )

            class MulbManageEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_manage",
                "mulb_manage",
                "mba:sett:mulb_manage",
            )

            class MulbSignOptInEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_signoptin",
                "mulb_signoptin",
                "mba:sett:mulb_signoptin",
            )

            class MulbTermsAndConditionsEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_termsandconditions",
                "mulb_termsandconditions",
                "mba:sett:mulb_termsandconditions",
            )

            class MulbSelectBankEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_select_bank",
                "mulb_select_bank",
                "mba:sett:mulb_select_bank",
            )

            class MulbSelectBankOfferingEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_select_bankoffering",
                "mulb_select_bankoffering",
                "mba:sett:mulb_select_bankoffering",
            )

            class MainMenuEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:main_menu",
                "main_menu",
                "mba:sett:main_menu",
            )

            class AccountsEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:accounts",
                "accounts",
                "mba:sett:accounts",
            )

            class DebitCardsOverviewEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_overview",
                "debit_cards_overview",
                "mba:sett:debit_cards_overview",
            )

            class DebitCardsSettingsEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_settings",
                "debit_cards_settings",
                "mba:sett:debit_cards_settings",
            )

            class DebitCardsBlockEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_block",
                "debit_cards_block",
                "mba:sett:debit_cards_block",
            )

            class DebitCardsBlockSuccessEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_block_success",
                "debit_cards_block_success",
                "mba:sett:debit_cards_block_success",
            )

            class DebitCardsUnblockEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_unblock",
                "debit_cards_unblock",
                "mba:sett:debit_cards_unblock",
            )

            class DebitCardsUnblockSuccessEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_unblock_success",
                "debit_cards_unblock_success",
                "mba:sett:debit_cards_unblock_success",
            )

            class NoDebitCardEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett_no_debit_card",
                "no_debit_card",
                "mba:sett:no_debit_card ",
            )

            class NotificationsEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:notifications",
                "notifications",
                "mba:sett:notifications",
            )

            class DevicePushSettingsDisabledEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:device_push_settings_disabled",
                "device_push_settings_disabled",
                "mba:sett:device_push_settings_disabled",
            )

            class PaymentAlertSettingsDetailsEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:payment_alert_settings_details",
                "payment_alert_settings_details",
                "mba:sett:payment_alert_settings_details",
            )

            class MulbConsentConfirmEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_consent_confirm",
                "mulb_consent_confirm",
                "mba:sett:mulb_consent_confirm",
            )

            class MulbPrivacyStatementEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_privacystatement",
                "mulb_privacystatement",
                "mba:sett:mulb_privacystatement",
            )

            class MulbOptOutInfoEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_optoutinfo",
                "mulb_optoutinfo",
                "mba:sett:mulb_optoutinfo",
            )

            class MulbSignOptOutEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:mulb_signoptout",
                "mulb_signoptout",
                "mba:sett:mulb_signoptout",
            )

            class DebitCardsReissueVerifyRequestEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_reissue_verify_request",
                "debit_cards_reissue_verify_request",
                "mba:sett:debit_cards_reissue_verify_request",
            )

            class DebitCardsReissueReasonEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_reissue_reason",
                "debit_cards_reissue_reason",
                "mba:sett:debit_cards_reissue_reason",
            )

            class DebitCardsReissueSuccessEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_reissue_success",
                "debit_cards_reissue_success",
                "mba:sett:debit_cards_reissue_success",
            )

            class DebitCardsReissueReasonCostEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_reissue_reason_cost",
                "debit_cards_reissue_reason_cost",
                "mba:sett:debit_cards_reissue_reason_cost",
            )

            class DebitCardsReissueSignEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_reissue_sign",
                "debit_cards_reissue_sign",
                "mba:sett:debit_cards_reissue_sign",
            )

            class DebitCardsReissueAddressCheckEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_reissue_address_check",
                "debit_cards_reissue_address_check",
                "mba:sett:debit_cards_reissue_address_check",
            )

            /**
             * The "_ul" ending appears in name, event and overridenValue but not in the class
             * name. Keep the strings as they are if the class is renamed.
             */
            class BlockReissueDebitCardEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:block_reissue_debit_card_ul",
                "block_reissue_debit_card_ul",
                "mba:sett:block_reissue_debit_card_ul",
            )

            class AddressChangeSuccessEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:address_change_success",
                "address_change_success",
                "mba:sett:address_change_success",
            )

            class AddressChangeStartDeeplinkEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:address_change_start_deeplink",
                "address_change_start_deeplink",
                "mba:sett:address_change_start_deeplink",
            )

            class AddressChangeStartEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:address_change_start",
                "address_change_start",
                "mba:sett:address_change_start",
            )

            /**
             * Unlike the address events around it, overridenValue uses commas:
             * "mba:sett:change_address" becomes "mba,sett,change_address".
             */
            class ChangeAddressEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:change_address",
                "change_address",
                "mba,sett,change_address",
            )

            class ReviewAddressEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:review_address",
                "review_address",
                "mba:sett:review_address",
            )

            /**
             * overridenValue is empty here and for the postal address review below, while the
             * other address events copy name.
             */
            class ChangeMultipleAddressesEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:change_multiple_addresses",
                "change_multiple_addresses",
                "",
            )

            class ReviewPostalAddressEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:review_postal_address",
                "review_postal_address",
                "",
            )

            class ChangeAddressSignEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:change_address_sign",
                "change_address_sign",
                "mba:sett:change_address_sign",
            )

            class AddressNotFoundEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:address_not_found",
                "address_not_found",
                "mba:sett:address_not_found",
            )

            class AddressPostbusNotAllowedEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:address_postbus_not_allowed",
                "address_postbus_not_allowed",
                "mba:sett:address_postbus_not_allowed",
            )

            class AddressChangeInProgressEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:address_change_in_progress",
                "address_change_in_progress",
                "mba:sett:address_change_in_progress",
            )

            class AddressChangeFailEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:address_change_fail",
                "address_change_fail",
                "mba:sett:address_change_fail",
            )

            /**
             * The class name drops the "with_" part that name, event and overridenValue all carry.
             * Any of the strings has to be matched in full, not derived from the class name.
             */
            class DebitCardsReissueSuccessAvailableToBlockEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_reissue_success_with_available_to_block",
                "debit_cards_reissue_success_with_available_to_block",
                "mba:sett:debit_cards_reissue_success_with_available_to_block",
            )

            class DebitCardsReissueErrorEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:debit_cards_reissue_error",
                "debit_cards_reissue_error",
                "mba:sett:debit_cards_reissue_error",
            )

            /**
             * This and the next two events share name "mba:sett:registered_devices" and leave
             * overridenValue empty. event is the only field that separates the overview from the
             * delete outcomes.
             */
            class RegisteredDevicesEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:registered_devices",
                "registered_devices",
                "",
            )

            /**
             * event extends the shared name with "_delete_success". name is the same as for the
             * overview event.
             */
            class RegisteredDevicesDeleteSuccessEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:registered_devices",
                "registered_devices_delete_success",
                "",
            )

            /**
             * This is told apart from the other two registered-devices events only by event.
             */
            class RegisteredDevicesDeleteConfirmationLogoutEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:registered_devices",
                "registered_devices_delete_confirmation_logout",
                "",
            )

            /**
             * OamLoadingErrorEvent reuses this name "mba:sett:oam_overview". Tell the two apart by
             * event or overridenValue, not by name.
             */
            class OamOverviewEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:oam_overview",
                "oam_overview",
                "mba:sett:oam_overview",
            )

            class OamUniversalLinkEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:oam_universal_link",
                "oam_universal_link",
                "mba:sett:oam_universal_link",
            )

            class OamPathfinderDeeplinkEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:oam_pathfinder_deeplink",
                "oam_pathfinder_deeplink",
                "mba:sett:oam_pathfinder_deeplink",
            )

            class OamCreateAppointmentLinkEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:oam_create_appointment_link",
                "oam_create_appointment_link",
                "mba:sett:oam_create_appointment_link",
            )

            /**
             * name is the overview's, but overridenValue takes the comma form built from event:
             * "mba" + "," + "sett" + "," + "oam_loading_error".
             */
            class OamLoadingErrorEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:oam_overview",
                "oam_loading_error",
                "mba,sett,oam_loading_error",
            )

            class OamQuestionnaireEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:oam_questionnaire",
                "oam_questionnaire",
                "mba:sett:oam_questionnaire",
            )

            class OamEndQuestionnaireEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:oam_end_questionnaire",
                "oam_end_questionnaire",
                "mba:sett:oam_end_questionnaire",
            )

            class OamStartQuestionnaireEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:oam_start_questionnaire",
                "oam_start_questionnaire",
                "mba:sett:oam_start_questionnaire",
            )

            /**
             * overridenValue is empty for both edentifier events, unlike most events in this
             * group.
             */
            class TransactionsWithoutEdentifierEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:transactions_without_edentifier",
                "transactions_without_edentifier",
                "",
            )

            /**
             * event ends in "_success_message" while name ends in "_success". Here event is not
             * the last segment of name, so neither can be derived from the other.
             */
            class TransactionsWithoutEdentifierSuccessEvent : AnalyticsEvent(
                "mba:view",
                "sett",
                "view",
                "mba:sett:transactions_without_edentifier_success",
                "transactions_without_edentifier_success_message",
                "",
            )
        }
        object SettingsActions {
            // Account Details
            class SaveSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:accounts", "save_settings", "mba,sett,save_settings")
            /**
             * Adding and revoking a credit card share the path "mba:sett:edit_account_overview".
             * SaveSettingsEvent under the same heading uses "mba:sett:accounts".
             */
            class AddCreditCardEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:edit_account_overview", "add_credit_card", "mba,sett,add_credit_card")
            class RevokeCreditCardEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:edit_account_overview", "revoke_credit_card", "mba,sett,revoke_credit_card")

            // Debit Cards Block and Reissue
            class DebitCardsBlockNowEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_block", "debitcards_block_now", "mba,sett,debitcards_block_now")
            class DebitCardsReissueCostApprovedEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_settings", "debit_cards_reissue_cost_approved", "mba,sett,debit_cards_reissue_cost_approved")
            class DebitCardsRequestReissueEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_settings", "debit_cards_after_block_request_reissue_card", "mba,sett,debit_cards_after_block_request_reissue_card")
            /**
             * The three reissue reasons share one page path, and only the event name tells them
             * apart.
             */
            class ReissueReasonLossEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_reissue_reason", "debit_cards_reissue_reason_loss", "mba,sett,debit_cards_reissue_reason_loss")
            class ReissueReasonBrokenEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_reissue_reason", "debit_cards_reissue_reason_broken", "mba,sett,debit_cards_reissue_reason_broken")
            class ReissueReasonEatenEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_reissue_reason", "debit_cards_reissue_reason_eaten", "mba,sett,debit_cards_reissue_reason_eaten")

            // Address Change
            class OfficialAddressChangeEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:address_change_start", "address_change_official_address", "mba,sett,address_change_official_address")
            class PostalAddressChangeEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:address_change_start", "address_change_postal_address", "mba,sett,address_change_postal_address")
            class AddPostalAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:address_change_start", "address_change_start_add_postal_address", "mba,sett,address_change_start_add_postal_address")
            class ChangeForeignAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:change_address", "change_foreign_address", "mba,sett,change_foreign_address")
            class ChangePostbusAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "", "change_address_postbus", "mba,sett,change_address_postbus ")

            // Update Address
            class UpdatePostalAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:review_address", "update_postal_address", "mba,sett,update_postal_address")
            /**
             * This passes an empty comma list, as do both multiple-address events, the
             * registered-device delete events and the transactions-without-edentifier events.
             * Whatever the base class does with an empty list applies to all of them alike.
             */
            class SkipMultipleAddressesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:change_multiple_addresses", "skip_change_multiple_addresses", "")
            class ContinueMultipleAddressesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:change_multiple_addresses", "continue_change_multiple_addresses", "")
            class UpdateAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:review_postal_address", "update_address", "mba,sett,update_address")

            // Debit Cards Reissue
            class DebitCardsReissueAddressEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:address_change_start", "debit_cards_reissue_address_change", "mba,sett,debit_cards_reissue_change_address")

            // Payment Alert Settings
            class BalanceAlertOnEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "balance_alert_on", "mba,sett,balance_alert_on")
            class BalanceAlertOffEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "balance_alert_off", "mba,sett,balance_alert_off")
            class DebitAlertOnEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "debit_alert_on", "mba,sett,debit_alert_on")
            class DebitAlertOffEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "debit_alert_off", "mba,sett,debit_alert_off")
            class CreditAlertOnEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "credit_alert_on", "mba,sett,credit_alert_on")
            class CreditAlertOffEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "credit_alert_off", "mba,sett,credit_alert_off")
            class SavePaymentAlertSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:payment_alert_settings_details", "save_payment_alert_settings_for_account", "mba,sett,save_payment_alert_settings_for_account")
            class OpenPaymentAlertSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:notifications", "open_payment_alert_settings_for_account", "mba,sett,open_payment_alert_settings_for_account")

            // MULB Settings
            class MulbOpenOtherBankEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:mulb_select_bankoffering", "mulb_open_other_bank", "mba,sett,mulb_open_other_bank")
            class MulbPrivacyAcceptEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:mulb_privacystatement", "mulb_privacystatement_accept", "mba,sett,mulb_privacystatement_accept")
            class MulbPrivacyDeclineEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:mulb_privacystatement", "mulb_privacystatement_decline", "mba,sett,mulb_privacystatement_decline")
            class MulbOptOutEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:mulb_manage", "mulb_optout", "mba,sett,mulb_optout")

            // Push Notifications
            class PushNotificationOnEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:notifications", "push_notification_switch_on", "mba,sett,push_notification_switch_on")
            class PushNotificationOffEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:notifications", "push_notification_switch_off", "mba,sett,push_notification_switch_off")
            class OpenDevicePushSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:device_push_settings_disabled", "open_device_push_settings", "mba,sett,open_device_push_settings")

            // Debit Cards Navigation
            class ManageDebitCardsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_settings ", "manage_debit_cards", "mba,sett,manage_debit_cards")
            class DebitCardsBlockEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_overview", "debit_cards_block", "mba,sett,debit_cards_block")
            class DebitCardsUnblockEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_overview", "debit_cards_unblock", "mba,sett,debit_cards_unblock")
            class DebitCardsReissueEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:debit_cards_overview", "debit_cards_reissue", "mba,sett,debit_cards_reissue")

            // Main Menu and Registered Devices
            class MyProfileEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "my_profile", "mba,sett,my_profile")
            class PersonalDetailsSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "personal_details", "mba,sett,personal_details")
            class CommunicationPreferencesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "communication_preferences", "mba,sett,communication_preferences")
            class DebitCardsWearablesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "debitcards_wearables", "mba,sett,debitcards_wearables")
            class PaymentsWithoutEdentifierEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "payments_without_edentifier", "mba,sett,payments_without_edentifier")
            class AddressbookEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "addressbook", "mba,sett,addressbook")
            class AccountsOverviewEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "accounts_overview", "mba,sett,accounts_overview")
            class MultibankingEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "multibanking", "mba,sett,multibanking")
            class YearStatementEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "year_statement", "mba,sett,year_statement")
            class BiometricEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "biometric", "mba,sett,biometric")
            /**
             * The event name is "pin_5_code", not the class name, so search reports by this
             * string.
             */
            class PinCodeEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "pin_5_code", "mba,sett,pin_5_code")
            /**
             * The delete events on the registered-devices page pass an empty comma list.
             * RegisteredDevicesEvent, sent from the main menu, passes a full one.
             */
            class RegisteredDeviceDeleteEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:registered_devices", "registered_device_delete", "")
            class RegisteredDevicesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "registered_devices", "mba,sett,registered_devices")
            class RegisteredDevicesDeleteYesEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:registered_devices", "registered_devices_delete_confirmation_logout_yes", "")
            class RegisteredDevicesDeleteNoEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:registered_devices", "registered_devices_delete_confirmation_logout_no", "")
            class PushNotificationsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "push_notifications", "mba,sett,push_notifications")
            class NewCardNumberEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "new_card_number", "mba,sett,new_card_number")
            class ScreenshotsSettingsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "screenshots_settings", "mba,sett,screenshots_settings")

            // OAM
            class OamEntrypointEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "oam_entrypoint", "mba,sett,oam_entrypoint")
            class OamCreateAppointmentEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_create_appointment", "mba,sett,oam_create_appointment")
            class OamChangeAppointmentEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_change_appointment", "mba,sett,oam_change_appointment")
            class OamPrepAppointmentEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_prep_appointment", "mba,sett,oam_prep_appointment")
            class OamEnterAppointmentEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_enter_appointment", "mba,sett,oam_enter_appointment")
            class OamGetDirectionsEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_get_directions", "mba,sett,oam_get_directions")
            class OamAddCalendarEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_add_calendar", "mba,sett,oam_add_calendar")
            class OamQuestionnaireAnswerEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_questionnaire", "oam_questionnaire_answer", "mba,sett,oam_questionnaire_answer")
            class OamEndQuestionnaireEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_end_questionnaire", "oam_end_questionnaire_answer", "mba,sett,oam_end_questionnaire_answer")
            class OamStartQuestionnaireEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_start_questionnaire", "oam_start_questionnaire_button", "mba,sett,oam_start_questionnaire_button")
            class OamRetryLoadingEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:oam_overview", "oam_retry_loading", "mba,sett,oam_retry_loading")
            /**
             * This sits under the OAM heading, but its page path is "mba:sett:main_menu", the same
             * as the main-menu events.
             */
            class LanguageEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:main_menu", "language", "mba,sett,language")

            // Transactions
            class TransactionsWithoutEdentifierIncreaseEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:transactions_without_edentifier", "transactions_without_edentifier_increase", "")
            class TransactionsWithoutEdentifierDecreaseEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:transactions_without_edentifier", "transactions_without_edentifier_decrease", "")
            class TransactionsWithoutEdentifierSaveEvent : AnalyticsEvent("mba:action", "sett", "action", "mba:sett:transactions_without_edentifier", "transactions_without_edentifier_save", "")
        }
    }

    /**
     * Every view in this group follows one rule: eventName is "mba:invs:" + label, and keywords
     * equal eventName. For example, label "orderform_for_bond" gives eventName and keywords
     * "mba:invs:orderform_for_bond". A new view must keep all three strings in step.
     */
    object Investments {

        object PriipAnalytics {

            /**
             * Parent is empty here. The same is true of the other no-passport product-detail
             * event, the order form warning events, the execution-only message, the order-flow
             * cancel, the phone call and instrument details, so none of these can be grouped by
             * parent.
             */
            class InvestmentProductDetailNotifyNoPassportEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "",
                "investmentproductdetail_notify_nopassport",
                "mba,invs,investmentproductdetail_notify_nopassport",
            )

            /**
             * This click event pairs with the notify event above. The investment overview has the
             * same notify/click pair at InvestmentOverviewNotifyNoPassportEvent, with parent
             * "mba:invs:self_directed" instead of an empty one.
             */
            class ClickNoPassportInvestmentProductDetailEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "",
                "click_nopassport_investmentproductdetail",
                "mba,invs,click_nopassport_investmentproductdetail",
            )

            class PortfolioNewOrderEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:portfolio",
                "portfolio_new_order",
                "mba,invs,portfolio_new_order",
            )

            class PortfolioShowValueInformationEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:portfolio",
                "portfolio_show_value_information",
                "mba,invs,portfolio_show_value_information",
            )

            /**
             * The search-by-type events differ only in the suffix of appFunctionId and
             * productName: stock, bond, fund, etf, optionseries or option. Adding a type means one
             * more class with its own suffix in both fields.
             */
            class SearchSecurityOfTypeStockEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:search_security",
                "search_security_of_type_stock",
                "mba,invs,search_security_of_type_stock",
            )

            class SearchSecurityOfTypeBondEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:search_security",
                "search_security_of_type_bond",
                "mba,invs,search_security_of_type_bond",
            )
            class SearchSecurityOfTypeFundEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:search_security",
                "search_security_of_type_fund",
                "mba,invs,search_security_of_type_fund",
            )
            class SearchSecurityOfTypeEtfEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:search_security",
                "search_security_of_type_etf",
                "mba,invs,search_security_of_type_etf",
            )
            class SearchSecurityOfTypeOptionSeriesEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:search_security",
                "search_security_of_type_optionseries",
                "mba,invs,search_security_of_type_optionseries",
            )
            /**
             * Unlike the other search-by-type events, this one reports under parent
             * "mba:invs:search_option", so grouping these events by parent separates it from the
             * stock, bond, fund, etf and optionseries searches.
             */
            class SearchSecurityOfTypeOptionEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:search_option",
                "search_security_of_type_option",
                "mba,invs,search_security_of_type_option",
            )

            /**
             * Place-order events come from order form parents ("orderform_for_<type>"). The
             * sign_order events further down come from order summary parents
             * ("ordersummary_for_<type>"). Bond, stock, option and fund each have one event of
             * each kind.
             */
            class OrderFormForBondPlaceOrderEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:orderform_for_bond",
                "orderform_for_bond_place_order",
                "mba,invs,orderform_for_bond_place_order",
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
                "invs",
                "action",
                "mba:invs:orderform_for_stock",
                "orderform_for_stock_place_order",
                "mba,invs,orderform_for_stock_place_order",
            )

            /**
             * The first argument is positional, as in the stock place-order event above, so this
             * event depends on the same constructor parameter order. The same holds for every
             * event down to OrderStatusCancelOrderConfirmEvent.
             */
            class OrderFormForOptionPlaceOrderEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:orderform_for_option",
                "orderform_for_option_place_order",
                "mba,invs,orderform_for_option_place_order",
            )

            class OrderFormForFundPlaceOrderEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:orderform_for_fund",
                "orderform_for_fund_place_order",
                "mba,invs,orderform_for_fund_place_order",
            )

            class SigningSuccessActionEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:sign_order",
                "signing_succesful",
                "mba,invs,signing_succesful",
            )

            /**
             * Sign action on the stock order summary. It is separate from the place-order event on
             * the stock order form and from SigningSuccessActionEvent, which uses parent
             * "mba:invs:sign_order".
             */
            class StockOrderActionEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:ordersummary_for_stock",
                "sign_order_for_stock",
                "mba,invs,sign_order_for_stock",
            )

            class BondOrderActionEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:ordersummary_for_bond",
                "sign_order_for_bond",
                "mba,invs,sign_order_for_bond",
            )

            class FundOrderActionEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:ordersummary_for_fund",
                "sign_order_for_fund",
                "mba,invs,sign_order_for_fund",
            )

            class OptionOrderActionEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:ordersummary_for_option",
                "sign_order_for_option",
                "mba,invs,sign_order_for_option",
            )

            /**
             * The order form warning has two outcomes, go back and continue, with one event for
             * each. Both have an empty parent.
             */
            class OrderFormWarningGoBackEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "",
                "orderform_warning_goback",
                "mba,invs,orderform_warning_goback",
            )

            class OrderFormWarningContinueEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "",
                "orderform_warning_continue",
                "mba,invs,orderform_warning_continue",
            )

            class ExecutionOnlyInfoActionEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "",
                "ordersummary_exonly_message",
                "mba,invs,ordersummary_exonly_message",
            )

            class CancelOrderFlowActionEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "",
                "cancel_orderflow",
                "mba,invs,cancel_orderflow",
            )

            class CallPhoneEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "",
                "call_investment_phone",
                "mba,invs,call_investment_phone",
            )

            class OrderStatusDetailsEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:orderstatus_list",
                "orderstatus_details",
                "mba,invs,orderstatus_details",
            )

            /**
             * Cancelling from the order status list uses three events: opening the cancel step,
             * backing out ("orderstatus_cancel_order_cancel") and confirming
             * ("orderstatus_cancel_order_confirm"). All share parent "mba:invs:orderstatus_list",
             * so the appFunctionId alone marks the step.
             */
            class OrderStatusCancelOrderEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:orderstatus_list",
                "orderstatus_cancel_order",
                "mba,invs,orderstatus_cancel_order",
            )

            class OrderStatusCancelOrderCancelEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:orderstatus_list",
                "orderstatus_cancel_order_cancel",
                "mba,invs,orderstatus_cancel_order_cancel",
            )

            class OrderStatusCancelOrderConfirmEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:orderstatus_list",
                "orderstatus_cancel_order_confirm",
                "mba,invs,orderstatus_cancel_order_confirm",
            )

            /**
             * Guided investments events spread over three parents: "activate" for setting a goal,
             * "no_balance" for the deposit prompt, and "overview" for changing the goal, profile
             * fund or periodic deposit and for withdrawing or depositing.
             */
            class GuidedInvestmentsSetGoalEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:guided_investments_activate",
                "guided_investments_set_goal",
                "mba,invs,guided_investments_set_goal",
            )

            class GuidedInvestmentsDepositNoBalanceEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:guided_investments_no_balance",
                "guided_investments_deposit_no_balance",
                "mba,invs,guided_investments_deposit_no_balance",
            )

            class GuidedInvestmentsChangeGoalEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:guided_investments_overview",
                "guided_investments_change_goal",
                "mba,invs,guided_investments_change_goal",
            )

            class GuidedInvestmentsChangeProfileFundEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:guided_investments_overview",
                "guided_investments_change_profile_fund",
                "mba,invs,guided_investments_change_profile_fund",
            )

            class GuidedInvestmentsChangePeriodicDepositEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:guided_investments_overview",
                "guided_investments_change_periodic_deposit",
                "mba,invs,guided_investments_change_periodic_deposit",
            )

            class GuidedInvestmentsWithdrawEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:guided_investments_overview",
                "guided_investments_withdraw",
                "mba,invs,guided_investments_withdraw",
            )

            class GoToWealthDashboardEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:wealth_management",
                "go_to_wealth_dashboard",
                "mba,invs,go_to_wealth_dashboard",
            )

            /**
             * Show-YTD and show-historic are a pair under parent "mba:invs:self_directed", as are
             * include-sold and exclude-sold. The overview_show events below use parent
             * "mba:invs:investments_portfolio" instead and add an intraday choice.
             */
            class ResultsShowYtdEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "results_show_ytd",
                "mba,invs,results_show_ytd",
            )

            class ResultsShowHistoricEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "results_show_historic",
                "mba,invs,results_show_historic",
            )

            class ResultsIncludeSoldEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "results_include_sold",
                "mba,invs,results_include_sold",
            )

            class ResultsExcludeSoldEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "results_exclude_sold",
                "mba,invs,results_exclude_sold",
            )

            class SubmitPreferredResultsEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "submit_preferred_results",
                "mba,invs,submit_preferred_results",
            )

            class InvestmentOverviewNotifyNoPassportEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "investmentoverview_notify_nopassport",
                "mba,invs,investmentoverview_notify_nopassport",
            )

            class ClickNoPassportInvestmentOverviewEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "click_nopassport_investmentoverview",
                "mba,invs,click_nopassport_investmentoverview",
            )

            class PortfolioCurrentResultEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "portfolio_current_result",
                "mba,invs,portfolio_current_result",
            )

            /**
             * Intraday, YTD and historic form one set of overview choices, with one event per
             * choice. Only the suffix of appFunctionId and productName differs.
             */
            class OverviewShowIntradayEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:investments_portfolio",
                "overview_show_intraday",
                "mba,invs,overview_show_intraday",
            )

            class OverviewShowYtdEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:investments_portfolio",
                "overview_show_ytd",
                "mba,invs,overview_show_ytd",
            )

            class OverviewShowHistoricEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:investments_portfolio",
                "overview_show_historic",
                "mba,invs,overview_show_historic",
            )

            class PriipLinkEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:details",
                "details_for_security_priip",
                "mba,invs,details_for_security_priip",
            )

            class GuidedInvestmentsDepositEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:guided_investments_overview",
                "guided_investments_deposit",
                "mba,invs,guided_investments_deposit",
            )

            class SelfDirectedChatEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "self_directed_chat",
                "mba,ins,self_directed_chat",
            )

            class SearchInstrumentEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "search_instrument",
                "mba,invs,search_instrument",
            )

            class InstrumentDetailsEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "",
                "instrument_details",
                "mba,invs,instrument_details",
            )

            /**
             * The cut explanation has two buttons, OK and never show, with one event for each.
             * Both use parent "mba:invs:self_directed".
             */
            class CutExplanationOkEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "cut_explanation_ok",
                "mba,invs,cut_explanation_ok",
            )

            class CutExplanationNeverShowEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:self_directed",
                "cut_explanation_never_show",
                "mba,invs,cut_explanation_never_show",
            )

            class KnowledgeAndExperienceEvent : AnalyticsEvent(
                "mba:action",
                "invs",
                "action",
                "mba:invs:investments_self_service",
                "knowledge_and_experience",
                "mba,invs,knowledge_and_experience",
            )
            class AccountDetailsEvent : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "account_details", "mba,invs,account_details")
            class CancelClick : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "cancel", "mba,invs,cancel")
            class ConfirmClick : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "confirm", "mba,invs,confirm")
            class FilterDialogShown : AnalyticsEvent("mba:view", "invs", "view", "mba:invs:self_directed", "filter_dialog_shown", "mba:invs:self_directed")
            class FilterSaved : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "filter_saved", "mba,invs,filter_saved")
            class FilterSelected : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "filter_selected", "mba,invs,filter_selected")
            class HelpClicked : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "help", "mba,invs,help")
            class InfoClicked : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "info", "mba,invs,info")
            class InvestmentTotalsClick : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "investment_totals", "mba,invs,investment_totals")
            class NotificationDismissedEvent : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "notification_dismissed", "mba,invs,notification_dismissed")
            class NotificationShownEvent : AnalyticsEvent("mba:view", "invs", "view", "mba:invs:self_directed", "notification_shown", "mba:invs:self_directed")
            class OverviewPageView : AnalyticsEvent("mba:view", "invs", "view", "mba:invs:self_directed", "overview", "mba:invs:self_directed")
            class OverviewScreenView : AnalyticsEvent("mba:view", "invs", "view", "mba:invs:self_directed", "overview", "mba:invs:self_directed")
            class ScreenClose : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "screen_close", "mba,invs,screen_close")
            class ScreenView : AnalyticsEvent("mba:view", "invs", "view", "mba:invs:self_directed", "screen_view", "mba:invs:self_directed")
            class SortDialogShown : AnalyticsEvent("mba:view", "invs", "view", "mba:invs:self_directed", "sort_dialog_shown", "mba:invs:self_directed")
            class SortSelected : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "sort_selected", "mba,invs,sort_selected")
            class StartOrderEvent : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "start_order", "mba,invs,start_order")
            class StatementDetailsEvent : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:self_directed", "statement_details", "mba,invs,statement_details")
        }
        object InvestmentsViews {
            /**
             * Label "portfolio" is distinct from InvestmentsPortfolioView's
             * "investments_portfolio", so the two report as separate events.
             */
            class PortfolioView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:portfolio",
                "portfolio",
                "mba:invs:portfolio"
            )
            class OrderStatusListView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:orderstatus_list",
                "orderstatus_list",
                "mba:invs:orderstatus_list"
            )
            class SearchSecurityView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:search_security",
                "search_security",
                "mba:invs:search_security"
            )
            class SearchOptionView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:search_option",
                "search_option",
                "mba:invs:search_option"
            )
            /**
             * The eventName of this view and the other "details_for_*" views is reused by the
             * SecurityDetails actions. Renaming it here splits them apart.
             */
            class DetailsForStockView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:details_for_stock",
                "details_for_stock",
                "mba:invs:details_for_stock"
            )
            class DetailsForBondView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:details_for_bond",
                "details_for_bond",
                "mba:invs:details_for_bond"
            )
            class DetailsForFundView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:details_for_fund",
                "details_for_fund",
                "mba:invs:details_for_fund"
            )
            class DetailsForOptionView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:details_for_option",
                "details_for_option",
                "mba:invs:details_for_option"
            )
            class OrderFormForStockView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:orderform_for_stock",
                "orderform_for_stock",
                "mba:invs:orderform_for_stock"
            )
            class OrderFormForBondView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:orderform_for_bond",
                "orderform_for_bond",
                "mba:invs:orderform_for_bond"
            )
            class OrderFormForFundView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:orderform_for_fund",
                "orderform_for_fund",
                "mba:invs:orderform_for_fund"
            )
            class OrderFormForOptionView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:orderform_for_option",
                "orderform_for_option",
                "mba:invs:orderform_for_option"
            )
            class OrderSummaryForStockView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:ordersummary_for_stock",
                "ordersummary_for_stock",
                "mba:invs:ordersummary_for_stock"
            )
            class OrderSummaryForBondView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:ordersummary_for_bond",
                "ordersummary_for_bond",
                "mba:invs:ordersummary_for_bond"
            )
            class OrderSummaryForFundView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:ordersummary_for_fund",
                "ordersummary_for_fund",
                "mba:invs:ordersummary_for_fund"
            )
            class OrderSummaryForOptionView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:ordersummary_for_option",
                "ordersummary_for_option",
                "mba:invs:ordersummary_for_option"
            )
            /**
             * Label, eventName and keywords all carry the full "search_security_exchangecountry"
             * string. Keep it distinct from SearchSecurityView's "search_security".
             */
            class SearchSecurityExchangeCountryView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:search_security_exchangecountry",
                "search_security_exchangecountry",
                "mba:invs:search_security_exchangecountry"
            )
            class GuidedInvestmentsActivateView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:guided_investments_activate",
                "guided_investments_activate",
                "mba:invs:guided_investments_activate"
            )
            class GuidedInvestmentsNoBalanceView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:guided_investments_no_balance",
                "guided_investments_no_balance",
                "mba:invs:guided_investments_no_balance"
            )
            class GuidedInvestmentsOverviewView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:guided_investments_overview",
                "guided_investments_overview",
                "mba:invs:guided_investments_overview"
            )
            class GuidedInvestmentsHistoricGraphView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:guided_investments_historic_graph",
                "guided_investments_historic_graph",
                "mba:invs:guided_investments_historic_graph"
            )
            class WealthManagementView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:wealth_management",
                "wealth_management",
                "mba:invs:wealth_management"
            )
            class SelfDirectedView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:self_directed",
                "self_directed",
                "mba:invs:self_directed"
            )
            /**
             * Not the same event as PortfolioView, despite the similar name. The label and
             * eventName differ.
             */
            class InvestmentsPortfolioView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:investments_portfolio",
                "investments_portfolio",
                "mba:invs:investments_portfolio"
            )
            class ChangeResultsView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:change_results",
                "change_results",
                "mba:invs:change_results"
            )
            class ChangePeriodView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:change_period",
                "change_period",
                "mba:invs:change_period"
            )
            /**
             * Error views reuse the base view's label with an "_error" suffix, e.g.
             * "investments_portfolio" becomes "investments_portfolio_error".
             * WealthManagementErrorView and SelfDirectedErrorView follow the same pattern.
             */
            class InvestmentsPortfolioErrorView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:investments_portfolio_error",
                "investments_portfolio_error",
                "mba:invs:investments_portfolio_error"
            )
            class WealthManagementErrorView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:wealth_management_error",
                "wealth_management_error",
                "mba:invs:wealth_management_error"
            )
            class InvestmentsSelfServiceView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:investments_self_service",
                "investments_self_service",
                "mba:invs:investments_self_service"
            )
            class SelfDirectedErrorView: AnalyticsEvent(
                "mba:view",
                "invs",
                "view",
                "mba:invs:self_directed_error",
                "self_directed_error",
                "mba:invs:self_directed_error"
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
                "mba:action",
                "shdm",
                "action",
                "mba:invs:details_for_stock",
                "securitydetails_for_stock",
                "mba,shdm,securitydetails_for_stock"
            )
            class SecurityDetailsForFundAction: AnalyticsEvent(
                "mba:action",
                "shdm",
                "action",
                "mba:invs:details_for_stock",
                "securitydetails_for_fund",
                "mba,shdm,securitydetails_for_fund"
            )
            /**
             * Shares eventName "mba:invs:details_for_bond" with DetailsForBondView. Keywords
             * follow "mba,shdm,<label>".
             */
            class SecurityDetailsForBondAction: AnalyticsEvent(
                "mba:action",
                "shdm",
                "action",
                "mba:invs:details_for_bond",
                "securitydetails_for_bond",
                "mba,shdm,securitydetails_for_bond"
            )
            /**
             * Shares eventName "mba:invs:details_for_option" with DetailsForOptionView. Keywords
             * follow "mba,shdm,<label>".
             */
            class SecurityDetailsForOptionAction: AnalyticsEvent(
                "mba:action",
                "shdm",
                "action",
                "mba:invs:details_for_option",
                "securitydetails_for_option",
                "mba,shdm,securitydetails_for_option"
            )
        }
    }

    /**
     * Both tali views put the pageId itself in trackableValue. trackableName is the last pageId
     * segment, for example "mba:tali:overview" ends in "overview".
     */
    object TaliEvents {
        object TaliViews {
            /**
             * The label repeats the category in colon form. Changing one without the other leaves
             * the pair inconsistent with TaliOverviewViewEvent.
             */
            class TaliViewEvent : AnalyticsEvent(
                "mba:view",
                "tali",
                "view",
                "mba:tali",
                "tali",
                "mba:tali"
            )

            /**
             * Overview nests under "mba:tali", so category prefix filters on "mba:tali" include it
             * along with TaliViewEvent.
             */
            class TaliOverviewViewEvent : AnalyticsEvent(
                "mba:view",
                "tali",
                "view",
                "mba:tali:overview",
                "overview",
                "mba:tali:overview"
            )
        }
        object TaliViewEvents {
            /**
             * The dynamic action here has two segments, "mba:tali", with no screen part, so it
             * differs from the three-part form that other views use.
             */
            class TaliViewEvent :
                AnalyticsEvent(
                    "mba:view",
                    "tali",
                    "view",
                    "mba:tali",
                    "tali",
                    "mba:tali",
                )

            /**
             * The static action is just "overview", so eventObjectType "tali" and the dynamic
             * action "mba:tali:overview" are what place this event.
             */
            class TaliOverviewViewEvent :
                AnalyticsEvent(
                    "mba:view",
                    "tali",
                    "view",
                    "mba:tali:overview",
                    "overview",
                    "mba:tali:overview",
                )
        }
    }

    object LoginEvents {
        object LoginViews {
            /**
             * Most login views leave label empty. The QR scan and signing screen views instead
             * repeat their category as the label.
             */
            class LoginPrimaryView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:primary",
                "primary",
                ""
            )

            class LoginSecondaryDirectLoginView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_direct_login",
                "secondary_direct_login",
                ""
            )

            class LoginSecondaryDirectSigningView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_direct_signing",
                "secondary_direct_signing",
                ""
            )

            class LoginSecondaryMoccaView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_mocca",
                "secondary_mocca",
                ""
            )

            class LoginSecondaryDebitCardsView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_debit_cards",
                "secondary_debit_cards",
                ""
            )

            class LoginSecondaryOamView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_oam",
                "secondary_oam",
                ""
            )

            class LoginSecondaryOamCreateAppointmentView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_oam_create_appointment",
                "secondary_oam_create_appointment",
                ""
            )

            class LoginSecondaryChangeAddressView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_change_address",
                "secondary_change_address",
                ""
            )

            class LoginSecondaryMultibankingEnrollmentView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_multibanking_enrollment",
                "secondary_multibanking_enrollment",
                ""
            )

            class LoginSecondaryMultibankingReceiveConsentView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_multibanking_receive_consent",
                "secondary_multibanking_receive_consent",
                ""
            )

            class LoginSecondaryGiveConsentExternalPartyView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_give_consent_external_party",
                "secondary_give_consent_external_party",
                ""
            )

            class LoginSecondaryGripEnrollmentView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:secondary_grip_enrollment",
                "secondary_grip_enrollment",
                ""
            )

            /**
             * The error views follow the "mba:login:error_<reason>" category pattern, with
             * actionName equal to the category's last segment and an empty label.
             */
            class LoginErrorNoProfilesView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:error_no_profiles",
                "error_no_profiles",
                ""
            )

            class LoginErrorDeviceNotBoundView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:error_device_not_bound",
                "error_device_not_bound",
                ""
            )

            class LoginErrorGenericView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:error_generic",
                "error_generic",
                ""
            )

            class LoginErrorView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:error_",
                "error_",
                ""
            )

            /**
             * Label equals category for all four QR and signing views. Keep them in step when
             * renaming.
             */
            class LoginScanQrView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:scan_qr",
                "scan_qr",
                "mba:login:scan_qr"
            )

            class LoginScanQrOkView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:scan_qr_ok",
                "scan_qr_ok",
                "mba:login:scan_qr_ok"
            )

            class LoginScanQrTimeOutView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:scan_qr_time_out",
                "scan_qr_time_out",
                "mba:login:scan_qr_time_out"
            )

            class LoginSigningScreenView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:signing_screen",
                "signing_screen",
                "mba:login:signing_screen"
            )

            /**
             * Reports under category "mba:login:primary", the same as LoginPrimaryView, so the
             * badge view and the primary view differ only in actionName. Changing this category
             * moves the badge out of the primary login grouping.
             */
            class LoginPrifiBadgeView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:primary",
                "prifi_badge",
                ""
            )

            class LoginEditProfilesView : AnalyticsEvent(
                "mba:view",
                "login",
                "view",
                "mba:login:edit_profiles",
                "edit_profiles",
                ""
            )
        }

        /**
         * Each click reports under the category of the screen it happens on. For example, the QR
         * scanner start, profile picture and segmentation taps all use "mba:login:primary".
         */
        object LoginClicks {
            class LoginStartQrScannerClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:primary",
                "start_qr_scanner",
                ""
            )

            class LoginSuccessfulLoginClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "",
                "succesful_login",
                ""
            )

            class LoginQrScannedCancelClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:qr_scanner",
                "qr_scanned_cancel",
                "mba,login,qr_scanned_cancel"
            )

            class LoginScanQrContinueClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:scan_qr",
                "scan_qr_continue",
                "mba,login,scan_qr_continue"
            )

            /**
             * Shares category "mba:login:scan_qr_ok" and actionName "scan_qr_ok" with
             * LoginScanQrOkView. Only event and eventType ("mba:action"/"action" against
             * "mba:view"/"view") tell a tap on the OK screen apart from showing that screen, so
             * keep those two fields paired when editing either class.
             */
            class LoginScanQrOkClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:scan_qr_ok",
                "scan_qr_ok",
                "mba,login,scan_qr_ok"
            )

            class LoginScanQrTimeOutNewQrClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:scan_qr_time-out",
                "scan_qr_time_out_new_qr",
                "mba,login,scan_qr_time_out_new_qr"
            )

            class LoginCancelSigningYesClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:signing_screen",
                "cancel_signing_yes",
                "mba,login,cancel_signing_yes"
            )

            class LoginCancelSigningNoClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:signing_screen",
                "cancel_signing_no",
                "mba,login,cancel_signing_no"
            )

            class LoginWrongIdentificationCodeClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:wrong_identification_code",
                "wrong_identification_code",
                ""
            )

            /**
             * Unlike the other signing screen actions, this label uses the colon form
             * "mba:login:successful_signing" rather than the comma path.
             */
            class LoginSuccessfulSigningClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:signing_screen",
                "successful_signing",
                "mba:login:successful_signing"
            )

            class LoginPrifiClickProfilePictureClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:primary",
                "prifi_click_profile_picture",
                ""
            )

            /**
             * The label holds the fixed value "minor_background_picture" instead of a comma path.
             * It is the only login event whose label is neither empty nor a path, so tools that
             * split labels on commas get a single part here.
             */
            class LoginSegmentationClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:primary",
                "segmentation",
                "minor_background_picture"
            )

            class LoginClickProfilePictureClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:primary",
                "click_profile_picture",
                ""
            )

            /**
             * Wallpaper and edit profile links are filed under "mba:login:manage_profiles". Delete
             * and add actions below use "mba:login:edit_profiles", so the two groups of profile
             * actions report under different categories.
             */
            class LoginChangeWallpaperClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:manage_profiles",
                "change_login_wallpaper",
                ""
            )

            class LoginLinkEditProfileClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:manage_profiles",
                "link_edit_profile",
                ""
            )

            class LoginDeleteProfileClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:edit_profiles",
                "delete_profile",
                ""
            )

            class LoginAddExtraProfileClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:edit_profiles",
                "add_extra_profile",
                ""
            )

            class LoginDeleteProfileDenyClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:edit_profiles",
                "delete_profile_deny",
                ""
            )

            class LoginDeleteProfileConfirmClick : AnalyticsEvent(
                "mba:action",
                "login",
                "action",
                "mba:login:edit_profiles",
                "delete_profile_confirm",
                ""
            )
        }
    }

    ///////////////////////////////////////////////////////////////
    // ACTION EVENTS
    ///////////////////////////////////////////////////////////////
    /**
     * ActionEvents is a class, but PaymentViews is a nested object. Its event classes are
     * therefore reached as ActionEvents.PaymentViews.X without creating an ActionEvents instance.
     */
    object ActionEvents {
        /**
         * Every event in MpayAction follows one layout: "mba:action", "mpay", "action", then a
         * page of the form "mba:mpay:<page>", then the event name, then either an empty string or
         * "mba,mpay,<event name>". For example, AddressBookSearchEvent uses page
         * "mba:mpay:addressbook" and last argument "mba,mpay,addressbook_search".
         */
        /**
         * Every event in this group has the second value "mpay" and a sixth value built as
         * "mba,mpay," plus the fifth. For example, NameIbanTypoEvent gives
         * "mba,mpay,name_iban_typo". A new event here only needs its fourth and fifth values
         * chosen.
         */
        object MpayAction {
            class AccountSwitcherDismissClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:account_switcher",
                "account_switcher_dismiss",
                "mba,mpay,account_switcher_dismiss"
            )

            /**
             * Opening the switcher is reported under the form category "mba:mpay:form". Dismiss
             * and the select events use "mba:mpay:account_switcher". The category follows the
             * screen the tap happens on, not the switcher itself.
             */
            class AccountSwitcherOpenClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "account_switcher_open",
                "mba,mpay,account_switcher_open"
            )

            /**
             * The same account and other account selections share every field except actionName
             * and label. Keep those two distinct, or the two choices collapse into one count.
             */
            class AccountSwitcherSelectSameAccountClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:account_switcher",
                "account_switcher_select_sameaccount",
                "mba,mpay,account_switcher_select_sameaccount"
            )

            class AccountSwitcherSelectOtherAccountClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:account_switcher",
                "account_switcher_select_otheraccount",
                "mba,mpay,account_switcher_select_otheraccount"
            )

            /**
             * Like AccountSwitcherOpenClick, opening is filed under "mba:mpay:form", while the
             * selection events below use "mba:mpay:profile_switcher".
             */
            class ProfileSwitcherOpenClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "profile_switcher_open",
                "mba,mpay,profile_switcher_open"
            )

            class ProfileSwitcherSelectSameAccountClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:profile_switcher",
                "profile_switcher_select_sameaccount",
                "mba,mpay,profile_switcher_select_sameaccount"
            )

            class ProfileSwitcherSelectOtherAccountClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:profile_switcher",
                "profile_switcher_select_otheraccount",
                "mba,mpay,profile_switcher_select_otheraccount,"
            )

            /**
             * Sent with page "mpay", but its category sits under
             * "mba:prod:savings_account_detail". Reports grouped by category place it with that
             * screen rather than with the mpay form.
             */
            class StartAutWithdrawClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:prod:savings_account_detail",
                "start_aut_withdraw",
                "mba,mpay,start_aut_withdraw"
            )

            /**
             * All scheduler varying amounts actions share category
             * "mba:mpay:scheduler_varying_amounts". Saving with and without a change differ only
             * in actionName and label.
             */
            class VaryingAmountsBackClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduler_varying_amounts",
                "varying_amounts_back",
                "mba,mpay,varying_amounts_back"
            )

            class VaryingAmountsSaveChangeClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduler_varying_amounts",
                "varying_amounts_save_change",
                "mba,mpay,varying_amounts_save_change"
            )

            class VaryingAmountsSaveNoChangeClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduler_varying_amounts",
                "varying_amounts_save_nochange",
                "mba,mpay,varying_amounts_save_nochange"
            )

            /**
             * Both send actions on the multiple summary screen share a category. Sending one
             * versus all is told apart only by actionName and label.
             */
            class PaymentSummarySendClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:payment_summary_multiple",
                "payment_summary_send",
                "mba,mpay,payment_summary_send"
            )

            class PaymentSummarySendAllClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:payment_summary_multiple",
                "payment_summary_send_all",
                "mba,mpay,payment_summary_send_all"
            )

            /**
             * Uses category "mba:mpay:payment_summary", while the two send events above use
             * "mba:mpay:payment_summary_multiple". Only the category separates the single summary
             * from the multiple one.
             */
            class PaymentSummarySendMonthlyExceptionClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:payment_summary",
                "payment_summary_send_monthly_exception",
                "mba,mpay,payment_summary_send_monthly_exception"
            )

            class MonthlyExceptionsSaveClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduler_monthly_exceptions",
                "monthly_exceptions_save",
                "mba,mpay,monthly_exceptions_save"
            )

            /**
             * Events fired from the back dialog carry their own category,
             * "mba:mpay:monthly_exceptions_back_dialog". MonthlyExceptionsBackClick, which leaves
             * the scheduler screen directly, keeps the scheduler category.
             */
            class MonthlyExceptionsBackDialogSaveClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:monthly_exceptions_back_dialog",
                "monthly_exceptions_back_dialog_save",
                "mba,mpay,monthly_exceptions_back_dialog_save"
            )

            class MonthlyExceptionsBackDialogNosaveClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:monthly_exceptions_back_dialog",
                "monthly_exceptions_back_dialog_nosave",
                "mba,mpay,monthly_exceptions_back_dialog_nosave"
            )

            class MonthlyExceptionsBackClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduler_monthly_exceptions",
                "monthly_exceptions_back",
                "mba,mpay,monthly_exceptions_back"
            )

            /**
             * Picking from the autofill list on the form reports under "mba:mpay:form".
             * AddressbookSelectSearchresultClick, which is fired from the address book screen,
             * uses "mba:mpay:addressbook".
             */
            class SelectFromAutofillAddressbookClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "select_from_autofill_addressbook",
                "mba,mpay,select_from_autofill_addressbook",
            )

            class AddressbookSelectSearchresultClick : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:addressbook",
                "addressbook_select_searchresult",
                "mba,mpay,addressbook_select_searchresult"
            )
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
            /**
             * Each event is a class rather than an object, so each use builds a new instance
             * carrying the same fixed values.
             */
            class PendingPaymentDeleteBottomdialogOkEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:pending_payment_delete_bottomdialog",
                "pending_payment_delete_bottomdialog_ok",
                "mba,mpay,pending_payment_delete_bottomdialog_ok",
            )

            /**
             * The fifth value is the last segment of the fourth with "_ok" added:
             * "standing_order_delete_bottomdialog" + "_ok". The pending and scheduled delete
             * dialog events follow the same rule.
             */
            class StandingOrderDeleteBottomdialogOkEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:standing_order_delete_bottomdialog",
                "standing_order_delete_bottomdialog_ok",
                "mba,mpay,standing_order_delete_bottomdialog_ok",
            )

            class StandingOrderDetailsEditEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:standing_order_details",
                "standing_order_details_edit",
                "mba,mpay,standing_order_details_edit",
            )

            class ScheduledPaymentDetailsDeleteEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduled_payment_details",
                "scheduled_payment_details_delete",
                "mba,mpay,scheduled_payment_details_delete",
            )

            class ScheduledPaymentDeleteBottomdialogOkEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:scheduled_payment_delete_bottomdialog",
                "scheduled_payment_delete_bottomdialog_ok",
                "mba,mpay,scheduled_payment_delete_bottomdialog_ok",
            )

            class SelectFromAddressbookEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:addressbook",
                "select_from_addressbook",
                "mba,mpay,select_from_addressbook",
            )

            /**
             * The three scan events and the speech event share the fourth value "mba:mpay:form".
             * They differ only in the fifth and sixth values.
             */
            class AcceptgiroScanStartEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "acceptgiro_scan_start",
                "mba,mpay,acceptgiro_scan_start",
            )

            class AcceptgiroScanCancelEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "acceptgiro_scan_cancel",
                "mba,mpay,acceptgiro_scan_cancel",
            )

            class AcceptgiroSpeechEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "acceptgiro_speech",
                "mba,mpay,acceptgiro_speech",
            )

            /**
             * Both mutation details events share the fourth value "mba:mpay:mutation_details". The
             * request event further down uses "mba:mpay:transaction_details" instead.
             */
            class MutationDetailsMpayEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:mutation_details",
                "mutation_details_mpay",
                "mba,mpay,mutation_details_mpay",
            )

            class MutationDetailsRefundSddEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:mutation_details",
                "mutation_details_refund_sdd",
                "mba,mpay,mutation_details_refund_sdd",
            )

            class WarningsignEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:make_payment",
                "warningsign",
                "mba,mpay,warningsign",
            )

            class StartAutSavingEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:payment_account_detail",
                "start_aut_saving",
                "mba,mpay,start_aut_saving",
            )

            class StartTikkieRequestFromMutationDetailsEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:transaction_details",
                "start_tikkie_request_from_mutation_details",
                "mba,mpay,start_tikkie_request_from_mutation_details",
            )

            class OpenTikkieAppWithTransactionDataEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:enter_tikkie_transaction_data",
                "open_tikkie_app_with_transaction_data",
                "mba,mpay,open_tikkie_app_with_transaction_data",
            )

            /**
             * The name and IBAN events from here to the continue event all use "mba:mpay:form".
             * Result events have no "_tap" suffix and tap events do. Only match, typo, company
             * mismatch and company city mismatch have a tap counterpart.
             */
            class NameIbanMatchEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_match",
                "mba,mpay,name_iban_match",
            )

            class NameIbanMatchTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_match_tap",
                "mba,mpay,name_iban_match_tap",
            )

            class NameIbanTypoEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_typo",
                "mba,mpay,name_iban_typo",
            )

            class NameIbanPersonMismatchEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_person_mismatch",
                "mba,mpay,name_iban_person_mismatch",
            )

            class NameIbanCompanyMismatchEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_company_mismatch",
                "mba,mpay,name_iban_company_mismatch",
            )

            class NameIbanCompanyCityMismatchEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_company_city_mismatch",
                "mba,mpay,name_iban_company_city_mismatch",
            )

            class NameIbanAccountNotUsedEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_account_not_used",
                "mba,mpay,name_iban_account_not_used",
            )

            class NameIbanNameIncompleteEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_name_incomplete",
                "mba,mpay,name_iban_name_incomplete",
            )

            class NameIbanForeignAccountnumberEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_foreign_accountnumber",
                "mba,mpay,name_iban_foreign_accountnumber",
            )

            class NameIbanServiceUnavailableEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_service_unavailable",
                "mba,mpay,name_iban_service_unavailable",
            )

            class NameIbanErrorEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_error",
                "mba,mpay,name_iban_error",
            )

            class NameIbanTypoTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_typo_tap",
                "mba,mpay,name_iban_typo_tap",
            )

            class NameIbanCompanyMismatchTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_company_mismatch_tap",
                "mba,mpay,name_iban_company_mismatch_tap",
            )

            class NameIbanCompanyCityMismatchTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_company_city_mismatch_tap",
                "mba,mpay,name_iban_company_city_mismatch_tap",
            )

            class NameIbanContinueEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:form",
                "name_iban_continue",
                "mba,mpay,name_iban_continue",
            )

            /**
             * This is the only name and IBAN event whose fourth value is
             * "mba:mpay:payment_summary" rather than the form.
             */
            class NameIbanSummaryTapEvent : AnalyticsEvent(
                "mba:action",
                "mpay",
                "action",
                "mba:mpay:payment_summary",
                "name_iban_summary_tap",
                "mba,mpay,name_iban_summary_tap",
            )
        }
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

    /**
     * These share the "mba:tali:" pageId prefix with TaliEvents but carry categoryId "tasklist"
     * rather than "tali". A pageId prefix groups both sets, while categoryId separates them.
     */
    object TaskListEvents {
        // Action
        object TaskListActionEvents {
            /**
             * In the task list events the sixth value spells the fifth with spaces in place of
             * underscores. For example, "signed_sign_item_types" becomes "mba,tasklist,signed sign
             * item types". Every other group keeps the underscores, so joining the fifth value
             * as-is would not reproduce these strings.
             */
            class SignedSignItemTypesEvent : AnalyticsEvent(
                "mba:action",
                "tasklist",
                "action",
                "mba:tali:signed_sign_item_types",
                "signed_sign_item_types",
                "mba,tasklist,signed sign item types",
            )

            /**
             * The fourth value is "mba:tali:" followed by the fifth value, the same rule as the
             * event above.
             */
            class TaskDetailsEvent : AnalyticsEvent(
                "mba:action",
                "tasklist",
                "action",
                "mba:tali:task_details",
                "task_details",
                "mba,tasklist,task details",
            )
        }
    }
    object CreditCardEvents {
        object CreditCardViewEvents {
            /**
             * View events in this file build the dynamic action as "mba:" + object type + ":" +
             * screen name. The screen name is also the static action. For example, "cred" and
             * "add_cc_cc_overview" give "mba:cred:add_cc_cc_overview".
             */
            class AddCcOverviewView : AnalyticsEvent(
                "mba:view",
                "cred",
                "view",
                "mba:cred:add_cc_cc_overview",
                "add_cc_cc_overview",
                "mba:cred:add cc_cc overview",
            )

            /**
             * The static action drops the "&" that the dynamic action and label keep:
             * "add_cc_termsconditions" against "add_cc_terms&conditions".
             */
            class AddCcTermsView : AnalyticsEvent(
                "mba:view",
                "cred",
                "view",
                "mba:cred:add_cc_terms&conditions",
                "add_cc_termsconditions",
                "mba:cred:add cc_terms&conditions",
            )

            class MutationsView : AnalyticsEvent(
                "mba:view",
                "cred",
                "view",
                "mba:cred:mutations",
                "mutations",
                "mba:cred:mutations",
            )

            class RevokeApprovalStartView : AnalyticsEvent(
                "mba:view",
                "cred",
                "view",
                "mba:cred:revoke_approval_start",
                "revoke_approval_start",
                "mba:cred:revoke approval_start",
            )

            class RevokeApprovalAcceptView : AnalyticsEvent(
                "mba:view",
                "cred",
                "view",
                "mba:cred:revoke_approval_accept",
                "revoke_approval_accept",
                "mba:cred:revoke approval_accept",
            )

            /**
             * The static action writes "popup" without the hyphen, while the dynamic action and
             * label keep "pop-up".
             */
            class ViewCcPopupView : AnalyticsEvent(
                "mba:view",
                "cred",
                "view",
                "mba:cred:view_cc_pop-up",
                "view_cc_popup",
                "mba:cred:view_cc_pop-up",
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
                "mba:action",
                "cred",
                "action",
                "mba:cred:close_cc_pop-up",
                "close_cc_popup",
                "mba,cred,close_cc_pop-up",
            )

            class AddCcPopupAction : AnalyticsEvent(
                "mba:action",
                "cred",
                "action",
                "mba:cred:add_cc_pop-up",
                "add_cc_popup",
                "mba,cred,add_cc_pop-up",
            )

            class AddCcSuccessAction : AnalyticsEvent(
                "mba:action",
                "cred",
                "action",
                "mba:cred:revoke_approval_success",
                "add_cc_success",
                "mba,credit card,add cc_success",
            )

            class RevokeApprovalSuccessAction : AnalyticsEvent(
                "mba:action",
                "cred",
                "action",
                "mba:credit_card:revoke_approval_success",
                "revoke_approval_success",
                "mba,credit card,revoke approval_success",
            )
        }
    }

    /**
     * Signing events use "in_app_signing" as both the section code and the page path segment.
     */
    object SigningEvents {
        /**
         * Action events carry the dynamic action of the screen they are raised on, which is the
         * same string the matching view event uses. For example, CancelSigningYesAction,
         * CancelSigningNoAction and SuccessfulSigningAction all send "mba:sign:signing_screen",
         * like SigningScreenView. Among these, only eventStaticAction tells the events apart.
         */
        /**
         * The first four actions all share the sign item overview page path. Only the fifth value
         * tells them apart.
         */
        object SigningActionEvents {
            class EdentifierResponseNextAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:regi:step3_use_edentifier",
                "edentifier_response_next",
                "mba,sign,edentifier_response_next",
            )

            class MobileConfirmationSummaryNextAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:mobileconfirmation_summary",
                "mobileconfirmation_summary_next",
                "mba,sign,mobileconfirmation_summary_next",
            )

            class MobileConfirmationSigningSuccessAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:mobileconfirmation_signing",
                "mobileconfirmation_signing_success",
                "mba,sign,mobileconfirmation_signing_success",
            )

            /**
             * This event and MobileConfirmationSigningSuccessAction share the dynamic action
             * "mba:sign:mobileconfirmation_signing". Only the static action ends in "_cancel"
             * rather than "_success".
             */
            class MobileConfirmationSigningCancelAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:mobileconfirmation_signing",
                "mobileconfirmation_signing_cancel",
                "mba,sign,mobileconfirmation_signing_cancel",
            )

            /**
             * The yes and no answers share the dynamic action
             * "mba:sign:mobileconfirmation_summary" with MobileConfirmationSummaryNextAction and
             * MobileConfirmationSummaryView. Only the static action's suffix "_no" or "_yes"
             * records the answer.
             */
            class MobileConfirmationSummaryCancelNoAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:mobileconfirmation_summary",
                "mobileconfirmation_summary_cancel_no",
                "mba,sign,mobileconfirmation_summary_cancel_no",
            )

            class MobileConfirmationSummaryCancelYesAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:mobileconfirmation_summary",
                "mobileconfirmation_summary_cancel_yes",
                "mba,sign,mobileconfirmation_summary_cancel_yes",
            )

            class CancelSigningYesAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:signing_screen",
                "cancel_signing_yes",
                "mba,sign,cancel_signing_yes",
            )

            class CancelSigningNoAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:signing_screen",
                "cancel_signing_no",
                "mba,sign,cancel_signing_no",
            )

            class SuccessfulSigningAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:signing_screen",
                "successful_signing",
                "mba:sign:successful_signing",
            )
            class WrongIdentificationCodeAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:wrong_identification_code",
                "wrong_identification_code",
                "",
            )

            /**
             * This event shares the dynamic action "mba:sign:mobileconfirmation_signing_success"
             * with MobileConfirmationSigningSuccessView, and the static action adds "_close" to
             * tell the two apart.
             */
            class MobileConfirmationSigningSuccessCloseAction : AnalyticsEvent(
                "mba:action",
                "sign",
                "action",
                "mba:sign:mobileconfirmation_signing_success",
                "mobileconfirmation_signing_success_close",
                "mba,sign,mobileconfirmation_signing_success_close",
            )
            class ExpandCosignersAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:sign_item_overview",
                "expand_cosigners",
                ""
            )

            class CollapseCosignersAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:sign_item_overview",
                "collapse_cosigners",
                ""
            )

            class DownloadDocumentAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:sign_item_overview",
                "download_document",
                ""
            )

            class SendOrderAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:sign_item_overview",
                "send_order",
                ""
            )

            /**
             * The only event in this file whose fourth value is empty. Every other event passes a
             * "mba:<section>:<screen>" path there, while this one names no screen.
             */
            class CancelSigningAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "",
                "cancel_signing",
                ""
            )

            class CloseConfirmationScreenAction : AnalyticsEvent(
                "mba:action",
                "in_app_signing",
                "action",
                "mba:in_app_signing:confirmation_screen",
                "close_confirmation_screen",
                ""
            )
        }

        /**
         * Each view event's label repeats its dynamic action word for word, for example
         * "mba:sign:signing_screen".
         */
        object SigningViewEvents {
            class MobileConfirmationSummaryView : AnalyticsEvent(
                "mba:view",
                "sign",
                "view",
                "mba:sign:mobileconfirmation_summary",
                "mobileconfirmation_summary",
                "mba:sign:mobileconfirmation_summary",
            )

            class MobileConfirmationSigningSuccessView : AnalyticsEvent(
                "mba:view",
                "sign",
                "view",
                "mba:sign:mobileconfirmation_signing_success",
                "mobileconfirmation_signing_success",
                "mba:sign:mobileconfirmation_signing_success",
            )

            class SigningScreenView : AnalyticsEvent(
                "mba:view",
                "sign",
                "view",
                "mba:sign:signing_screen",
                "signing_screen",
                "mba:sign:signing_screen",
            )
            class SignItemOverviewView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:sign_item_overview",
                "sign_item_overview",
                ""
            )

            class ErrorSignItemNotAvailableView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:error_screen_sign_item_not_available",
                "error_screen_sign_item_not_available",
                ""
            )

            class ErrorSignItemNotSupportedView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:error_screen_sign_item_not_supported",
                "error_screen_sign_item_not_supported",
                ""
            )

            class ConfirmationScreenView : AnalyticsEvent(
                "mba:view",
                "in_app_signing",
                "view",
                "mba:in_app_signing:confirmation_screen",
                "confirmation_screen",
                ""
            )
        }

        object ConfirmationEvents {
            class ConfirmationEvent : AnalyticsEvent("mba:action", "sign", "action", "mba:sign:confirmation", "confirmation", "mba,sign,confirmation")
        }

        object ConfirmationFailureEvents {
            class ConfirmationFailureEvent : AnalyticsEvent("mba:action", "sign", "action", "mba:sign:confirmation", "confirmation_failure", "mba,sign,confirmation_failure")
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
                "mba:view",
                "MBbanner",
                "view",
                "mba:comm:drbanner_transactions",
                "drbanner_transactions",
                "",
            )
            class DrBannerSelfserviceView : AnalyticsEvent(
                "mba:view",
                "MBbanner",
                "view",
                "mba:comm:drbanner_selfservice",
                "drbanner_selfservice",
                "",
            )
            class DrBannerAccountOverviewView : AnalyticsEvent(
                "mba:view",
                "MBbanner",
                "view",
                "mba:comm:drbanner_account_overview",
                "drbanner_account_overview",
                "",
            )
        }

        object BannerClickEvents {
            class DrBannerTransactionsClickAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "click",
                "mba:comm:drbanner_transactions",
                "drbanner_transactions",
                "",
            )
            class DrBannerSelfserviceClickAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "click",
                "mba:comm:drbanner_selfservice",
                "drbanner_selfservice",
                "",
            )
            class DrBannerAccountOverviewClickAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "click",
                "mba:comm:drbanner_account_overview",
                "drbanner_account_overview",
                "",
            )
        }

        /**
         * The dismiss static action inserts "dismiss_" after "drbanner_", giving
         * "drbanner_dismiss_<placement>". Without it, a dismiss would send the same static action
         * as the view and click events.
         */
        object BannerDismissEvents {
            class DrBannerTransactionsDismissAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "dismiss",
                "mba:comm:drbanner_transactions",
                "drbanner_dismiss_transactions",
                "",
            )
            class DrBannerSelfserviceDismissAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "dismiss",
                "mba:comm:drbanner_selfservice",
                "drbanner_dismiss_selfservice",
                "",
            )
            class DrBannerAccountOverviewDismissAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "dismiss",
                "mba:comm:drbanner_account_overview",
                "drbanner_dismiss_account_overview",
                "",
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
                "mba:action",
                "MBbanner",
                "error",
                "mba:comm:drbanner_transactions",
                "drbanner_request_fail_transactions",
                "",
            )
            class DrBannerSelfserviceErrorAction : AnalyticsEvent(
                "mba:response",
                "MBbanner",
                "error",
                "mba:comm:drbanner_selfservice",
                "drbanner_request_fail_selfservice",
                "",
            )
            class DrBannerAccountOverviewErrorAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "error",
                "mba:comm:drbanner_account_overview",
                "drbanner_request_fail_account_overview",
                "",
            )

            class MalformattedUrlAccountOverviewAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "error",
                "mba:comm:drbanner_account_overview",
                "malformatted_url_account_overview",
                "",
            )

            class MalformattedUrlSelfserviceAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "error",
                "mba:comm:drbanner_selfservice",
                "malformatted_url_selfservice",
                "",
            )

            class MalformattedUrlTransactionsAction : AnalyticsEvent(
                "mba:action",
                "MBbanner",
                "error",
                "mba:comm:drbanner_transactions",
                "malformatted_url_transactions",
                "",
            )
        }
    }

    object IdvEvents {
        object IdvViewEvents {
            class IntroductionView : AnalyticsEvent(
                "mba:view",
                "idv",
                "view",
                "mba:idv:introduction",
                "introduction",
                "",
            )

            /**
             * Each carousel page has its own class, and the page number appears only inside the
             * strings ("..._page1"). Recording another page therefore takes another class.
             */
            class IntroductionCarousselPage1View : AnalyticsEvent(
                "mba:view",
                "idv",
                "view",
                "mba:idv:introduction_caroussel_page1",
                "introduction_caroussel_page1",
                "",
            )

            class IntroductionCarousselPage2View : AnalyticsEvent(
                "mba:view",
                "idv",
                "view",
                "mba:idv:introduction_caroussel_page2",
                "introduction_caroussel_page2",
                "",
            )

            class IntroductionCarousselPage3View : AnalyticsEvent(
                "mba:view",
                "idv",
                "view",
                "mba:idv:introduction_caroussel_page3",
                "introduction_caroussel_page3",
                "",
            )

            class IntroductionCarousselPermissionView : AnalyticsEvent(
                "mba:view",
                "idv",
                "view",
                "mba:idv:introduction_caroussel_permission",
                "introduction_caroussel_permission",
                "",
            )

            class FeedbackView2 : AnalyticsEvent(
                "mba:view",
                "idv",
                "view",
                "mba:idv:feedback",
                "feedback",
                "",
            )
        }

        object IdvActionEvents {
            /**
             * Both intro actions send "mba:idv:introduction" rather than a carousel page's dynamic
             * action. The static action ("introduction_caroussel_continue_button" or
             * "privacy_statement_continue") is what names the button.
             */
            class IntroductionCarousselContinueAction : AnalyticsEvent(
                "mba:action",
                "idv",
                "action",
                "mba:idv:introduction",
                "introduction_caroussel_continue_button",
                "",
            )

            class PrivacyStatementContinueAction : AnalyticsEvent(
                "mba:action",
                "idv",
                "action",
                "mba:idv:introduction",
                "privacy_statement_continue",
                "",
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
                "mba:view",
                "psd2_give_consent",
                "error",
                "mba:psd2_give_consent:consent_details_error_unauthorized_access",
                "consent_details_error_unauthorized_access",
                "",
            )
            class ConsentDetailsFraudErrorView : AnalyticsEvent(
                "mba:view",
                "psd2_give_consent",
                "error",
                "mba:psd2_give_consent:consent_details_error_fraud",
                "consent_details_error_fraud",
                "",
            )
            class ConsentDetailsGenericErrorView : AnalyticsEvent(
                "mba:view",
                "psd2_give_consent",
                "error",
                "mba:psd2_give_consent:consent_details_error_generic",
                "consent_details_error_generic",
                "",
            )
        }
    }

    object AisEvents {
        object AisViewEvents {
            class ConsentDetailsView : AnalyticsEvent(
                "mba:view",
                "ais",
                "view",
                "mba:ais:consent_details",
                "consent_details",
                "mba:ais:consent_details",
            )
            class AccountSwitcherErrorView : AnalyticsEvent(
                "mba:view",
                "ais",
                "view",
                "mba:ais:account_switcher_error",
                "account_switcher_error",
                "mba:ais:account_switcher_error",
            )
            class ConsentSuccessView : AnalyticsEvent(
                "mba:view",
                "ais",
                "view",
                "mba:ais:consent_success",
                "consent_success",
                "mba:ais:consent_success",
            )
            class AccountSwitcherView : AnalyticsEvent(
                "mba:view",
                "ais",
                "view",
                "mba:ais:account_switcher",
                "account_switcher",
                "mba:ais:account_switcher",
            )
        }

        object AisErrorEvents {
            /**
             * This event follows the same form as the PSD2 error events: category "mba:view",
             * action "error", and a static action of "consent_details_error_" plus the kind, here
             * "nopermissibleaccounts".
             */
            class ConsentDetailsNoPermissibleAccountsErrorView : AnalyticsEvent(
                "mba:view",
                "ais",
                "error",
                "mba:ais:consent_details_error_nopermissibleaccounts",
                "consent_details_error_nopermissibleaccounts",
                "",
            )
        }

        object AisActionEvents {
            class ConsentSuccessCompleteAction : AnalyticsEvent(
                "mba:action",
                "ais",
                "action",
                "mba:ais:consent_success",
                "consent_success_complete",
                "mba:ais:consent_success_complete",
            )
            /**
             * Opening the switcher sends the consent details dynamic action,
             * "mba:ais:consent_details". The select and dismiss events that follow send
             * "mba:ais:account_switcher", the same string as AccountSwitcherView.
             */
            class AccountSwitcherOpenAction : AnalyticsEvent(
                "mba:action",
                "ais",
                "action",
                "mba:ais:consent_details",
                "account_switcher_open",
                "mba,ais,account_switcher_open",
            )
            /**
             * Choosing the same account and choosing another account are separate classes that
             * share one dynamic action. Only the static action's suffix, "sameaccount" or
             * "otheraccount", records which choice was made.
             */
            class AccountSwitcherSelectSameAccountAction : AnalyticsEvent(
                "mba:action",
                "ais",
                "action",
                "mba:ais:account_switcher",
                "account_switcher_select_sameaccount",
                "mba,ais,account_switcher_select_sameaccount",
            )
            class AccountSwitcherSelectOtherAccountAction : AnalyticsEvent(
                "mba:action",
                "ais",
                "action",
                "mba:ais:account_switcher",
                "account_switcher_select_otheraccount",
                "mba,ais,account_switcher_select_otheraccount",
            )
            class AccountSwitcherDismissAction : AnalyticsEvent(
                "mba:action",
                "ais",
                "action",
                "mba:ais:account_switcher",
                "account_switcher_dismiss",
                "mba,ais,account_switcher_dismiss",
            )
            /**
             * Info, send and dismiss on the consent details screen all send
             * "mba:ais:consent_details", the same string as ConsentDetailsView. Only the static
             * action's suffix ("_info", "_send" or "_dismiss") separates them.
             */
            class ConsentDetailsInfoAction : AnalyticsEvent(
                "mba:action",
                "ais",
                "action",
                "mba:ais:consent_details",
                "consent_details_info",
                "mba,ais,consent_details_info",
            )
            class ConsentDetailsSendAction : AnalyticsEvent(
                "mba:action",
                "ais",
                "action",
                "mba:ais:consent_details",
                "consent_details_send",
                "mba,ais,consent_details_send",
            )
            class ConsentDetailsDismissAction : AnalyticsEvent(
                "mba:action",
                "ais",
                "action",
                "mba:ais:consent_details",
                "consent_details_dismiss",
                "mba,ais,consent_details_dismiss",
            )
        }
    }

    /**
     * All events in this group share action "prod". They differ only in screenName, eventAction
     * and category.
     */
    /**
     * Product events are split into actions ("mba:action" / "action") and views ("mba:view" /
     * "view"). All of them carry categoryId "prod".
     */
    object ProductEvents {
        /**
         * Every event here pairs eventType "mba:action" with label "action". An added event in
         * this object should keep that pair and set only screenName, eventAction and category.
         */
        object ProdActionEvents {
            /**
             * The dynamic action names the "selfservice" screen under "prod", and the static
             * action records which entry point on that screen was used.
             */
            class SelfserviceCreditcardEntrypointAction : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:selfservice",
                "selfservice_creditcard_entrypoint",
                "mba,prod,selfservice_creditcard_entrypoint",
            )

            /**
             * Each event is a class with no constructor parameters, so every instance of one type
             * carries the same six strings. Here the category is "mba", the action and the
             * eventAction joined by commas: "mba" + "prod" + "add_self_investments_to_overview".
             */
            class AddSelfInvestmentsEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:acco:accounts_overview",
                "add_self_investments_to_overview",
                "mba,prod,add_self_investments_to_overview"
            )

            /**
             * The category ends in "googlepay_privacy", not the full eventAction
             * "googlepay_card_privacy". Anything matching on category has to use this string as
             * written.
             */
            class GooglePayCardPrivacyEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_card_privacy",
                "mba,prod,googlepay_privacy"
            )

            class GooglePayNfcErrorInfoEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_error_nfc",
                "googlepay_error_nfc_info",
                "mba:prod:googlepay_error_nfc_info"
            )

            class GooglePayEditPersonalDetailsEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_card_edit_personaldetails",
                "mba:prod:googlepay_card_edit_personaldetails"
            )

            class GooglePayNoEligibleCardsInfoEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_no_eligiblecards",
                "googlepay_no_eligiblecards_card_info",
                "mba:prod:googlepay_no_eligiblecards_info"
            )

            class GooglePayEnrolmentErrorContinueEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_enrolment_error",
                "googlepay_enrolment_error_continue",
                "mba:prod:googlepay_enrolment_error_continue"
            )

            /**
             * This error has a twin below that differs only in screenName (card_details here,
             * card_overview there) and a "_list" suffix. The suffix keeps the two distinguishable
             * even when the screen is ignored.
             */
            class GooglePaySetDefaultWalletErrorEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_set_defaultwallet_error",
                "mba:prod:googlepay_set_defaultwallet_error"
            )

            /**
             * This is the card-overview twin of the event above, with "_list" added to eventAction
             * and category.
             */
            class GooglePaySetDefaultWalletErrorListEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_overview",
                "googlepay_set_defaultwallet_error_list",
                "mba:prod:googlepay_set_defaultwallet_error_list"
            )

            /**
             * Set-default-card has a start, success, cancel and error event. All four share screen
             * "mba:prod:googlepay_card_details" and differ only in the eventAction suffix.
             */
            class GooglePaySetDefaultCardErrorEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_set_defaultcard_error",
                "mba:prod:googlepay_set_defaultcard_error"
            )

            /**
             * Remove-card has a start, success, cancel and error event. All four share screen
             * "mba:prod:googlepay_card_details" and are told apart by the eventAction suffix
             * alone.
             */
            class GooglePayRemoveCardErrorEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_remove_card_error",
                "mba:prod:googlepay_remove_card_error"
            )

            /**
             * Set-default-wallet exists in a details and an overview variant for the start,
             * success and error steps. In each pair the "_list" variant is the one on
             * "mba:prod:googlepay_card_overview".
             */
            class GooglePaySetDefaultWalletEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_set_defaultwallet",
                "mba:prod:googlepay_set_defaultwallet"
            )

            class GooglePaySetDefaultWalletListEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_overview",
                "googlepay_set_defaultwallet_list",
                "mba:prod:googlepay_set_defaultwallet_list"
            )

            class GooglePaySetDefaultWalletSuccessEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_set_defaultwallet_success",
                "mba:prod:googlepay_set_defaultwallet_success"
            )

            class GooglePaySetDefaultWalletSuccessListEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_overview",
                "googlepay_set_defaultwallet_success_list",
                "mba:prod:googlepay_set_defaultwallet_success_list"
            )

            class GooglePaySetDefaultCardEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_set_defaultcard",
                "mba:prod:googlepay_set_defaultcard"
            )

            class GooglePayCardEnrolledContinueEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_enrolled",
                "googlepay_card_enrolled_continue",
                "mba:prod:googlepay_card_enrolled_continue"
            )

            class GooglePayEnrolledSetDefaultWalletEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "googlepay_card_enrolled_notdefault",
                "googlepay_enrolled_set_defaultwallet",
                "mba,prod,googlepay_enrolled_set_defaultwallet"
            )

            class GooglePayEnrolledNotDefaultSkipEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_enrolled_notdefault",
                "googlepay_enrolled_notdefault_skip",
                "mba,prod,googlepay_enrolled_notdefault_skip"
            )

            class GooglePayRemoveCardEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_remove_card",
                "mba:prod:googlepay_remove_card"
            )

            class GooglePayRemoveCardSuccessEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_remove_card_success",
                "mba:prod:googlepay_remove_card_success"
            )

            class GooglePayRemoveCardCancelEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_remove_card_cancel",
                "mba:prod:googlepay_remove_card_cancel"
            )

            class GooglePaySetDefaultCardSuccessEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_set_defaultcard_success",
                "mba:prod:googlepay_set_defaultcard_success"
            )

            class GooglePaySetDefaultCardCancelEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_set_defaultcard_cancel",
                "mba:prod:googlepay_set_defaultcard_cancel"
            )

            /**
             * The eventAction "googlepay_card_enroll" and the category "mba:prod:googlepay_enroll"
             * differ in their last segment. Reports keyed on either one must use the exact string.
             */
            class GooglePayCardEnrollEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_card_enroll",
                "mba:prod:googlepay_enroll"
            )

            /**
             * As with the enroll event, the category tail "googlepay_info" differs from the
             * eventAction "googlepay_card_info".
             */
            class GooglePayCardInfoEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:googlepay_card_details",
                "googlepay_card_info",
                "mba:prod:googlepay_info"
            )

            class SelfServiceGooglePayEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:selfservice",
                "selfservice_googlepay",
                "mba:prod:selfservice_googlepay"
            )

            /**
             * Grip enrolment is tracked as three steps: consent accepted, signing succeeded, then
             * the confirmation hand-off. Each step has its own screenName, and the eventAction
             * starts with that screen's last segment.
             */
            class GripEnrolmentConsentAcceptEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:grip_enrolment_consent",
                "grip_enrolment_consent_accept",
                "mba,prod,grip_enrolment_consent_accept"
            )

            class GripEnrolmentSignSuccessEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:grip_enrolment_sign",
                "grip_enrolment_sign_success",
                "mba,prod,grip_enrolment_sign_success"
            )

            class GripEnrolmentConfirmationEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:grip_enrolment_confirmation",
                "grip_enrolment_confirmation_to_grip",
                "mba,prod,grip_enrolment_confirmation_to_grip"
            )

            /**
             * The category's middle segment is "svng", not the action "prod". A lookup that
             * rebuilds the category from action and eventAction would not produce this value.
             */
            class SavingsAccountInterestInfoEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:savings_account_detail",
                "savings_account_detail_interestinfo",
                "mba,svng,savings_account_detail_interestinfo"
            )

            /**
             * The mortgage actions exist twice, once here on "mba:prod:mortgage_directactions" and
             * once further down on "mba:prod:mortgage_dashboard". The eventAction prefix
             * ("mortgage_directactions_" versus "mortgage_dashboard_") matches the screen, so the
             * same action stays distinguishable by eventAction alone.
             */
            class MortgageDirectMortgageCheckEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_mortgagecheck",
                "mba,prod,mortgage_directactions_action_mortgagecheck"
            )

            class MortgageDirectChangeInterestRateEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_changeinterestrate",
                "mba,prod,mortgage_directactions_action_changeinterestrate"
            )

            class MortgageDirectExtraRedemptionEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_extraredemption",
                "mba,prod,mortgage_directactions_action_extraredemption"
            )

            class MortgageDirectChooseNewInterestEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_choosenewinterest",
                "mba,prod,mortgage_directactions_action_choosenewinterest"
            )

            class MortgageDirectChangeTypeEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_changemortgagetype",
                "mba,prod,mortgage_directactions_action_changemortgagetype"
            )

            class MortgageDirectClaimCreditEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_claimcredit",
                "mba,prod,mortgage_directactions_action_claimcredit"
            )

            class MortgageDirectClaimBuildingFundEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_claimbuildingfund",
                "mba,prod,mortgage_directactions_action_claimbuildingfund"
            )

            /**
             * The class name says "ConsiderationPeriod", while eventAction and category use
             * "considerationinterestperiod". Search by the string, not the class name.
             */
            class MortgageDirectConsiderationPeriodEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_considerationinterestperiod",
                "mba,prod,mortgage_directactions_action_considerationinterestperiod"
            )

            /**
             * Recurring redemption, my messages and chat appear only in this direct-actions set.
             * The dashboard set below has no event for them.
             */
            class MortgageDirectRecurringRedemptionEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_recurringredemption",
                "mba,prod,mortgage_directactions_action_recurringredemption"
            )

            class MortgageDirectMyMessagesEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_mymessages",
                "mba,prod,mortgage_directactions_action_mymessages"
            )

            class MortgageDirectChatEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions_action_chat",
                "mba,prod,mortgage_directactions_action_chat"
            )

            class DigitalShopEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:selfservice_products_overview",
                "digital_shop",
                "mba,prod,digital_shop"
            )

            class OpenCreditCardOnlineEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:credit_card_details_overview",
                "open_credit_card_online",
                "mba,prod,open_credit_card_online"
            )

            /**
             * Close and report-damage share one screen and differ only in eventAction and
             * category.
             */
            class LiabilityInsuranceCloseEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:selfservice_liability_insurance_details",
                "selfservice_liability_insurance_close",
                "mba,prod,selfservice_liability_insurance_close"
            )

            class LiabilityInsuranceReportDamageEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:selfservice_liability_insurance_details",
                "selfservice_liability_insurance_report_damage",
                "mba,prod,selfservice_liability_insurance_report_damage"
            )

            /**
             * This is the dashboard counterpart of MortgageDirectMortgageCheckEvent. The suffix
             * after "_action_" is the same, and only the screen and prefix differ.
             */
            class MortgageDashboardMortgageCheckEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_mortgagecheck",
                "mba,prod,mortgage_dashboard_action_mortgagecheck"
            )

            class MortgageDashboardChangeInterestRateEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_changeinterestrate",
                "mba,prod,mortgage_dashboard_action_changeinterestrate"
            )

            class MortgageDashboardExtraRedemptionEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_extraredemption",
                "mba,prod,mortgage_dashboard_action_extraredemption"
            )

            class MortgageDashboardChooseNewInterestEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_choosenewinterest",
                "mba,prod,mortgage_dashboard_action_choosenewinterest"
            )

            class MortgageDashboardChangeTypeEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_changemortgagetype",
                "mba,prod,mortgage_dashboard_action_changemortgagetype"
            )

            class MortgageDashboardClaimCreditEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_claimcredit",
                "mba,prod,mortgage_dashboard_action_claimcredit"
            )

            class MortgageDashboardClaimBuildingFundEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_claimbuildingfund",
                "mba,prod,mortgage_dashboard_action_claimbuildingfund"
            )

            class MortgageDashboardConsiderationPeriodEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_considerationinterestperiod",
                "mba,prod,mortgage_dashboard_action_considerationinterestperiod"
            )
            /**
             * Most product actions build trackableValue as "mba,prod," plus trackableName. For
             * example, "mortgage_dashboard_action_recurringredemption" gives
             * "mba,prod,mortgage_dashboard_action_recurringredemption".
             */
            class MortgageRecurringRedemptionEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_recurringredemption",
                "mba,prod,mortgage_dashboard_action_recurringredemption",
            )

            /**
             * The dashboard actions all share pageId "mba:prod:mortgage_dashboard", so
             * trackableName alone tells them apart.
             */
            class MortgageMyMessagesEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_action_mymessages",
                "mba,prod,mortgage_dashboard_action_mymessages",
            )

            class MortgageSustainabilityFeedEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_feed_sustainability",
                "mba,prod,mortgage_dashboard_feed_sustainability",
            )

            class MortgageSustainabilityAlternativeEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard_feed_sustainabilityAlternative",
                "mba,prod,mortgage_dashboard_feed_sustainabilityAlternative",
            )

            /**
             * Component actions share pageId "mba:prod:mortgage_component" with the
             * MortgageComponentEvent view, so an action and the view of its screen line up by
             * pageId.
             */
            class MortgageChangeInterestRateEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_component",
                "mortgage_component_action_changeinterestrate",
                "mba,prod,mortgage_component_action_changeinterestrate",
            )

            class MortgageExtraRedemptionEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_component",
                "mortgage_component_action_extraredemption",
                "mba,prod,mortgage_component_action_extraredemption",
            )

            class MortgageChooseNewInterestEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_component",
                "mortgage_component_action_choosenewinterest",
                "mba,prod,mortgage_component_action_choosenewinterest",
            )

            class MortgageChangeTypeEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_component",
                "mortgage_component_action_changemortgagetype",
                "mba,prod,mortgage_component_action_changemortgagetype",
            )

            class MortgageClaimCreditEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_component",
                "mortgage_component_action_claimcredit",
                "mba,prod,mortgage_component_action_claimcredit",
            )

            class MortgageInterestPeriodEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_component",
                "mortgage_component_action_considerationinterestperiod",
                "mba,prod,mortgage_component_action_considerationinterestperiod",
            )

            /**
             * This is not the dashboard MortgageRecurringRedemptionEvent. The action suffix is the
             * same, but the pageId and the "mortgage_component_action_" prefix differ, so the two
             * are counted separately.
             */
            class MortgageRecurringRedemptionComponentEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:mortgage_component",
                "mortgage_component_action_recurringredemption",
                "mba,prod,mortgage_component_action_recurringredemption",
            )

            class BuildingFundClaimEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba,prod,mortgage_buildingfund_overview",
                "mortgage_buildingfund_overview_action_claimbuildingfund",
                "mba,prod,mortgage_buildingfund_overview_action_claimbuildingfund",
            )

            /**
             * pageId and trackableName name the same screen: the pageId is "mba:prod:" plus the
             * trackableName.
             */
            class TravelClaimDamageEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:ins_travel_claim_damage",
                "ins_travel_claim_damage",
                "mba,prod,ins_travel_claim_damage",
            )

            /**
             * pageId is the page logged by DigitalShopMainPageEvent, which ties this click to that
             * view.
             */
            class DigitalShopPaymentsCategoryEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:digital_shop_main_page_default",
                "digital_shop_open_payments_category_default",
                "mba,prod,digital_shop_open_payments_category_default",
            )

            /**
             * The view and change actions share pageId with the LiabilityInsuranceDetailsEvent
             * view and differ only by their "_view" / "_change" suffix.
             */
            class LiabilityInsuranceViewEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:selfservice_liability_insurance_details",
                "selfservice_liability_insurance_view",
                "mba,prod,selfservice_liability_insurance_view",
            )

            class LiabilityInsuranceChangeEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:selfservice_liability_insurance_details",
                "selfservice_liability_insurance_change",
                "mba,prod,selfservice_liability_insurance_change",
            )

            /**
             * Like TravelClaimDamageEvent, pageId is "mba:prod:" plus trackableName, and
             * trackableValue is "mba,prod," plus trackableName.
             */
            class ChangeAddressEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:change_address_native",
                "change_address_native",
                "mba,prod,change_address_native",
            )

            class ManageDebitCardsEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:prod:manage_debit_cards",
                "manage_debit_cards",
                "mba,prod_mange_debit_cards",
            )

            /**
             * The six add and cancel events are logged under the accounts overview pageId
             * "mba:acco:accounts_overview", even though their categoryId is "prod". Each
             * trackableName is "add_" or "cancel_", then the product, then "_to_overview".
             */
            class AddMortgageToOverviewEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:acco:accounts_overview",
                "add_mortgage_to_overview",
                "mba,prod,add_mortgage_to_overview",
            )

            class AddGuidedInvestmentsEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:acco:accounts_overview",
                "add_guided_investments_to_overview",
                "mba,prod,add_guided_investments_to_overview",
            )

            /**
             * This is the cancel counterpart of AddMortgageToOverviewEvent. The same holds for the
             * two investment pairs below, so adding a product here means adding both an add and a
             * cancel class.
             */
            class CancelMortgageEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:acco:accounts_overview",
                "cancel_mortgage_to_overview",
                "mba,prod,cancel_mortgage_to_overview",
            )

            class CancelSelfInvestmentsEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:acco:accounts_overview",
                "cancel_self_investments_to_overview",
                "mba,prod,cancel_self_investments_to_overview",
            )

            class CancelGuidedInvestmentsEvent : AnalyticsEvent(
                "mba:action",
                "prod",
                "action",
                "mba:acco:accounts_overview",
                "cancel_guided_investments_to_overview",
                "mba,prod,cancel_guided_investments_to_overview",
            )
        }

        /**
         * Most product views set trackableValue equal to pageId, with trackableName being pageId
         * minus its "mba:prod:" prefix. For example, pageId "mba:prod:mortgage_overview" gives
         * trackableName "mortgage_overview".
         */
        object ProductViewEvents {
            class GooglePayErrorNfcEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_error_nfc",
                "googlepay_error_nfc",
                "mba:prod:googlepay_error_nfc",
            )

            class GooglePayNoEligibleCardsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_no_eligiblecards",
                "googlepay_no_eligiblecards",
                "mba:prod:googlepay_no_eligiblecards",
            )

            class GooglePayCardOverviewErrorEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_card_overview_error",
                "googlepay_card_overview_error",
                "mba:prod:googlepay_card_overview_error",
            )

            class GooglePayCardOverviewHighloadEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_card_overview_highload",
                "googlepay_card_overview_highload",
                "mba:prod:googlepay_card_overview_highload",
            )

            class GooglePayEnrolmentErrorEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_enrolment_error",
                "googlepay_enrolment_error",
                "mba:prod:googlepay_enrolment_error",
            )

            class GooglePayInfoErrorEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_card_details",
                "googlepay_info_error",
                "mba:prod:googlepay_info_error",
            )

            class GooglePayCardEnrolledEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_card_enrolled",
                "googlepay_card_enrolled",
                "mba:prod:googlepay_card_enrolled",
            )

            /**
             * This is a separate class from GooglePayCardEnrolledEvent rather than a flag on it,
             * so the two outcomes arrive as distinct names.
             */
            class GooglePayCardEnrolledNotDefaultEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_card_enrolled_notdefault",
                "googlepay_card_enrolled_notdefault",
                "mba:prod:googlepay_card_enrolled_notdefault",
            )

            class GooglePayCardOverviewEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_card_overview",
                "googlepay_card_overview",
                "mba:prod:googlepay_card_overview",
            )

            class GooglePayCardDetailsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:googlepay_card_details",
                "googlepay_card_details",
                "mba:prod:googlepay_card_details",
            )

            /**
             * The three grip enrolment views share the "grip_enrolment_" prefix and differ only in
             * the step name: consent, sign, confirmation.
             */
            class GripEnrolmentConsentEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:grip_enrolment_consent",
                "grip_enrolment_consent",
                "mba:prod:grip_enrolment_consent",
            )

            class GripEnrolmentSignEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:grip_enrolment_sign",
                "grip_enrolment_sign",
                "mba:prod:grip_enrolment_sign",
            )

            class GripEnrolmentConfirmationEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:grip_enrolment_confirmation",
                "grip_enrolment_confirmation",
                "mba:prod:grip_enrolment_confirmation",
            )

            class SavingsAccountDetailEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:savings_account_detail",
                "savings_account_detail",
                "mba:prod:savings_account_detail",
            )

            class CreditCardDetailsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:credit_card_details_overview",
                "credit_card_details_overview",
                "mba:prod:credit_card_details_overview",
            )

            class TravelAnnDetailsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:ins_travel_ann_details_overview",
                "ins_travel_ann_details_overview",
                "mba:prod:ins_travel_ann_details_overview",
            )

            class DigitalShopMainPageEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:digital_shop_main_page_default",
                "digital_shop_main_page_default",
                "mba:prod:digital_shop_main_page_default",
            )

            class MortgageDirectActionsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_directactions",
                "mortgage_directactions",
                "mba:prod:mortgage_directactions",
            )

            /**
             * Error screens get their own view classes instead of a parameter on the normal view.
             * The same holds for MortgageOverviewErrorEvent.
             */
            class MortgageDashboardErrorEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_dashboard_error",
                "mortgage_dashboard_error",
                "mba:prod:mortgage_dashboard_error",
            )

            class MortgageDashboardEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_dashboard",
                "mortgage_dashboard",
                "mba:prod:mortgage_dashboard",
            )

            class MortgageDashboardProposalEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_dashboard_proposal",
                "mortgage_dashboard_proposal",
                "mba:prod:mortgage_dashboard_proposal",
            )

            /**
             * The building fund transactions, declarations and overview views each have their own
             * pageId, unlike the two button events further down, which share one.
             */
            class MortgageBuildingFundTransactionsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_buildingfund_transactions",
                "mortgage_buildingfund_transactions",
                "mba:prod:mortgage_buildingfund_transactions",
            )

            class MortgageBuildingFundDeclarationsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_buildingfund_declarations",
                "mortgage_buildingfund_declarations",
                "mba:prod:mortgage_buildingfund_declarations",
            )

            class MortgageBuildingFundOverviewEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_buildingfund_overview",
                "mortgage_buildingfund_overview",
                "mba:prod:mortgage_buildingfund_overview",
            )

            class MortgageOverviewErrorEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_overview_error",
                "mortgage_overview_error",
                "mba:prod:mortgage_overview_error",
            )

            class MortgageOverviewEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_overview",
                "mortgage_overview",
                "mba:prod:mortgage_overview",
            )

            class MortgageComponentEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_component",
                "mortgage_component",
                "mba:prod:mortgage_component",
            )

            /**
             * Both button views share pageId "mba:prod:mortgage_buildingfund". Here trackableValue
             * is not the pageId but "mba:prod:" plus trackableName, for example
             * "mba:prod:mortgage_buildingfund_buttondeclarations".
             */
            class BuildingFundDeclarationsButtonEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_buildingfund",
                "mortgage_buildingfund_buttondeclarations",
                "mba:prod:mortgage_buildingfund_buttondeclarations",
            )

            /**
             * Differs from BuildingFundDeclarationsButtonEvent only in trackableName and
             * trackableValue.
             */
            class BuildingFundTransactionsButtonEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:mortgage_buildingfund",
                "mortgage_buildingfund_buttontransactions",
                "mba:prod:mortgage_buildingfund_buttontransactions",
            )

            class LiabilityInsuranceDetailsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:selfservice_liability_insurance_details",
                "selfservice_liability_insurance_details",
                "mba:prod:selfservice_liability_insurance_details",
            )

            /**
             * The long page segment is repeated whole in all three fields, so any rename has to
             * change all three together.
             */
            class DigitalShopProductsPaymentsEvent : AnalyticsEvent(
                "mba:view",
                "prod",
                "view",
                "mba:prod:digital_shop_products_page_for_payments_category_default",
                "digital_shop_products_page_for_payments_category_default",
                "mba:prod:digital_shop_products_page_for_payments_category_default",
            )
        }
    }

    /**
     * Registration events all use the section code "regi". Their page paths are "mba:regi:"
     * followed by the screen name.
     */
    object RegistrationFlowEvents {

        object RegistrationFlowViews {

            /**
             * Only the first two registration views repeat the page path as the sixth value. The
             * later ones pass an empty string there.
             */
            class ExistingIdView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:existing_id",
                "existing_id",
                "mba:regi:existing_id"
            )

            class SelectEdentifierView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:select_edentifier",
                "select_edentifier",
                "mba:regi:select_edentifier"
            )

            class EnterResponseCodeView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:enter_response_code",
                "enter_response_code",
                ""
            )

            class ChoosePin5FirstView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:choose_pin5_first",
                "choose_pin5_first",
                ""
            )

            class ChoosePin5SecondView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:choose_pin5_second",
                "choose_pin5_second",
                ""
            )

            class SetDailyLimitView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:set_daily_limit",
                "set_daily_limit",
                ""
            )

            class FinalResponseCodeView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:final_response_code",
                "final_response_code",
                ""
            )

            class YourProfileView : AnalyticsEvent(
                "mba:view",
                "regi",
                "view",
                "mba:regi:your_profile",
                "your_profile",
                ""
            )
        }

        object RegistrationFlowActions {

            /**
             * Here the sixth value is comma-separated ("mba,regi,..."). The views above use colons
             * in that position.
             */
            class NoExistingIdAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:existing_id",
                "no_existing_id",
                "mba,regi,no_existing_id"
            )

            /**
             * Shares the fifth value "existing_id" with ExistingIdView. The two differ only in the
             * "mba:action"/"action" versus "mba:view"/"view" values.
             */
            class ExistingIdAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:existing_id",
                "existing_id",
                "mba,regi,existing_id"
            )

            class SelectEdentifierNextAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:select_edentifier",
                "select_edentifier_next",
                ""
            )

            class EnterResponseCodeNextAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:enter_response_code",
                "enter_response_code_next",
                ""
            )

            class EnterResponseCodeWrongAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:enter_response_code",
                "enter_response_code_wrong",
                ""
            )

            class SetDailyLimitNextAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:set_daily_limit",
                "set_daily_limit_next",
                ""
            )

            class FinalResponseCodeSendAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:final_response_code",
                "final_response_code_send",
                ""
            )

            class FinalResponseCodeWrongAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:final_response_code",
                "final_response_code_wrong",
                ""
            )

            class YourProfileReadyAction : AnalyticsEvent(
                "mba:action",
                "regi",
                "action",
                "mba:regi:your_profile",
                "your_profile_ready",
                ""
            )
        }
    }

    /**
     * Beheer overview events use the section code "beho". Their sixth values spell the section out
     * as "beheer overview".
     */
    object BeheerOverviewEvents {
        object PaymentProfileViewEvents {
            class ManageAddressBookView : AnalyticsEvent(
                "mba:view",
                "beho",
                "view",
                "mba:beho:manage_address_book",
                "manage_address_book",
                "mba:beho:manage address book"
            )
        }

        object PaymentProfileActionEvents {
            /**
             * Temporary and permanent payment profile actions each have their own page path and
             * event name. They are told apart by those strings, not by a parameter.
             */
            class PaymentProfileTemporaryAction : AnalyticsEvent(
                "mba:action",
                "beho",
                "action",
                "mba:beho:payment_profile_temporary",
                "payment_profile_temporary",
                "mba,beheer overview,payment profile temporary"
            )

            class PaymentProfilePermanentAction : AnalyticsEvent(
                "mba:action",
                "beho",
                "action",
                "mba:beho:payment_profile_permanent",
                "payment_profile_permanent",
                "mba,beheer overview,payment profile permanent"
            )
        }
    }


    object DirectSigning {

        object Flow {
            class Confirm : AnalyticsEvent("mba:action", "sign", "action", "mba:sign:direct_signing", "confirm", "mba,sign,confirm")
            class Reject : AnalyticsEvent("mba:action", "sign", "action", "mba:sign:direct_signing", "reject", "mba,sign,reject")
        }

        object Status {
            class Started : AnalyticsEvent("mba:action", "sign", "action", "mba:sign:direct_signing", "started", "mba,sign,started")
        }
    }

    object GooglePay {

        object Action {
            class GooglePayPhoneChangedEvent : AnalyticsEvent("mba:action", "prod", "action", "mba:prod:googlepay_card_details", "google_pay_phone_changed", "mba,prod,google_pay_phone_changed")
        }
    }

    object Idin {

        object Action {
            class Consent : AnalyticsEvent("mba:action", "idin", "action", "mba:idin:flow", "consent", "mba,idin,consent")
            class Failure : AnalyticsEvent("mba:action", "idin", "action", "mba:idin:flow", "failure", "mba,idin,failure")
            class IdentificationStart : AnalyticsEvent("mba:action", "idin", "action", "mba:idin:flow", "identification_start", "mba,idin,identification_start")
            class Retry : AnalyticsEvent("mba:action", "idin", "action", "mba:idin:flow", "retry", "mba,idin,retry")
            class Return : AnalyticsEvent("mba:action", "idin", "action", "mba:idin:flow", "return", "mba,idin,return")
            class SigningType : AnalyticsEvent("mba:action", "idin", "action", "mba:idin:flow", "signing_type", "mba,idin,signing_type")
            class Success : AnalyticsEvent("mba:action", "idin", "action", "mba:idin:flow", "success", "mba,idin,success")
            class Timeout : AnalyticsEvent("mba:action", "idin", "action", "mba:idin:flow", "timeout", "mba,idin,timeout")
        }

        object Screen {
            class Abort : AnalyticsEvent("mba:view", "idin", "view", "mba:idin:abort", "abort", "mba:idin:abort")
            class OnboardingStep : AnalyticsEvent("mba:view", "idin", "view", "mba:idin:onboarding_step", "onboarding_step", "mba:idin:onboarding_step")
        }
    }

    object InAppSigningEvents {

        object Actions {
            class Back : AnalyticsEvent("mba:action", "sign", "action", "mba:sign:in_app_signing", "back", "mba,sign,back")
            class Success : AnalyticsEvent("mba:action", "sign", "action", "mba:sign:in_app_signing", "success", "mba,sign,success")
        }

        object Pages {
            class SignItem : AnalyticsEvent("mba:view", "sign", "view", "mba:sign:sign_item", "sign_item", "mba:sign:sign_item")
            class Start : AnalyticsEvent("mba:view", "sign", "view", "mba:sign:start", "start", "mba:sign:start")
        }
    }

    object PaymentAlertEvents {

        object ActionEvents {
            class PaymentAlertsOffEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "payment_alerts_off", "mba,push,payment_alerts_off")
            class PaymentAlertsOnEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "payment_alerts_on", "mba,push,payment_alerts_on")
            class PushPermissionCheckEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "push_permission_check", "mba,push,push_permission_check")
            class SettingsResetEvent : AnalyticsEvent("mba:action", "push", "action", "mba:sett:notifications", "settings_reset", "mba,push,settings_reset")
        }

        object ScreenEvents {
            class PushRefreshEvent : AnalyticsEvent("mba:view", "push", "view", "mba:sett:notifications", "push_refresh", "mba:sett:notifications")
        }
    }

    object Registration {

        object Actions {
            class AddUserAction : AnalyticsEvent("mba:action", "regi", "action", "mba:regi:registration", "add_user", "mba,regi,add_user")
            class LogonChallengeAnswerEvent : AnalyticsEvent("mba:action", "regi", "action", "mba:regi:registration", "logon_challenge_answer", "mba,regi,logon_challenge_answer")
            class LogonChallengeTapEvent : AnalyticsEvent("mba:action", "regi", "action", "mba:regi:registration", "logon_challenge_tap", "mba,regi,logon_challenge_tap")
            class RegisterAction : AnalyticsEvent("mba:action", "regi", "action", "mba:regi:registration", "register", "mba,regi,register")
            class SignChallengeAnswerEvent : AnalyticsEvent("mba:action", "regi", "action", "mba:regi:registration", "sign_challenge_answer", "mba,regi,sign_challenge_answer")
            class SignChallengeTapEvent : AnalyticsEvent("mba:action", "regi", "action", "mba:regi:registration", "sign_challenge_tap", "mba,regi,sign_challenge_tap")
        }

        object Pages {
            class CreatePasswordNextEvent : AnalyticsEvent("mba:view", "regi", "view", "mba:regi:create_password_next", "create_password_next", "mba:regi:create_password_next")
            class CreatePasswordPageEvent : AnalyticsEvent("mba:view", "regi", "view", "mba:regi:create_password_page", "create_password_page", "mba:regi:create_password_page")
            class LogonChallengeViewEvent : AnalyticsEvent("mba:view", "regi", "view", "mba:regi:logon_challenge_view", "logon_challenge_view", "mba:regi:logon_challenge_view")
            class SignChallengeViewEvent : AnalyticsEvent("mba:view", "regi", "view", "mba:regi:sign_challenge_view", "sign_challenge_view", "mba:regi:sign_challenge_view")
        }

        object States {
            class RegistrationScreenView : AnalyticsEvent("mba:view", "regi", "view", "mba:regi:registration", "registration", "mba:regi:registration")
        }
    }

    object Signing {

        object Fallback {
            class SigningFallbackEvent : AnalyticsEvent("mba:action", "sign", "action", "mba:sign:signing_screen", "signing_fallback", "mba,sign,signing_fallback")
        }
    }
}
