package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

// Analytics event groups for personal details, placeholder, SDM, VBLD, tooltip, dashboard,
// savings withdrawal and shared account onboarding.
class AnalyticsEvents {

    /**
     * PersonalDetails events:
     * - PersonalDetailsActions
     */
    object PersonalDetailsEvents {

        object PersonalDetailsActions {
            /**
             * Unlike the other groups, these two use event "click" and set name to the same value
             * as elementName, instead of "mba:view" or "mba:action". Both share category "dfc_pdr"
             * and origin "mba:personal_details", so only name and elementName tell close from
             * confirm.
             */
            class PersonalDetailsCloseEvent : AnalyticsEvent(
                name = "dfc_pdr_close",
                category = "dfc_pdr",
                event = "click",
                elementOrigin = "mba:personal_details",
                elementName = "dfc_pdr_close",
                elementText = "",
            )

            /**
             * Differs from the close event only in name and elementName ("dfc_pdr_confirm"). The
             * other four fields are identical.
             */
            class PersonalDetailsConfirmEvent : AnalyticsEvent(
                name = "dfc_pdr_confirm",
                category = "dfc_pdr",
                event = "click",
                elementOrigin = "mba:personal_details",
                elementName = "dfc_pdr_confirm",
                elementText = "",
            )
        }
    }

    /**
     * Placeholder events:
     * - PlaceHolderViewEvents
     * - PlaceHolderActions
     */
    object PlaceholderEvents {

        object PlaceHolderViewEvents {
            /**
             * elementText here is the comma-joined "mba,idnv,place_holder_page_view", while
             * elementOrigin holds the same segments joined by colons.
             */
            class PlaceHolderViewEvent : AnalyticsEvent(
                name = "mba:view",
                category = "idnv",
                event = "view",
                elementOrigin = "mba:idnv:place_holder_page_view",
                elementName = "place_holder_page_view",
                elementText = "mba,idnv,place_holder_page_view",
            )
        }

        object PlaceHolderActions {
            /**
             * The click leaves elementText empty, unlike the page view above, and its origin ends
             * in "place_holder_click" instead of the view's segment.
             */
            class PlaceHolderClickEvent : AnalyticsEvent(
                name = "mba:action",
                category = "idnv",
                event = "action",
                elementOrigin = "mba:idnv:place_holder_click",
                elementName = "place_holder_click",
                elementText = "",
            )
        }
    }

    /**
     * SDM events:
     * - SdmViews / SdmViewEvent
     * - SdmActions / SdmOpenEvent
     */
    object SdmEvents {

        object SdmViews {
            /**
             * View and open share origin "mba:sdm". They differ in name, event and elementName.
             */
            class SdmViewEvent : AnalyticsEvent(
                name = "mba:view",
                category = "sdm",
                event = "view",
                elementOrigin = "mba:sdm",
                elementName = "sdm_view",
                elementText = "",
            )
        }

        object SdmActions {
            /**
             * Same category and origin as SdmViewEvent. Only "mba:action"/"action" and elementName
             * "sdm_open" set it apart.
             */
            class SdmOpenEvent : AnalyticsEvent(
                name = "mba:action",
                category = "sdm",
                event = "action",
                elementOrigin = "mba:sdm",
                elementName = "sdm_open",
                elementText = "",
            )
        }
    }

    /**
     * VBLD events:
     * - VbldActions
     */
    object VbldEvents {

        object VbldActions {
            /**
             * elementText joins "mba", a middle segment that is not the category value "vbld", and
             * elementName, separated by commas. It is not built from category, so it has to be
             * edited by hand if the label changes.
             */
            class InformSignSuccessEvent : AnalyticsEvent(
                name = "mba:action",
                category = "vbld",
                event = "action",
                elementOrigin = "mba:vbld:inform",
                elementName = "inform_sign_success",
                elementText = "mba,vbl device binding,inform_sign_success",
            )
        }
    }

