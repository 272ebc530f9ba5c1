package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * Namespace only. The nested objects hold no state and group event classes by feature, so a path
 * such as AnalyticsEvents.ConversationEvents.CuoaEvents names the area an event belongs to. Every
 * event below passes only string literals, so each class always reports the same six values.
 */
object AnalyticsEvents {
    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * Personal details events follow a different pattern from the rest. Here dchEventName
             * repeats eventName instead of using a shared "mba:view" or "mba:action" value, and
             * eventPrefix is "click". If eventName changes, dchEventName has to change with it or
             * the two stop matching.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                dchEventName = "dfc_pdr_close",
                featureName = "dfc_pdr",
                eventPrefix = "click",
                eventCategory = "mba:personal_details",
                eventName = "dfc_pdr_close",
                label = ""
            )
            /**
             * Shares featureName and eventCategory with the close event, so only the two name
             * fields tell them apart.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                dchEventName = "dfc_pdr_confirm",
                featureName = "dfc_pdr",
                eventPrefix = "click",
                eventCategory = "mba:personal_details",
                eventName = "dfc_pdr_confirm",
                label = ""
            )
        }
    }
    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * The label is the comma-joined form of the category:
             * "mba:idnv:place_holder_page_view" becomes "mba,idnv,place_holder_page_view". View
             * events pair dchEventName "mba:view" with eventPrefix "view".
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                dchEventName = "mba:view",
                featureName = "idnv",
                eventPrefix = "view",
                eventCategory = "mba:idnv:place_holder_page_view",
                eventName = "place_holder_page_view",
                label = "mba,idnv,place_holder_page_view"
            )
        }
        object PlaceHolderActions {
            /**
             * Action events pair dchEventName "mba:action" with eventPrefix "action". This one has
             * an empty label, unlike the view event of the same feature.
             */
            class PlaceHolderClickEvent : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "idnv",
                eventPrefix = "action",
                eventCategory = "mba:idnv:place_holder_click",
                eventName = "place_holder_click",
                label = ""
            )
        }
    }
    /**
     * The sdm view and open events share category "mba:sdm", so eventName is the field that
     * separates them within that category.
     */
    object SdmEvents {
        object SdmViews {
            class SdmViewEvent : AnalyticsEvent(
                dchEventName = "mba:view",
                featureName = "sdm",
                eventPrefix = "view",
                eventCategory = "mba:sdm",
                eventName = "sdm_view",
                label = ""
            )
        }
        object SdmActions {
            class SdmOpenEvent : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "sdm",
                eventPrefix = "action",
                eventCategory = "mba:sdm",
                eventName = "sdm_open",
                label = ""
            )
        }
    }
    object VbldEvents {
        object VbldActions {
            /**
             * The middle part of the label is "vbl device binding", not the featureName "vbld", so
             * this label cannot be rebuilt from featureName and eventName.
             */
            class InformSignSuccessEvent : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "vbld",
                eventPrefix = "action",
                eventCategory = "mba:vbld:inform",
                eventName = "inform_sign_success",
                label = "mba,vbl device binding,inform_sign_success"
            )
        }
    }
    /**
     * Tooltip view and dismiss share featureName "tool" and category "mba:tool". Only eventName
     * carries the word "tooltip".
     */
    object TooltipEvents {
        object TooltipViewEvents {
            class TooltipViewEvent : AnalyticsEvent(
                dchEventName = "mba:view",
                featureName = "tool",
                eventPrefix = "view",
                eventCategory = "mba:tool",
                eventName = "tooltip_view",
                label = ""
            )
        }
        object TooltipActionEvents {
            class TooltipDismissEvent : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "tool",
                eventPrefix = "action",
                eventCategory = "mba:tool",
                eventName = "tooltip_dismiss",
                label = ""
            )
        }
    }

    object DashboardEvents {
        object DashboardActions {
            /**
             * The category segment is "dasb", while featureName and label say "dashboard". Take
             * each string as written when matching reports, because the fields do not share one
             * spelling.
             */
            class LogoutEvent : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "dashboard",
                eventPrefix = "action",
                eventCategory = "mba:dasb:logout",
                eventName = "logout",
                label = "mba,dashboard,logout"
            )
        }
    }

    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            /**
             * Savings withdrawal reports featureName "pay" under category "mba:mpay:form". The
             * label follows "mba,<featureName>,<eventName>", giving
             * "mba,pay,savingswithdrawal_alert".
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "pay",
                eventPrefix = "action",
                eventCategory = "mba:mpay:form",
                eventName = "savingswithdrawal_alert",
                label = "mba,pay,savingswithdrawal_alert"
            )

            /**
             * Same category and feature as the alert event above. The trailing "_body" in
             * eventName and label is the only difference.
             */
            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "pay",
                eventPrefix = "action",
                eventCategory = "mba:mpay:form",
                eventName = "savingswithdrawal_alert_body",
                label = "mba,pay,savingswithdrawal_alert_body"
            )
        }
    }

    /**
     * Every cuoa event uses featureName "cuoa", dchEventName "mba:action", eventPrefix "action"
     * and a label of the form "mba,cuoa,<eventName>". For example, eventName "aml_q2_continue"
     * gives label "mba,cuoa,aml_q2_continue". When an entry is copied to add a new event,
     * eventName, label and eventCategory all need updating together, or the label keeps pointing
     * at the old name.
     */
    object ConversationEvents {
        object CuoaEvents {
            class CuoaIntroductionContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:introduction",
                eventName = "introduction_caroussel_continue_button",
                label = "mba,cuoa,introduction_caroussel_continue_button"
            )

            class CuoaOnboardingUnavailableContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:onboarding_unavailable",
                eventName = "onboarding_unavailable_continue_button",
                label = "mba,cuoa,onboarding_unavailable_continue_button"
            )

            class CuoaSelectIdContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:select_id",
                eventName = "select_id_continue",
                label = "mba,cuoa,select_id_continue"
            )

            /**
             * Filed under "mba:cuoa:introduction", the same category as the introduction continue
             * click, so eventName alone separates the two.
             */
            class CuoaPrivacyStatementContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:introduction",
                eventName = "privacy_statement_continue",
                label = "mba,cuoa,privacy_statement_continue"
            )

            /**
             * The nationality choices share one category and differ only in the final "_other" or
             * "_dutch" segment of eventName and label.
             */
            class CuoaDriversLicenseNationalityOtherClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:drivers_license_extra_data_entry",
                eventName = "drivers_license_extra_data_entry_nationality_other",
                label = "mba,cuoa,drivers_license_extra_data_entry_nationality_other"
            )

            class CuoaDriversLicenseNationalityDutchClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:drivers_license_extra_data_entry",
                eventName = "drivers_license_extra_data_entry_nationality_dutch",
                label = "mba,cuoa,drivers_license_extra_data_entry_nationality_dutch"
            )

            class CuoaPassportAnimationContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_passport_animation",
                eventName = "how_to_scan_passport_animation_continue_button",
                label = "mba,cuoa,how_to_scan_passport_animation_continue_button"
            )

            /**
             * Scan completion is reported under the animation screen's category, not a category of
             * its own.
             */
            class CuoaPassportScanCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_passport_animation",
                eventName = "how_to_scan_passport_documentscan_completed",
                label = "mba,cuoa,how_to_scan_passport_documentscan_completed"
            )

            class CuoaIdCardFrontAnimationContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_idcard_front_animation",
                eventName = "how_to_scan_idcard_front_animation_continue_button",
                label = "mba,cuoa,how_to_scan_idcard_front_animation_continue_button"
            )

            class CuoaIdCardFrontScanCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_idcard_front_animation",
                eventName = "how_to_scan_idcard_front_documentscan_completed",
                label = "mba,cuoa,how_to_scan_idcard_front_documentscan_completed"
            )

            class CuoaDrivingLicenseFrontAnimationContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_drivinglicense_front_animation",
                eventName = "how_to_scan_drivinglicense_front_animation_continue_button",
                label = "mba,cuoa,how_to_scan_drivinglicense_front_animation_continue_button"
            )

            class CuoaDrivingLicenseFrontScanCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_drivinglicense_front_animation",
                eventName = "how_to_scan_drivinglicense_front_documentscan_completed",
                label = "mba,cuoa,how_to_scan_drivinglicense_front_documentscan_completed"
            )

            class CuoaResidencePermitFrontAnimationContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_residencepermit_front_animation",
                eventName = "how_to_scan_residencepermit_front_animation_continue_button",
                label = "mba,cuoa,how_to_scan_residencepermit_front_animation_continue_button"
            )

            class CuoaResidencePermitFrontScanCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_residencepermit_front_animation",
                eventName = "how_to_scan_residencepermit_front_documentscan_completed",
                label = "mba,cuoa,how_to_scan_residencepermit_front_documentscan_completed"
            )

            /**
             * For the id card back, the event that shares the back-animation category with the
             * scan completion is this take-photo click. Its eventName starts with "select_id_"
             * even though the category is the back-animation one.
             */
            class CuoaIdCardBackTakePhotoClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_idcard_back_animation",
                eventName = "select_id_take_idcardback_photo_button",
                label = "mba,cuoa,select_id_take_idcardback_photo_button"
            )

            class CuoaIdCardBackScanCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_idcard_back_animation",
                eventName = "how_to_scan_idcard_back_documentscan_completed",
                label = "mba,cuoa,how_to_scan_idcard_back_documentscan_completed"
            )

            class CuoaDrivingLicenseBackAnimationContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_drivinglicense_back_animation",
                eventName = "how_to_scan_drivinglicense_back_animation_continue_button",
                label = "mba,cuoa,how_to_scan_drivinglicense_back_animation_continue_button"
            )

            class CuoaDrivingLicenseBackScanCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_drivinglicense_back_animation",
                eventName = "how_to_scan_drivinglicense_back_documentscan_completed",
                label = "mba,cuoa,how_to_scan_drivinglicense_back_documentscan_completed"
            )

            class CuoaResidencePermitBackAnimationContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_residencepermit_back_animation",
                eventName = "how_to_scan_residencepermit_back_animation_continue_button",
                label = "mba,cuoa,how_to_scan_residencepermit_back_animation_continue_button"
            )

            class CuoaResidencePermitBackScanCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:how_to_scan_residencepermit_back_animation",
                eventName = "how_to_scan_residencepermit_back_documentscan_completed",
                label = "mba,cuoa,how_to_scan_residencepermit_back_documentscan_completed"
            )

            /**
             * The selfie click and selfie completion share "mba:cuoa:take_selfie_photo". The
             * completion event's eventName begins with the same "take_selfie_photo_" prefix.
             */
            class CuoaSelfiePhotoClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:take_selfie_photo",
                eventName = "take_selfie_photo_button",
                label = "mba,cuoa,take_selfie_photo_button"
            )

            class CuoaSelfieCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:take_selfie_photo",
                eventName = "take_selfie_photo_selfie_completed",
                label = "mba,cuoa,take_selfie_photo_selfie_completed"
            )

            /**
             * Identity verification completion is reported under the loading screen's category,
             * "verify_identification_loading".
             */
            class CuoaIdvCompleted : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:verify_identification_loading",
                eventName = "idv_completed",
                label = "mba,cuoa,idv_completed"
            )

            /**
             * Easy to confuse with the next class. This one reports
             * "verify_identification_continue" under "mba:cuoa:verify_identification". The
             * ContinueButtonClick class below reports a different eventName under the edit
             * screen's category.
             */
            class CuoaVerifyIdentificationContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:verify_identification",
                eventName = "verify_identification_continue",
                label = "mba,cuoa,verify_identification_continue"
            )

            /**
             * Shares "mba:cuoa:verify_identification_edit" with the edit name and edit birthdate
             * clicks that follow.
             */
            class CuoaVerifyIdentificationContinueButtonClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:verify_identification_edit",
                eventName = "verify_identification_continue_button",
                label = "mba,cuoa,verify_identification_continue_button"
            )

            class CuoaVerifyIdentificationEditNameClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:verify_identification_edit",
                eventName = "verify_identification_edit_name",
                label = "mba,cuoa,verify_identification_edit_name"
            )

            class CuoaVerifyIdentificationEditBirthdateClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:verify_identification_edit",
                eventName = "verify_identification_edit_birthdate",
                label = "mba,cuoa,verify_identification_edit_birthdate"
            )

            /**
             * The reupload and retry buttons share the category
             * "mba:cuoa:confirm_client_details_error".
             */
            class CuoaErrorReuploadClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:confirm_client_details_error",
                eventName = "error_reupload_button",
                label = "mba,cuoa,error_reupload_button"
            )

            class CuoaErrorRetryClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:confirm_client_details_error",
                eventName = "error_retry_button",
                label = "mba,cuoa,error_retry_button"
            )

            /**
             * Product detail continue events each have their own category per package: standard,
             * student and medicalstudent. The eventName uses "packagedetails" where the category
             * uses "product_details".
             */
            class CuoaProductDetailsStandardContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:product_details_standard",
                eventName = "packagedetails_standard_continue_button",
                label = "mba,cuoa,packagedetails_standard_continue_button"
            )

            /**
             * Reported under the standard product details category, although its eventName starts
             * with "product_selection".
             */
            class CuoaProductCampaignTermsClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:product_details_standard",
                eventName = "product_selection_campaign_terms_button",
                label = "mba,cuoa,product_selection_campaign_terms_button"
            )

            class CuoaProductDetailsStudentContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:product_details_student",
                eventName = "packagedetails_student_continue_button",
                label = "mba,cuoa,packagedetails_student_continue_button"
            )

            class CuoaProductDetailsMedicalStudentContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:product_details_medicalstudent",
                eventName = "packagedetails_medicalstudent_continue_button",
                label = "mba,cuoa,packagedetails_medicalstudent_continue_button"
            )

            /**
             * Separate category "medical_student_gift", distinct from the medical student product
             * details category above.
             */
            class CuoaMedicalStudentGiftContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:medical_student_gift",
                eventName = "medical_student_gift_continue_button",
                label = "mba,cuoa,medical_student_gift_continue_button"
            )

            class CuoaClientDataContactContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_contact",
                eventName = "client_data_entry_contact_continue_button",
                label = "mba,cuoa,client_data_entry_contact_continue_button"
            )

            class CuoaClientDataAddressContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_address",
                eventName = "client_data_entry_address_continue_button",
                label = "mba,cuoa,client_data_entry_address_continue_button"
            )

            /**
             * The class names NlNo and NlYes map to eventName suffixes "_only_nl_no" and
             * "_only_nl_yes". Both share the category "client_data_entry_tax".
             */
            class CuoaClientDataTaxNlNoClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_tax",
                eventName = "client_data_entry_tax_only_nl_no",
                label = "mba,cuoa,client_data_entry_tax_only_nl_no"
            )

            class CuoaClientDataTaxNlYesClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_tax",
                eventName = "client_data_entry_tax_only_nl_yes",
                label = "mba,cuoa,client_data_entry_tax_only_nl_yes"
            )

            /**
             * The FATCA born-in-USA answers share one category and differ only in the "_yes" or
             * "_no" suffix.
             */
            class CuoaClientDataFatcaBornUsaYesClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_fatca",
                eventName = "client_data_entry_fatca_born_usa_yes",
                label = "mba,cuoa,client_data_entry_fatca_born_usa_yes"
            )

            class CuoaClientDataFatcaBornUsaNoClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_fatca",
                eventName = "client_data_entry_fatca_born_usa_no",
                label = "mba,cuoa,client_data_entry_fatca_born_usa_no"
            )

            /**
             * The foreign tax, foreign bsn and foreign tin continue events each report under their
             * own "client_data_entry_foreign_*" category. The eventName repeats the category's
             * last segment, followed by "_continue_button".
             */
            class CuoaClientDataForeignTaxContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_foreign_tax",
                eventName = "client_data_entry_foreign_tax_continue_button",
                label = "mba,cuoa,client_data_entry_foreign_tax_continue_button"
            )

            class CuoaClientDataForeignBsnContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_foreign_bsn",
                eventName = "client_data_entry_foreign_bsn_continue_button",
                label = "mba,cuoa,client_data_entry_foreign_bsn_continue_button"
            )

            class CuoaClientDataForeignTinContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_foreign_tin",
                eventName = "client_data_entry_foreign_tin_continue_button",
                label = "mba,cuoa,client_data_entry_foreign_tin_continue_button"
            )

            class CuoaClientDataPlaceOfBirthContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:client_data_entry_place_of_birth",
                eventName = "client_data_entry_place_of_birth_continue_button",
                label = "mba,cuoa,client_data_entry_place_of_birth_continue_button"
            )

            /**
             * Each AML question's continue and blocked events share the category
             * "mba:cuoa:aml_qN". Sub-questions such as q5a and q4a get a category of their own.
             * The declaration order in this file (q2, q5, q5a, q4, q4a, q6, q7) does not affect
             * any reported value.
             */
            class CuoaAmlQ2ContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q2",
                eventName = "aml_q2_continue",
                label = "mba,cuoa,aml_q2_continue"
            )

            /**
             * Blocked events keep the same category as their question's continue event, so
             * eventName's "_blocked" suffix is what separates the two outcomes.
             */
            class CuoaAmlQ2BlockedClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q2",
                eventName = "aml_q2_blocked",
                label = "mba,cuoa,aml_q2_blocked"
            )

            class CuoaAmlQ5ContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q5",
                eventName = "aml_q5_continue",
                label = "mba,cuoa,aml_q5_continue"
            )

            class CuoaAmlQ5aContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q5a",
                eventName = "aml_q5a_continue",
                label = "mba,cuoa,aml_q5a_continue"
            )

            /**
             * The q5a blocked event pairs with the q5a continue above and reports under
             * "mba:cuoa:aml_q5a", not under q5.
             */
            class CuoaAmlQ5aBlockedClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q5a",
                eventName = "aml_q5a_blocked",
                label = "mba,cuoa,aml_q5a_blocked"
            )

            class CuoaAmlQ4ContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q4",
                eventName = "aml_q4_continue",
                label = "mba,cuoa,aml_q4_continue"
            )

            class CuoaAmlQ4aContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q4a",
                eventName = "aml_q4a_continue",
                label = "mba,cuoa,aml_q4a_continue"
            )

            class CuoaAmlQ6ContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q6",
                eventName = "aml_q6_continue",
                label = "mba,cuoa,aml_q6_continue"
            )

            class CuoaAmlQ6BlockedClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q6",
                eventName = "aml_q6_blocked",
                label = "mba,cuoa,aml_q6_blocked"
            )

            class CuoaAmlQ7ContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q7",
                eventName = "aml_q7_continue",
                label = "mba,cuoa,aml_q7_continue"
            )

            class CuoaAmlQ7BlockedClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:aml_q7",
                eventName = "aml_q7_blocked",
                label = "mba,cuoa,aml_q7_blocked"
            )

            /**
             * Expats income reports under "expats_income_entry", while its eventName drops
             * "_entry": "expats_income_continue_button".
             */
            class CuoaExpatsIncomeContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:expats_income_entry",
                eventName = "expats_income_continue_button",
                label = "mba,cuoa,expats_income_continue_button"
            )

            /**
             * The three confirm-client-details buttons share
             * "mba:cuoa:confirm_client_details_overview". Only the eventName suffix identifies
             * continue, contract download or terms download.
             */
            class CuoaConfirmClientDetailsContinueClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:confirm_client_details_overview",
                eventName = "confirm_client_details_continue_button",
                label = "mba,cuoa,confirm_client_details_continue_button"
            )

            class CuoaConfirmClientDetailsDownloadContractClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:confirm_client_details_overview",
                eventName = "confirm_client_details_download_contract_button",
                label = "mba,cuoa,confirm_client_details_download_contract_button"
            )

            /**
             * The eventName and label write "termsconditions" as one word. Report matching depends
             * on that exact string.
             */
            class CuoaConfirmClientDetailsDownloadTermsClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:confirm_client_details_overview",
                eventName = "confirm_client_details_download_termsconditions_button",
                label = "mba,cuoa,confirm_client_details_download_termsconditions_button"
            )

            /**
             * The security entry confirm and the wrong-code retry use separate categories:
             * "security_entry" and "security_entry_wrong_code".
             */
            class CuoaSecurityEntryConfirmClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:security_entry",
                eventName = "security_entry_confirm",
                label = "mba,cuoa,security_entry_confirm"
            )

            class CuoaSecurityEntryWrongCodeRetryClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:security_entry_wrong_code",
                eventName = "security_entry_wrong_code_retry",
                label = "mba,cuoa,security_entry_wrong_code_retry"
            )

            /**
             * The open account and log in choices share the category "mba:cuoa:progress".
             */
            class CuoaProgressOpenAccountClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:progress",
                eventName = "progress_open_account",
                label = "mba,cuoa,progress_open_account"
            )

            class CuoaProgressLogInClick : AnalyticsEvent(
                dchEventName = "mba:action",
                featureName = "cuoa",
                eventPrefix = "action",
                eventCategory = "mba:cuoa:progress",
                eventName = "progress_log_in",
                label = "mba,cuoa,progress_log_in"
            )
        }
    }
}
