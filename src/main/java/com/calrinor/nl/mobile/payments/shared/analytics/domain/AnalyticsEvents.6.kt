package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * Analytics events of the app, grouped by feature.
 */
object AnalyticsEvents {

    /**
     * Every event below is a class, not an object, so each report needs a new instance. All fields
     * are fixed string literals, so two instances of the same class always carry identical values.
     */
    object PersonalDetailsEvents {
        object PersonalDetailsActions {
            /**
             * Unlike every other group in this file, eventKey here repeats eventName rather than
             * using "mba:action", eventAction is "click" rather than "action", and eventType has
             * no feature segment after "mba:". Both events in this group follow that shape, so a
             * new event here should copy it and not the "mba:action" pattern.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                eventKey = "dfc_pdr_close",
                eventCategory = "dfc_pdr",
                eventAction = "click",
                eventType = "mba:personal_details",
                eventName = "dfc_pdr_close",
                otherParams = "",
            )

            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                eventKey = "dfc_pdr_confirm",
                eventCategory = "dfc_pdr",
                eventAction = "click",
                eventType = "mba:personal_details",
                eventName = "dfc_pdr_confirm",
                otherParams = "",
            )
        }
    }

    object PlaceholderEvents {
        object PlaceHolderViewEvents {
            /**
             * eventKey "mba:view" is shared with SdmViewEvent and TooltipViewEvent, so eventKey
             * alone does not identify an event. eventName differs for every event in this file.
             * otherParams is filled here, while the click event of this feature leaves it empty.
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                eventKey = "mba:view",
                eventCategory = "idnv",
                eventAction = "view",
                eventType = "mba:idnv:place_holder_page_view",
                eventName = "place_holder_page_view",
                otherParams = "mba,idnv,place_holder_page_view",
            )
        }

        object PlaceHolderActions {
            /**
             * Same eventCategory as the view event above, but otherParams is left empty instead of
             * following the "mba,idnv,<eventName>" form.
             */
            class PlaceHolderClickEvent : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "idnv",
                eventAction = "action",
                eventType = "mba:idnv:place_holder_click",
                eventName = "place_holder_click",
                otherParams = "",
            )
        }
    }

    object SdmEvents {
        object SdmViews {
            /**
             * The view and open events of this feature share eventType "mba:sdm". Only
             * eventKey/eventAction ("mba:view"/"view" against "mba:action"/"action") and eventName
             * separate them.
             */
            class SdmViewEvent : AnalyticsEvent(
                eventKey = "mba:view",
                eventCategory = "sdm",
                eventAction = "view",
                eventType = "mba:sdm",
                eventName = "sdm_view",
                otherParams = "",
            )
        }

        object SdmActions {
            class SdmOpenEvent : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "sdm",
                eventAction = "action",
                eventType = "mba:sdm",
                eventName = "sdm_open",
                otherParams = "",
            )
        }
    }

    object VbldEvents {
        object VbldActions {
            /**
             * The middle segment of otherParams is "vbl device binding", not the eventCategory
             * value "vbld". This otherParams therefore cannot be rebuilt as "mba," + eventCategory
             * + "," + eventName, as it can for the onboarding events.
             */
            class InformSignSuccessEvent : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "vbld",
                eventAction = "action",
                eventType = "mba:vbld:inform",
                eventName = "inform_sign_success",
                otherParams = "mba,vbl device binding,inform_sign_success",
            )
        }
    }

    object TooltipEvents {
        object TooltipViewEvents {
            /**
             * The view and dismiss events of this feature share eventType "mba:tool", and both
             * leave otherParams empty. The same eventKey/eventAction split as the sdm events tells
             * them apart.
             */
            class TooltipViewEvent : AnalyticsEvent(
                eventKey = "mba:view",
                eventCategory = "tool",
                eventAction = "view",
                eventType = "mba:tool",
                eventName = "tooltip_view",
                otherParams = "",
            )
        }

        object TooltipActionEvents {
            class TooltipDismissEvent : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "tool",
                eventAction = "action",
                eventType = "mba:tool",
                eventName = "tooltip_dismiss",
                otherParams = "",
            )
        }
    }

    object DashboardEvents {
        object DashboardActions {
            /**
             * eventType uses "dasb" while eventCategory and the middle otherParams segment use
             * "dashboard". The three strings are separate literals with no shared source, so
             * renaming one leaves the others unchanged.
             */
            class LogoutEvent : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "dashboard",
                eventAction = "action",
                eventType = "mba:dasb:logout",
                eventName = "logout",
                otherParams = "mba,dashboard,logout",
            )
        }
    }

    object SavingsWithdrawalEvents {
        object SavingsWithdrawalActions {
            /**
             * eventCategory and the middle otherParams segment are "pay", but eventType uses
             * "mpay". Both savings withdrawal events share that eventType and differ only in
             * eventName and the last otherParams segment.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "pay",
                eventAction = "action",
                eventType = "mba:mpay:form",
                eventName = "savingswithdrawal_alert",
                otherParams = "mba,pay,savingswithdrawal_alert",
            )

            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "pay",
                eventAction = "action",
                eventType = "mba:mpay:form",
                eventName = "savingswithdrawal_alert_body",
                otherParams = "mba,pay,savingswithdrawal_alert_body",
            )
        }
    }

    object SharedAccountOnboardingEvents {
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
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:application_code",
                eventName = "application_code_more_info",
                otherParams = "mba,shared_account_onboarding,application_code_more_info",
            )

            class ApplicationCodeContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:application_code",
                eventName = "application_code_continue",
                otherParams = "mba,shared_account_onboarding,application_code_continue",
            )

            /**
             * The "+" only splits a long literal, and the pieces join with no separator, so the
             * trailing comma in the first piece is required. The joined value is
             * "mba,shared_account_onboarding,introduction_caroussel_continue_button". Its last
             * segment equals eventName character for character, including "caroussel", so a
             * spelling change must be made in both places.
             */
            class IntroductionCarouselContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:introduction",
                eventName = "introduction_caroussel_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "introduction_caroussel_continue_button",
            )

            class OnboardingUnavailableContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:onboarding_unavailable",
                eventName = "onboarding_unavailable_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "onboarding_unavailable_continue_button",
            )

            class SelectIdContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:select_id",
                eventName = "select_id_continue",
                otherParams = "mba,shared_account_onboarding,select_id_continue",
            )

            /**
             * eventType ends in ":introduction", the same screen segment as
             * IntroductionCarouselContinue. The two events are told apart only by eventName and
             * otherParams.
             */
            class PrivacyStatementContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:introduction",
                eventName = "privacy_statement_continue",
                otherParams = "mba,shared_account_onboarding,privacy_statement_continue",
            )

            /**
             * The Other and Dutch nationality events share eventType
             * "..._drivers_license_extra_data_entry". Note "drivers_license" here against
             * "drivinglicense" in the scan events, which are separate strings.
             */
            class DriversLicenseNationalityOther : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:drivers_license_extra_data_entry",
                eventName = "drivers_license_extra_data_entry_nationality_other",
                otherParams = "mba,shared_account_onboarding," +
                    "drivers_license_extra_data_entry_nationality_other",
            )

            class DriversLicenseNationalityDutch : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:drivers_license_extra_data_entry",
                eventName = "drivers_license_extra_data_entry_nationality_dutch",
                otherParams = "mba,shared_account_onboarding," +
                    "drivers_license_extra_data_entry_nationality_dutch",
            )

            /**
             * Each scanned document side has a pair of events. "...AnimationContinue" and
             * "...ScanCompleted" share one eventType and differ only in eventName
             * ("..._animation_continue_button" against "..._documentscan_completed") and the
             * matching otherParams.
             */
            class PassportScanAnimationContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_passport_animation",
                eventName = "how_to_scan_passport_animation_continue_button",
                otherParams = "mba,shared_account_onboarding,how_to_scan_passport_animation_continue_button",
            )

            /**
             * This otherParams is a single literal, while the id card, driving license and
             * residence permit pairs split theirs with "+". The resulting values have the same
             * form either way.
             */
            class PassportScanCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_passport_animation",
                eventName = "how_to_scan_passport_documentscan_completed",
                otherParams = "mba,shared_account_onboarding,how_to_scan_passport_documentscan_completed",
            )

            class IdCardFrontAnimationContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_idcard_front_animation",
                eventName = "how_to_scan_idcard_front_animation_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_idcard_front_animation_continue_button",
            )

            class IdCardFrontScanCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_idcard_front_animation",
                eventName = "how_to_scan_idcard_front_documentscan_completed",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_idcard_front_documentscan_completed",
            )

            class DrivingLicenseFrontAnimationContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_drivinglicense_front_animation",
                eventName = "how_to_scan_drivinglicense_front_animation_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_drivinglicense_front_animation_continue_button",
            )

            class DrivingLicenseFrontScanCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_drivinglicense_front_animation",
                eventName = "how_to_scan_drivinglicense_front_documentscan_completed",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_drivinglicense_front_documentscan_completed",
            )

            class ResidencePermitFrontAnimationContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_residencepermit_front_animation",
                eventName = "how_to_scan_residencepermit_front_animation_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_residencepermit_front_animation_continue_button",
            )

            class ResidencePermitFrontScanCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_residencepermit_front_animation",
                eventName = "how_to_scan_residencepermit_front_documentscan_completed",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_residencepermit_front_documentscan_completed",
            )

            /**
             * eventName starts with "select_id_", yet eventType names the idcard back animation
             * screen, shared with IdCardBackScanCompleted. This event holds the place that the
             * "...AnimationContinue" events hold for the driving license and residence permit back
             * sides.
             */
            class SelectIdTakeIdCardBackPhoto : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_idcard_back_animation",
                eventName = "select_id_take_idcardback_photo_button",
                otherParams = "mba,shared_account_onboarding," +
                    "select_id_take_idcardback_photo_button",
            )

            class IdCardBackScanCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_idcard_back_animation",
                eventName = "how_to_scan_idcard_back_documentscan_completed",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_idcard_back_documentscan_completed",
            )

            class DrivingLicenseBackAnimationContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_drivinglicense_back_animation",
                eventName = "how_to_scan_drivinglicense_back_animation_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_drivinglicense_back_animation_continue_button",
            )

            class DrivingLicenseBackScanCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_drivinglicense_back_animation",
                eventName = "how_to_scan_drivinglicense_back_documentscan_completed",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_drivinglicense_back_documentscan_completed",
            )

            class ResidencePermitBackAnimationContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_residencepermit_back_animation",
                eventName = "how_to_scan_residencepermit_back_animation_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_residencepermit_back_animation_continue_button",
            )

            class ResidencePermitBackScanCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:how_to_scan_residencepermit_back_animation",
                eventName = "how_to_scan_residencepermit_back_documentscan_completed",
                otherParams = "mba,shared_account_onboarding," +
                    "how_to_scan_residencepermit_back_documentscan_completed",
            )

            /**
             * The button and completed selfie events share eventType "..._take_selfie_photo".
             * eventName differs in its ending: "_button" against "_selfie_completed".
             */
            class TakeSelfiePhotoButton : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:take_selfie_photo",
                eventName = "take_selfie_photo_button",
                otherParams = "mba,shared_account_onboarding,take_selfie_photo_button",
            )

            class TakeSelfiePhotoCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:take_selfie_photo",
                eventName = "take_selfie_photo_selfie_completed",
                otherParams = "mba,shared_account_onboarding,take_selfie_photo_selfie_completed",
            )

            /**
             * eventName "idv_completed" does not repeat the screen segment of eventType
             * ("verify_identification_loading"), unlike most onboarding events. Searching reports
             * by screen name will not find it by eventName.
             */
            class IdentityVerificationCompleted : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:verify_identification_loading",
                eventName = "idv_completed",
                otherParams = "mba,shared_account_onboarding,idv_completed",
            )

            /**
             * This event and VerifyIdentificationContinueButton differ in eventType
             * ("verify_identification" here, "verify_identification_edit" there) as well as in
             * eventName. Using one class in place of the other reports the other screen.
             */
            class VerifyIdentificationContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:verify_identification",
                eventName = "verify_identification_continue",
                otherParams = "mba,shared_account_onboarding,verify_identification_continue",
            )

            /**
             * eventType ends in "verify_identification_edit", the same screen as the edit name and
             * edit birthdate events below, not the "verify_identification" screen of
             * VerifyIdentificationContinue.
             */
            class VerifyIdentificationContinueButton : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:verify_identification_edit",
                eventName = "verify_identification_continue_button",
                otherParams = "mba,shared_account_onboarding,verify_identification_continue_button",
            )

            class VerifyIdentificationEditName : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:verify_identification_edit",
                eventName = "verify_identification_edit_name",
                otherParams = "mba,shared_account_onboarding,verify_identification_edit_name",
            )

            class VerifyIdentificationEditBirthdate : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:verify_identification_edit",
                eventName = "verify_identification_edit_birthdate",
                otherParams = "mba,shared_account_onboarding,verify_identification_edit_birthdate",
            )

            class WarmWelcomeContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:warm_welcome",
                eventName = "warm_welcome_continue_button",
                otherParams = "mba,shared_account_onboarding,warm_welcome_continue_button",
            )

            class ClientDataEntryContactContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_contact",
                eventName = "client_data_entry_contact_continue_button",
                otherParams = "mba,shared_account_onboarding,client_data_entry_contact_continue_button",
            )

            class ClientDataEntryAddressContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_address",
                eventName = "client_data_entry_address_continue_button",
                otherParams = "mba,shared_account_onboarding,client_data_entry_address_continue_button",
            )

            /**
             * The "No"/"Yes" in the class name matches the "_no"/"_yes" ending of eventName
             * ("client_data_entry_tax_only_nl_no"). The class name leaves out "only_nl". Both
             * answers share one eventType.
             */
            class ClientDataEntryTaxNo : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_tax",
                eventName = "client_data_entry_tax_only_nl_no",
                otherParams = "mba,shared_account_onboarding,client_data_entry_tax_only_nl_no",
            )

            class ClientDataEntryTaxYes : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_tax",
                eventName = "client_data_entry_tax_only_nl_yes",
                otherParams = "mba,shared_account_onboarding,client_data_entry_tax_only_nl_yes",
            )

            /**
             * The Yes and No events share eventType "..._client_data_entry_fatca", and their
             * eventNames end in "_born_usa_yes" and "_born_usa_no". Only the last word of
             * eventName and otherParams differs between the pair.
             */
            class ClientDataEntryFatcaUsaYes : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_fatca",
                eventName = "client_data_entry_fatca_born_usa_yes",
                otherParams = "mba,shared_account_onboarding,client_data_entry_fatca_born_usa_yes",
            )

            class ClientDataEntryFatcaUsaNo : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_fatca",
                eventName = "client_data_entry_fatca_born_usa_no",
                otherParams = "mba,shared_account_onboarding,client_data_entry_fatca_born_usa_no",
            )

            /**
             * The foreign tax, bsn and tin events each have their own eventType screen segment.
             * Their otherParams split before eventName with the trailing comma kept in the first
             * piece.
             */
            class ClientDataEntryForeignTaxContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_foreign_tax",
                eventName = "client_data_entry_foreign_tax_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "client_data_entry_foreign_tax_continue_button",
            )

            class ClientDataEntryForeignBsnContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_foreign_bsn",
                eventName = "client_data_entry_foreign_bsn_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "client_data_entry_foreign_bsn_continue_button",
            )

            class ClientDataEntryForeignTinContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_foreign_tin",
                eventName = "client_data_entry_foreign_tin_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "client_data_entry_foreign_tin_continue_button",
            )

            class ClientDataEntryPlaceOfBirthContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:client_data_entry_place_of_birth",
                eventName = "client_data_entry_place_of_birth_continue_button",
                otherParams = "mba,shared_account_onboarding," +
                    "client_data_entry_place_of_birth_continue_button",
            )

            /**
             * The Aml events are declared out of numeric order: q2, q5, q5a, q4, q4a, q6, q7. Each
             * is an independent class, so declaration order has no effect on what is sent or when.
             */
            class AmlQ2Continue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:aml_q2",
                eventName = "aml_q2_continue",
                otherParams = "mba,shared_account_onboarding,aml_q2_continue",
            )

            class AmlQ5Continue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:aml_q5",
                eventName = "aml_q5_continue",
                otherParams = "mba,shared_account_onboarding,aml_q5_continue",
            )

            class AmlQ5aContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:aml_q5a",
                eventName = "aml_q5a_continue",
                otherParams = "mba,shared_account_onboarding,aml_q5a_continue",
            )

            class AmlQ4Continue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:aml_q4",
                eventName = "aml_q4_continue",
                otherParams = "mba,shared_account_onboarding,aml_q4_continue",
            )

            class AmlQ4aContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:aml_q4a",
                eventName = "aml_q4a_continue",
                otherParams = "mba,shared_account_onboarding,aml_q4a_continue",
            )

            class AmlQ6Continue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:aml_q6",
                eventName = "aml_q6_continue",
                otherParams = "mba,shared_account_onboarding,aml_q6_continue",
            )

            class AmlQ7Continue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:aml_q7",
                eventName = "aml_q7_continue",
                otherParams = "mba,shared_account_onboarding,aml_q7_continue",
            )

            /**
             * eventType ends in "expats_income_entry", while eventName and otherParams use
             * "expats_income_continue_button". The screen segment and the eventName prefix are not
             * the same word.
             */
            class ExpatsIncomeContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:expats_income_entry",
                eventName = "expats_income_continue_button",
                otherParams = "mba,shared_account_onboarding,expats_income_continue_button",
            )

            /**
             * The continue and download terms events share eventType
             * "..._confirm_client_details_overview". Only eventName and otherParams separate them.
             */
            class ConfirmClientDetailsContinue : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:confirm_client_details_overview",
                eventName = "confirm_client_details_continue_button",
                otherParams = "mba,shared_account_onboarding,confirm_client_details_continue_button",
            )

            /**
             * The eventName segment "termsconditions" is written as one word. otherParams repeats
             * it after the split, so both must change together.
             */
            class ConfirmClientDetailsDownloadTerms : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:confirm_client_details_overview",
                eventName = "confirm_client_details_download_termsconditions_button",
                otherParams = "mba,shared_account_onboarding," +
                    "confirm_client_details_download_termsconditions_button",
            )

            /**
             * The confirm and wrong code retry events share eventType "..._security_entry" and are
             * told apart only by eventName.
             */
            class SecurityEntryConfirm : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:security_entry",
                eventName = "security_entry_confirm",
                otherParams = "mba,shared_account_onboarding,security_entry_confirm",
            )

            class SecurityEntryWrongCodeRetry : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:security_entry",
                eventName = "security_entry_wrong_code_retry",
                otherParams = "mba,shared_account_onboarding,security_entry_wrong_code_retry",
            )

            /**
             * The open account and log in events share eventType "..._progress". Each one's
             * otherParams ends with its own eventName.
             */
            class ProgressOpenAccount : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:progress",
                eventName = "progress_open_account",
                otherParams = "mba,shared_account_onboarding,progress_open_account",
            )

            class ProgressLogIn : AnalyticsEvent(
                eventKey = "mba:action",
                eventCategory = "shared_account_onboarding",
                eventAction = "action",
                eventType = "mba:shared_account_onboarding:progress",
                eventName = "progress_log_in",
                otherParams = "mba,shared_account_onboarding,progress_log_in",
            )
        }
    }
}