    /**
     * Tooltip events:
     * - TooltipViewEvents / TooltipViewEvent
     * - TooltipActionEvents / TooltipDismissEvent
     */
    object TooltipEvents {

        object TooltipViewEvents {
            /**
             * Category and origin use "tool", not "tooltip". Only elementName contains the full
             * word.
             */
            class TooltipViewEvent : AnalyticsEvent(
                name = "mba:view",
                category = "tool",
                event = "view",
                elementOrigin = "mba:tool",
                elementName = "tooltip_view",
                elementText = "",
            )
        }

        object TooltipActionEvents {
            /**
             * Same origin as TooltipViewEvent. It is told apart by name, event and elementName
             * "tooltip_dismiss".
             */
            class TooltipDismissEvent : AnalyticsEvent(
                name = "mba:action",
                category = "tool",
                event = "action",
                elementOrigin = "mba:tool",
                elementName = "tooltip_dismiss",
                elementText = "",
            )
        }
    }

    /**
     * Dashboard actions
     */
    object DashboardEvents {

        object DashboardActions {
            /**
             * The origin segment is "dasb" while the category is "dashboard". These are separate
             * literals, so changing one does not change the other. elementText is the comma-joined
             * form "mba,dashboard,logout" of "mba", the category and elementName.
             */
            class LogoutEvent : AnalyticsEvent(
                name = "mba:action",
                category = "dashboard",
                event = "action",
                elementOrigin = "mba:dasb:logout",
                elementName = "logout",
                elementText = "mba,dashboard,logout",
            )
        }
    }

    /**
     * Savings withdrawal events:
     * - SavingsWithdrawalAlertEvent
     * - SavingsWithdrawalAlertBodyEvent
     */
    object SavingsWithdrawalEvents {

        object SavingsWithdrawalActions {
            /**
             * Both savings withdrawal events share category "pay" and origin "mba:mpay:form",
             * whose middle segment differs from the category. Only elementName and elementText
             * tell them apart. elementText is "mba,pay," plus elementName.
             */
            class SavingsWithdrawalAlertEvent : AnalyticsEvent(
                name = "mba:action",
                category = "pay",
                event = "action",
                elementOrigin = "mba:mpay:form",
                elementName = "savingswithdrawal_alert",
                elementText = "mba,pay,savingswithdrawal_alert",
            )

            /**
             * elementName is the alert event's elementName with "_body" appended, so matching on
             * the prefix "savingswithdrawal_alert" finds both events.
             */
            class SavingsWithdrawalAlertBodyEvent : AnalyticsEvent(
                name = "mba:action",
                category = "pay",
                event = "action",
                elementOrigin = "mba:mpay:form",
                elementName = "savingswithdrawal_alert_body",
                elementText = "mba,pay,savingswithdrawal_alert_body",
            )
        }
    }

    /**
     * Shared account onboarding events.
     */
    class SharedAccountOnboardingEvents {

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
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:application_code",
                elementName = "application_code",
                elementText = "mba:shared_account_onboarding:application_code",
            )

