package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event definitions, grouped per feature.
class AnalyticsEvents {

    /**
     * The holder objects here carry no state and serve only as namespaces, so callers reach an
     * event by its full path. Nested objects need no instance of the enclosing AnalyticsEvents
     * class.
     */
    object PersonalDetailsEvents {
        object PersonalDetailsActions {

            /**
             * This group does not follow the "mba:view"/"mba:action" eventId scheme used
             * elsewhere. Here eventId equals eventLabel, and eventAction is "click". The event
             * value "dfc_pdr" is the common prefix of both labels in the group.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                eventId = "dfc_pdr_close",
                event = "dfc_pdr",
                eventAction = "click",
                eventCategory = "mba:personal_details",
                eventLabel = "dfc_pdr_close",
                eventName = ""
            )

            /**
             * This event shares event, eventAction and eventCategory with the close event. Only
             * eventId and eventLabel tell the two apart, so a renamed label must be copied into
             * eventId as well.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                eventId = "dfc_pdr_confirm",
                event = "dfc_pdr",
                eventAction = "click",
                eventCategory = "mba:personal_details",
                eventLabel = "dfc_pdr_confirm",
                eventName = ""
            )
        }
    }

    object PlaceholderEvents {
        object PlaceHolderViewEvents {

            /**
             * eventName joins "mba", the event value and the label with commas: "mba" + "idnv" +
             * "place_holder_page_view" gives "mba,idnv,place_holder_page_view". The category joins
             * the same three parts with colons.
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "idnv",
                eventAction = "view",
                eventCategory = "mba:idnv:place_holder_page_view",
                eventLabel = "place_holder_page_view",
                eventName = "mba,idnv,place_holder_page_view"
            )
        }

        object PlaceHolderActions {
            /**
             * This event uses the same event "idnv" as the placeholder view, but with the action
             * pair. Across this file eventId and eventAction go together: "mba:view" with "view",
             * and "mba:action" with "action".
             */
            class PlaceHolderClickEvent : AnalyticsEvent(
                eventId = "mba:action",
                event = "idnv",
                eventAction = "action",
                eventCategory = "mba:idnv:place_holder_click",
                eventLabel = "place_holder_click",
                eventName = ""
            )
        }
    }
    object SdmEvents {
        object SdmViews {
            /**
             * The view and the action in this group share event "sdm" and category "mba:sdm". Only
             * eventId, eventAction and eventLabel separate them, and eventName carries nothing
             * here to tell them apart.
             */
            class SdmViewEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "sdm",
                eventAction = "view",
                eventCategory = "mba:sdm",
                eventLabel = "sdm_view",
                eventName = ""
            )
        }

        object SdmActions {