            // Introduction
            class IntroductionView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:introduction",
                elementName = "introduction",
                elementText = "mba:shared_account_onboarding:introduction",
            )

            // Introduction Caroussel
            class IntroductionCarousselPage1View : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:introduction_caroussel_page1",
                elementName = "introduction_caroussel_page1",
                elementText = "mba:shared_account_onboarding:introduction_caroussel_page1",
            )
            /**
             * Carousel pages are numbered in the strings themselves ("_page2"). A new page needs
             * its own class with the next number in all three string fields.
             */
            class IntroductionCarousselPage2View : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:introduction_caroussel_page2",
                elementName = "introduction_caroussel_page2",
                elementText = "mba:shared_account_onboarding:introduction_caroussel_page2",
            )
            class IntroductionCarousselPage3View : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:introduction_caroussel_page3",
                elementName = "introduction_caroussel_page3",
                elementText = "mba:shared_account_onboarding:introduction_caroussel_page3",
            )
            /**
             * The permission step uses a named suffix ("_permission") instead of a page number, so
             * it does not follow the page1–page3 numbering.
             */
            class IntroductionCarousselPermissionView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:introduction_caroussel_permission",
                elementName = "introduction_caroussel_permission",
                elementText = "mba:shared_account_onboarding:introduction_caroussel_permission",
            )

            // Onboarding unavailable
            class OnboardingUnavailableView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:onboarding_unavailable",
                elementName = "onboarding_unavailable",
                elementText = "mba:shared_account_onboarding:onboarding_unavailable",
            )

            // Blocked
            class BlockedView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:blocked",
                elementName = "blocked",
                elementText = "mba:shared_account_onboarding:blocked",
            )

            // ID selection and drivers license data entry
            class SelectIdView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:select_id",
                elementName = "select_id",
                elementText = "mba:shared_account_onboarding:select_id",
            )
            /**
             * Data-entry views spell the document "drivers_license", while the scan-animation
             * views below spell it "drivinglicense". Class names use DriversLicense for both.
             * Matching on one spelling finds only that set of events.
             */
            class DriversLicenseExtraDataEntryView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:drivers_license_extra_data_entry",
                elementName = "drivers_license_extra_data_entry",
                elementText = "mba:shared_account_onboarding:drivers_license_extra_data_entry",
            )
            /**
             * elementName is DriversLicenseExtraDataEntryView's elementName with "_nationality"
             * appended, so both share that prefix.
             */
            class DriversLicenseNationalityView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:drivers_license_extra_data_entry_nationality",
                elementName = "drivers_license_extra_data_entry_nationality",
                elementText = "mba:shared_account_onboarding:drivers_license_extra_data_entry_nationality",
            )

            // How to scan passport
            class HowToScanPassportAnimationView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:how_to_scan_passport_animation",
                elementName = "how_to_scan_passport_animation",
                elementText = "mba:shared_account_onboarding:how_to_scan_passport_animation",
            )

            // How to scan ID card, drivers license and residence permit
            class HowToScanIdCardFrontAnimationView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:how_to_scan_idcard_front_animation",
                elementName = "how_to_scan_idcard_front_animation",
                elementText = "mba:shared_account_onboarding:how_to_scan_idcard_front_animation",
            )
            /**
             * The strings use "drivinglicense", not the "drivers_license" of the data-entry views
             * above, even though the class names match.
             */
            class HowToScanDriversLicenseFrontAnimationView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:how_to_scan_drivinglicense_front_animation",
                elementName = "how_to_scan_drivinglicense_front_animation",
                elementText = "mba:shared_account_onboarding:how_to_scan_drivinglicense_front_animation",
            )
            /**
             * The strings spell "residencepermit" as one word, while the class name splits it.
             */
            class HowToScanResidencePermitFrontAnimationView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:how_to_scan_residencepermit_front_animation",
                elementName = "how_to_scan_residencepermit_front_animation",
                elementText = "mba:shared_account_onboarding:how_to_scan_residencepermit_front_animation",
            )

            /**
             * Front and back scan views differ only by "_front_" versus "_back_" inside each
             * string. ID card, driving licence and residence permit each have a front and a back
             * class, while the passport has a single animation view.
             */
            class HowToScanIdCardBackAnimationView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:how_to_scan_idcard_back_animation",
                elementName = "how_to_scan_idcard_back_animation",
                elementText = "mba:shared_account_onboarding:how_to_scan_idcard_back_animation",
            )
            /**
             * Back counterpart of HowToScanDriversLicenseFrontAnimationView, with the same
             * "drivinglicense" spelling.
             */
            class HowToScanDriversLicenseBackAnimationView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:how_to_scan_drivinglicense_back_animation",
                elementName = "how_to_scan_drivinglicense_back_animation",
                elementText = "mba:shared_account_onboarding:how_to_scan_drivinglicense_back_animation",
            )
            /**
             * Back counterpart of HowToScanResidencePermitFrontAnimationView, with the same
             * "residencepermit" spelling.
             */
            class HowToScanResidencePermitBackAnimationView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:how_to_scan_residencepermit_back_animation",
                elementName = "how_to_scan_residencepermit_back_animation",
                elementText = "mba:shared_account_onboarding:how_to_scan_residencepermit_back_animation",
            )

            // Verify identification
            class TakeSelfiePhotoView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:take_selfie_photo",
                elementName = "take_selfie_photo",
                elementText = "mba:shared_account_onboarding:take_selfie_photo",
            )
            /**
             * "verify_identification" is a prefix of this elementName and of the edit view's, so
             * matching on the prefix finds all three verify views.
             */
            class VerifyIdentificationLoadingView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:verify_identification_loading",
                elementName = "verify_identification_loading",
                elementText = "mba:shared_account_onboarding:verify_identification_loading",
            )
            class VerifyIdentificationView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:verify_identification",
                elementName = "verify_identification",
                elementText = "mba:shared_account_onboarding:verify_identification",
            )
            /**
             * Shares the "verify_identification" prefix with the two views above and adds "_edit".
             */
            class VerifyIdentificationEditView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:verify_identification_edit",
                elementName = "verify_identification_edit",
                elementText = "mba:shared_account_onboarding:verify_identification_edit",
            )

            // Warm welcome
            class WarmWelcomeView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:warm_welcome",
                elementName = "warm_welcome",
                elementText = "mba:shared_account_onboarding:warm_welcome",
            )

            // Client data entry - Contacts
            class ClientDataEntryContactView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_contact",
                elementName = "client_data_entry_contact",
                elementText = "mba:shared_account_onboarding:client_data_entry_contact",
            )
            /**
             * elementName is ClientDataEntryContactView's elementName with "_countrycode_search"
             * appended.
             */
            class ClientDataEntryContactCountryCodeSearchView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_contact_countrycode_search",
                elementName = "client_data_entry_contact_countrycode_search",
                elementText = "mba:shared_account_onboarding:client_data_entry_contact_countrycode_search",
            )

            // Client data entry - Address
            class ClientDataEntryAddressView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_address",
                elementName = "client_data_entry_address",
                elementText = "mba:shared_account_onboarding:client_data_entry_address",
            )

            // Client data entry - Tax country
            class ClientDataEntryTaxView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_tax",
                elementName = "client_data_entry_tax",
                elementText = "mba:shared_account_onboarding:client_data_entry_tax",
            )
            /**
             * More-info screens add "_more_info" to the screen they belong to, here
             * "client_data_entry_tax".
             */
            class ClientDataEntryTaxMoreInfoView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_tax_more_info",
                elementName = "client_data_entry_tax_more_info",
                elementText = "mba:shared_account_onboarding:client_data_entry_tax_more_info",
            )
            /**
             * Has no separate "client_data_entry_fatca" view here. Only this more-info screen
             * carries the "fatca" segment.
             */
            class ClientDataEntryFatcaMoreInfoView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_fatca_more_info",
                elementName = "client_data_entry_fatca_more_info",
                elementText = "mba:shared_account_onboarding:client_data_entry_fatca_more_info",
            )
            class ClientDataEntryForeignTaxView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_foreign_tax",
                elementName = "client_data_entry_foreign_tax",
                elementText = "mba:shared_account_onboarding:client_data_entry_foreign_tax",
            )
            /**
             * elementName is ClientDataEntryForeignTaxView's elementName with "_search" appended.
             */
            class ClientDataEntryForeignTaxSearchView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_foreign_tax_search",
                elementName = "client_data_entry_foreign_tax_search",
                elementText = "mba:shared_account_onboarding:client_data_entry_foreign_tax_search",
            )
            /**
             * Shares the "client_data_entry_foreign_" prefix with the foreign tax and TIN views.
             * The last segment alone tells them apart.
             */
            class ClientDataEntryForeignBsnView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_foreign_bsn",
                elementName = "client_data_entry_foreign_bsn",
                elementText = "mba:shared_account_onboarding:client_data_entry_foreign_bsn",
            )
            /**
             * Distinct from ClientTinEntryMoreInfoView below, whose elementName starts
             * "client_tin_entry" rather than "client_data_entry".
             */
            class ClientDataEntryForeignTinView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_foreign_tin",
                elementName = "client_data_entry_foreign_tin",
                elementText = "mba:shared_account_onboarding:client_data_entry_foreign_tin",
            )

            // Client data entry - Tax identification number
            class ClientTinEntryMoreInfoView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_tin_entry_more_info",
                elementName = "client_tin_entry_more_info",
                elementText = "mba:shared_account_onboarding:client_tin_entry_more_info",
            )

            // Client data entry - Place of birth
            class ClientDataEntryPlaceOfBirthView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:client_data_entry_place_of_birth",
                elementName = "client_data_entry_place_of_birth",
                elementText = "mba:shared_account_onboarding:client_data_entry_place_of_birth",
            )

            // Client data entry - AML questions
            class AmlQ2View : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:aml_q2",
                elementName = "aml_q2",
                elementText = "mba:shared_account_onboarding:aml_q2",
            )

            /**
             * Declaration order has no effect. Each AML view is identified by its elementName,
             * "aml_q" plus the question label, e.g. "aml_q5" here.
             */
            class AmlQ5View : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:aml_q5",
                elementName = "aml_q5",
                elementText = "mba:shared_account_onboarding:aml_q5",
            )

            /**
             * The "a" suffix is part of the string. AmlQ5aView reports "aml_q5a", distinct from
             * AmlQ5View's "aml_q5".
             */
            class AmlQ5aView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:aml_q5a",
                elementName = "aml_q5a",
                elementText = "mba:shared_account_onboarding:aml_q5a",
            )

            class AmlQ4View : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:aml_q4",
                elementName = "aml_q4",
                elementText = "mba:shared_account_onboarding:aml_q4",
            )

            /**
             * Reports "aml_q4a", distinct from AmlQ4View's "aml_q4". The suffix must stay in
             * elementName, elementOrigin and elementText alike.
             */
            class AmlQ4aView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:aml_q4a",
                elementName = "aml_q4a",
                elementText = "mba:shared_account_onboarding:aml_q4a",
            )

            class AmlQ6View : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:aml_q6",
                elementName = "aml_q6",
                elementText = "mba:shared_account_onboarding:aml_q6",
            )

            class AmlQ7View : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:aml_q7",
                elementName = "aml_q7",
                elementText = "mba:shared_account_onboarding:aml_q7",
            )

            // Client data entry - Income
            class ExpatsIncomeEntryView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:expats_income_entry",
                elementName = "expats_income_entry",
                elementText = "mba:shared_account_onboarding:expats_income_entry",
            )

            // Confirm
            class ConfirmClientDetailsOverviewView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:confirm_client_details_overview",
                elementName = "confirm_client_details_overview",
                elementText = "mba:shared_account_onboarding:confirm_client_details_overview",
            )

            // Security entry
            class SecurityEntryView : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:security_entry",
                elementName = "security_entry",
                elementText = "mba:shared_account_onboarding:security_entry",
            )

            // Feedback
            class FeedbackView2 : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:feedback",
                elementName = "feedback",
                elementText = "mba:shared_account_onboarding:feedback",
            )

            // Progress
            class ProgressView2 : AnalyticsEvent(
                name = "mba:view",
                category = "shared_account_onboarding",
                event = "view",
                elementOrigin = "mba:shared_account_onboarding:progress",
                elementName = "progress",
                elementText = "mba:shared_account_onboarding:progress",
            )
        }
    }
}