            class SdmOpenEvent : AnalyticsEvent(
                eventId = "mba:action",
                event = "sdm",
                eventAction = "action",
                eventCategory = "mba:sdm",
                eventLabel = "sdm_open",
                eventName = ""
            )
        }
    }

    object VbldEvents {

        object VbldActions {
            /**
             * The middle part of eventName is "vbl device binding", not the event value "vbld".
             * This name therefore cannot be rebuilt from event and label the way the pay and
             * dashboard names can.
             */
            class InformSignSuccessEvent : AnalyticsEvent(
                eventId = "mba:action",
                event = "vbld",
                eventAction = "action",
                eventCategory = "mba:vbld:inform",
                eventLabel = "inform_sign_success",
                eventName = "mba,vbl device binding,inform_sign_success"
            )
        }
    }

    object TooltipEvents {

        object TooltipViewEvents {
            /**
             * Both tooltip events share event "tool" and category "mba:tool". The label suffix
             * "_view" or "_dismiss", together with the eventId and eventAction pair, is what
             * separates them.
             */
            class TooltipViewEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "tool",
                eventAction = "view",
                eventCategory = "mba:tool",
                eventLabel = "tooltip_view",
                eventName = ""
            )
        }

        object TooltipActionEvents {

            class TooltipDismissEvent : AnalyticsEvent(
                eventId = "mba:action",
                event = "tool",
                eventAction = "action",
                eventCategory = "mba:tool",
                eventLabel = "tooltip_dismiss",
                eventName = ""
            )
        }
    }

    object DashboardEvents {
        object DashboardActions {
            /**
             * The category segment "dasb" and the event value "dashboard" are separate strings.
             * eventName uses the event value, "mba,dashboard,logout", so changing one does not
             * change the other.
             */
            class LogoutEvent : AnalyticsEvent(
                eventId = "mba:action",
                event = "dashboard",
                eventAction = "action",
                eventCategory = "mba:dasb:logout",
                eventLabel = "logout",
                eventName = "mba,dashboard,logout"
            )
        }
    }

    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            /**
             * eventName is "mba," + event + "," + eventLabel, giving
             * "mba,pay,savingswithdrawal_alert". The category "mba:mpay:form" is shared by both
             * events in this group and is not built from the event value "pay".
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                eventId = "mba:action",
                event = "pay",
                eventAction = "action",
                eventCategory = "mba:mpay:form",
                eventLabel = "savingswithdrawal_alert",
                eventName = "mba,pay,savingswithdrawal_alert"
            )

            /**
             * This differs from SavingsWithdrawalAlertEvent only by the "_body" suffix, which
             * appears in both eventLabel and eventName. Both strings must keep the suffix in step.
             */
            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                eventId = "mba:action",
                event = "pay",
                eventAction = "action",
                eventCategory = "mba:mpay:form",
                eventLabel = "savingswithdrawal_alert_body",
                eventName = "mba,pay,savingswithdrawal_alert_body"
            )
        }
    }

    /**
     * Events for the onboarding screens
     */
    class ConversationEvents {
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
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:introduction",
                eventLabel = "introduction",
                eventName = "mba:cuoa:introduction",
            )

            /**
             * The page number appears in both the label and the category. Following the same rule,
             * a fourth page would be labelled "introduction_caroussel_page4", with category and
             * name "mba:cuoa:introduction_caroussel_page4".
             */
            class IntroductionCarousselPage1Event : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:introduction_caroussel_page1",
                eventLabel = "introduction_caroussel_page1",
                eventName = "mba:cuoa:introduction_caroussel_page1",
            )

            class IntroductionCarousselPage2Event : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:introduction_caroussel_page2",
                eventLabel = "introduction_caroussel_page2",
                eventName = "mba:cuoa:introduction_caroussel_page2",
            )

            class IntroductionCarousselPage3Event : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:introduction_caroussel_page3",
                eventLabel = "introduction_caroussel_page3",
                eventName = "mba:cuoa:introduction_caroussel_page3",
            )

            /**
             * The last carousel entry uses "permission" in place of a page number. Its strings
             * keep the same "introduction_caroussel_" prefix as the numbered pages.
             */
            class IntroductionCarousselPermissionEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:introduction_caroussel_permission",
                eventLabel = "introduction_caroussel_permission",
                eventName = "mba:cuoa:introduction_caroussel_permission"
            )

            class OnboardingUnavailableEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:onboarding_unavailable",
                eventLabel = "onboarding_unavailable",
                eventName = "mba:cuoa:onboarding_unavailable"
            )

            class BlockedEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:blocked",
                eventLabel = "blocked",
                eventName = "mba:cuoa:blocked"
            )

            class SelectIdEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:select_id",
                eventLabel = "select_id",
                eventName = "mba:cuoa:select_id"
            )

            class DriversLicenseExtraDataEntryEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:drivers_license_extra_data_entry",
                eventLabel = "drivers_license_extra_data_entry",
                eventName = "mba:cuoa:drivers_license_extra_data_entry"
            )

            class DriversLicenseExtraDataEntryNationalityEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:drivers_license_extra_data_entry_nationality",
                eventLabel = "drivers_license_extra_data_entry_nationality",
                eventName = "mba:cuoa:drivers_license_extra_data_entry_nationality"
            )

            class InvalidInternationalDocumentEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:invalid_international_document",
                eventLabel = "invalid_international_document",
                eventName = "mba:cuoa:invalid_international_document"
            )

            /**
             * The scan-animation labels follow "how_to_scan_" + document + "_" + side +
             * "_animation". The passport has no side part, so its label is
             * "how_to_scan_passport_animation".
             */
            class HowToScanPassportAnimationEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:how_to_scan_passport_animation",
                eventLabel = "how_to_scan_passport_animation",
                eventName = "mba:cuoa:how_to_scan_passport_animation"
            )

            /**
             * Document names are written as one word with no underscore: "idcard",
             * "drivinglicense" and "residencepermit". For example, the back of a residence permit
             * gives "how_to_scan_residencepermit_back_animation".
             */
            class HowToScanIdCardFrontAnimationEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:how_to_scan_idcard_front_animation",
                eventLabel = "how_to_scan_idcard_front_animation",
                eventName = "mba:cuoa:how_to_scan_idcard_front_animation"
            )

            class HowToScanDrivingLicenseFrontAnimationEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:how_to_scan_drivinglicense_front_animation",
                eventLabel = "how_to_scan_drivinglicense_front_animation",
                eventName = "mba:cuoa:how_to_scan_drivinglicense_front_animation"
            )

            class HowToScanResidencePermitFrontAnimationEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:how_to_scan_residencepermit_front_animation",
                eventLabel = "how_to_scan_residencepermit_front_animation",
                eventName = "mba:cuoa:how_to_scan_residencepermit_front_animation"
            )

            class HowToScanIdCardBackAnimationEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:how_to_scan_idcard_back_animation",
                eventLabel = "how_to_scan_idcard_back_animation",
                eventName = "mba:cuoa:how_to_scan_idcard_back_animation"
            )

            class HowToScanDrivingLicenseBackAnimationEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:how_to_scan_drivinglicense_back_animation",
                eventLabel = "how_to_scan_drivinglicense_back_animation",
                eventName = "mba:cuoa:how_to_scan_drivinglicense_back_animation"
            )

            class HowToScanResidencePermitBackAnimationEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:how_to_scan_residencepermit_back_animation",
                eventLabel = "how_to_scan_residencepermit_back_animation",
                eventName = "mba:cuoa:how_to_scan_residencepermit_back_animation"
            )

            class TakeSelfiePhotoEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:take_selfie_photo",
                eventLabel = "take_selfie_photo",
                eventName = "mba:cuoa:take_selfie_photo"
            )

            class VerifyIdentificationLoadingEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:verify_identification_loading",
                eventLabel = "verify_identification_loading",
                eventName = "mba:cuoa:verify_identification_loading"
            )

            class VerifyIdentificationEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:verify_identification",
                eventLabel = "verify_identification",
                eventName = "mba:cuoa:verify_identification"
            )

            class VerifyIdentificationEditEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:verify_identification_edit",
                eventLabel = "verify_identification_edit",
                eventName = "mba:cuoa:verify_identification_edit"
            )

            /**
             * The client-detail error screens all begin with "confirm_client_details_" and end in
             * "_error", with the cause between them. The general case has no cause part, while the
             * others add "underage", "incomplete_documents" or "expired_documents".
             */
            class ConfirmClientDetailsErrorEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:confirm_client_details_error",
                eventLabel = "confirm_client_details_error",
                eventName = "mba:cuoa:confirm_client_details_error"
            )

            class ConfirmClientDetailsUnderageErrorEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:confirm_client_details_underage_error",
                eventLabel = "confirm_client_details_underage_error",
                eventName = "mba:cuoa:confirm_client_details_underage_error"
            )

            class ConfirmClientDetailsIncompleteDocumentsErrorEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:confirm_client_details_incomplete_documents_error",
                eventLabel = "confirm_client_details_incomplete_documents_error",
                eventName = "mba:cuoa:confirm_client_details_incomplete_documents_error"
            )

            class ConfirmClientDetailsExpiredDocumentsErrorEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:confirm_client_details_expired_documents_error",
                eventLabel = "confirm_client_details_expired_documents_error",
                eventName = "mba:cuoa:confirm_client_details_expired_documents_error"
            )

            class UsPersonErrorEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:usperson_error",
                eventLabel = "usperson_error",
                eventName = "mba:cuoa:usperson_error"
            )

            class SpecialNationalityDocumentBlockedEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:special_nationality_document_blocked",
                eventLabel = "special_nationality_document_blocked",
                eventName = "mba:cuoa:special_nationality_document_blocked"
            )

            class InputValidationErrorEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:input_validation_error",
                eventLabel = "input_validation_error",
                eventName = "mba:cuoa:input_validation_error"
            )

            class ProductSelectionEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:product_selection",
                eventLabel = "product_selection",
                eventName = "mba:cuoa:product_selection"
            )

            class ProductDetailsStandardEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:product_details_standard",
                eventLabel = "product_details_standard",
                eventName = "mba:cuoa:product_details_standard"
            )

            class ProductDetailsStudentEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:product_details_student",
                eventLabel = "product_details_student",
                eventName = "mba:cuoa:product_details_student"
            )

            /**
             * This label writes "medicalstudent" as one word, while MedicalStudentGiftEvent uses
             * "medical_student". Each string is used exactly as written, so neither can be derived
             * from the other.
             */
            class ProductDetailsMedicalStudentEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:product_details_medicalstudent",
                eventLabel = "product_details_medicalstudent",
                eventName = "mba:cuoa:product_details_medicalstudent"
            )

            class MedicalStudentGiftEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:medical_student_gift",
                eventLabel = "medical_student_gift",
                eventName = "mba:cuoa:medical_student_gift"
            )

            class ClientDataEntryContactEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_contact",
                eventLabel = "client_data_entry_contact",
                eventName = "mba:cuoa:client_data_entry_contact"
            )

            /**
             * Sub-screen labels extend their parent screen's label. "client_data_entry_contact"
             * plus "_countrycode_search" gives this label, and the category is again "mba:cuoa:" +
             * label.
             */
            class ClientDataEntryContactCountryCodeSearchEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_contact_countrycode_search",
                eventLabel = "client_data_entry_contact_countrycode_search",
                eventName = "mba:cuoa:client_data_entry_contact_countrycode_search"
            )

            class ClientDataEntryAddressEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_address",
                eventLabel = "client_data_entry_address",
                eventName = "mba:cuoa:client_data_entry_address"
            )

            class ClientDataEntryTaxEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_tax",
                eventLabel = "client_data_entry_tax",
                eventName = "mba:cuoa:client_data_entry_tax"
            )

            class ClientDataEntryTaxMoreInfoEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_tax_more_info",
                eventLabel = "client_data_entry_tax_more_info",
                eventName = "mba:cuoa:client_data_entry_tax_more_info"
            )

            class ClientDataEntryFatcaMoreInfoEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_fatca_more_info",
                eventLabel = "client_data_entry_fatca_more_info",
                eventName = "mba:cuoa:client_data_entry_fatca_more_info"
            )

            class ClientDataEntryForeignTaxEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_foreign_tax",
                eventLabel = "client_data_entry_foreign_tax",
                eventName = "mba:cuoa:client_data_entry_foreign_tax"
            )

            /**
             * The label is the foreign tax screen's label plus "_search", matching how the
             * country-code search extends the contact screen.
             */
            class ClientDataEntryForeignTaxSearchEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_foreign_tax_search",
                eventLabel = "client_data_entry_foreign_tax_search",
                eventName = "mba:cuoa:client_data_entry_foreign_tax_search"
            )

            class ClientDataEntryForeignBsnEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_foreign_bsn",
                eventLabel = "client_data_entry_foreign_bsn",
                eventName = "mba:cuoa:client_data_entry_foreign_bsn"
            )

            class ClientDataEntryForeignTinEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_foreign_tin",
                eventLabel = "client_data_entry_foreign_tin",
                eventName = "mba:cuoa:client_data_entry_foreign_tin"
            )

            /**
             * This label starts with "client_tin_entry" rather than the "client_data_entry_"
             * prefix used by the surrounding tax screens. Its category still follows "mba:cuoa:" +
             * label.
             */
            class ClientTinEntryMoreInfoEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_tin_entry_more_info",
                eventLabel = "client_tin_entry_more_info",
                eventName = "mba:cuoa:client_tin_entry_more_info"
            )

            class ClientDataEntryPlaceOfBirthEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:client_data_entry_place_of_birth",
                eventLabel = "client_data_entry_place_of_birth",
                eventName = "mba:cuoa:client_data_entry_place_of_birth"
            )

            /**
             * Each AML label is "aml_q" + question number + an optional letter; for example, 5 and
             * "a" give "aml_q5a". The order in which these classes are declared has no effect on
             * the values sent.
             */
            class AmlQ2Event : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:aml_q2",
                eventLabel = "aml_q2",
                eventName = "mba:cuoa:aml_q2"
            )

            class AmlQ5Event : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:aml_q5",
                eventLabel = "aml_q5",
                eventName = "mba:cuoa:aml_q5"
            )

            class AmlQ5aEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:aml_q5a",
                eventLabel = "aml_q5a",
                eventName = "mba:cuoa:aml_q5a"
            )

            class AmlQ4Event : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:aml_q4",
                eventLabel = "aml_q4",
                eventName = "mba:cuoa:aml_q4"
            )

            class AmlQ4aEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:aml_q4a",
                eventLabel = "aml_q4a",
                eventName = "mba:cuoa:aml_q4a"
            )

            class AmlQ6Event : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:aml_q6",
                eventLabel = "aml_q6",
                eventName = "mba:cuoa:aml_q6"
            )

            class AmlQ7Event : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:aml_q7",
                eventLabel = "aml_q7",
                eventName = "mba:cuoa:aml_q7"
            )

            class ExpatsIncomeEntryEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:expats_income_entry",
                eventLabel = "expats_income_entry",
                eventName = "mba:cuoa:expats_income_entry"
            )

            class ConfirmClientDetailsOverviewEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:confirm_client_details_overview",
                eventLabel = "confirm_client_details_overview",
                eventName = "mba:cuoa:confirm_client_details_overview"
            )

            class SecurityEntryEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:security_entry",
                eventLabel = "security_entry",
                eventName = "mba:cuoa:security_entry"
            )

            class FeedbackEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:feedback",
                eventLabel = "feedback",
                eventName = "mba:cuoa:feedback"
            )

            /**
             * The progress screens share the "progress" label, and the outcome is appended as
             * "_rejected" or "_accepted". The category and name follow from each label by the same
             * rule.
             */
            class ProgressEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:progress",
                eventLabel = "progress",
                eventName = "mba:cuoa:progress"
            )

            class ProgressRejectedEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:progress_rejected",
                eventLabel = "progress_rejected",
                eventName = "mba:cuoa:progress_rejected"
            )

            class ProgressAcceptedEvent : AnalyticsEvent(
                eventId = "mba:view",
                event = "cuoa",
                eventAction = "view",
                eventCategory = "mba:cuoa:progress_accepted",
                eventLabel = "progress_accepted",
                eventName = "mba:cuoa:progress_accepted"
            )


        }
    }
}
