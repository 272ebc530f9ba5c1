/*
 * Wraps the general feature toggle checker behind one Boolean query per toggle, and each method
 * forwards its FeatureToggles constant to isEnabled. The class keeps no state of its own, so every
 * call reaches the wrapped checker again. The class is open, so its methods can be overridden. The
 * util checker is imported under an alias because its simple name clashes with this class.
 */
package com.calrinor.nl.mobile.payments.core.featuretoggle

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggles.*
import util.featuretoggle.FeatureToggleChecker as GeneralFeatureToggleChecker

/* Convenience checks for individual feature toggles */
open class FeatureToggleChecker(private val featureToggleManager: GeneralFeatureToggleChecker) {
    /**
     * CRO_WALLET carries the default state and has no remote key.
     */
    fun isWallet(): Boolean = featureToggleManager.isEnabled(CRO_WALLET)
    /**
     * Backed by the kmd_faq_top5_pathfinder key, while isOamPathfinder below uses a toggle with no
     * remote key.
     */
    fun isTop5Pathfinder(): Boolean = featureToggleManager.isEnabled(KMD_TOP5_PATHFINDER)
    fun isOamPathfinder(): Boolean = featureToggleManager.isEnabled(KMD_OAM_PATHFINDER)
    fun isCreateAppointmentInHelp(): Boolean = featureToggleManager.isEnabled(KMD_CREATE_APPOINTMENT_IN_HELP)
    fun isAppointmentApiUseOam(): Boolean = featureToggleManager.isEnabled(KMD_APPOINTMENT_API_USE_OAM)
    fun isFeedbackAskOpenQuestion(): Boolean = featureToggleManager.isEnabled(KMD_FEEDBACK_ASK_OPEN_QUESTION)
    fun isPathfinderGetContactOptionsFromApi(): Boolean =
        featureToggleManager.isEnabled(KMD_PATHFINDER_GET_CONTACT_OPTIONS_FROM_API)

    fun isMoccaShowFullList(): Boolean = featureToggleManager.isEnabled(KMD_MOCCA_SHOW_FULL_LIST)
    /**
     * CRO_CHAT is backed by chat_in_app_entry, a key that does not follow the constant's name.
     */
    fun isChat(): Boolean = featureToggleManager.isEnabled(CRO_CHAT)
    /**
     * CRO_PIM has no remote key, while isPimUseLegacyDebitCardApi below checks a separate toggle
     * that has one.
     */
    fun isPim(): Boolean = featureToggleManager.isEnabled(CRO_PIM)
    fun isPimUseLegacyDebitCardApi(): Boolean = featureToggleManager.isEnabled(CRO_PIM_USE_LEGACY_DEBIT_CARD_API)
    fun isChatAsync(): Boolean = featureToggleManager.isEnabled(CRO_CHAT_ASYNC)
    fun isMortgagesChat(): Boolean = featureToggleManager.isEnabled(CRO_MORTGAGES_CHAT)
    fun isChatSelfDirectedInvestmentSelfService(): Boolean =
        featureToggleManager.isEnabled(CRO_CHAT_SELF_DIRECTED_INVESTMENT_SELF_SERVICE)

    fun isActiveChatOnStartup(): Boolean = featureToggleManager.isEnabled(CRO_ACTIVE_CHAT_ON_STARTUP)
    /**
     * isSegmentApi and isChatNewMessageBadges query toggles in the default state.
     */
    fun isSegmentApi(): Boolean = featureToggleManager.isEnabled(CRO_SEGMENT_API)
    fun isChatNewMessageBadges(): Boolean = featureToggleManager.isEnabled(CRO_CHAT_NEW_MESSAGE_BADGES)
    /**
     * CUOA_DIRECT_ACCESS, CUOA_REDESIGN and several later toggles carry the default state, so
     * isReadyForProduction is false for them.
     */
    fun isDirectAccess(): Boolean = featureToggleManager.isEnabled(CUOA_DIRECT_ACCESS)
    fun isDarkModeEnabled(): Boolean = featureToggleManager.isEnabled(XBI_DARK_MODE_ENABLED)
    fun isExtraRedemptionAlternativeCopy(): Boolean =
        featureToggleManager.isEnabled(SPK_EXTRA_REDEMPTION_ALTERNATIVE_COPY)

    fun isPersonalLoan(): Boolean = featureToggleManager.isEnabled(SPK_PERSONAL_LOAN)
    fun isMutationOverview(): Boolean = featureToggleManager.isEnabled(SCI_MUTATION_OVERVIEW)
    fun isNewAccountSwitcher(): Boolean = featureToggleManager.isEnabled(SCI_NEW_ACCOUNT_SWITCHER)
    fun isRedesign(): Boolean = featureToggleManager.isEnabled(CUOA_REDESIGN)
    fun isInfoBeforeLoginRedesign(): Boolean = featureToggleManager.isEnabled(DKW_INFO_BEFORE_LOGIN_REDESIGN)
    fun isNewAccountOverview(): Boolean = featureToggleManager.isEnabled(SDR_NEW_ACCOUNT_OVERVIEW)
    /**
     * Backed by cob_product_basic_packet_price_change_banner_view_active.
     */
    fun isPackagePriceChangeBannerVisible(): Boolean =
        featureToggleManager.isEnabled(CUOA_PACKAGE_PRICE_CHANGE_BANNER_VISIBLE)

    /**
     * The Geldmaat QR toggle is keyed by sci_emergencycash_enabled.
     */
    fun isGeldmaatQr(): Boolean = featureToggleManager.isEnabled(SCI_GELDMAAT_QR)
    /**
     * Keyed by appdynamics_audience_enabled, which has no SDR prefix.
     */
    fun isAppDynamicsControlAudience(): Boolean = featureToggleManager.isEnabled(SDR_APP_DYNAMICS_CONTROL_AUDIENCE)
    fun isMutationBalanceGraph(): Boolean = featureToggleManager.isEnabled(HAM_MUTATION_BALANCE_GRAPH)
    fun isEncryptedBcPushNotification(): Boolean =
        featureToggleManager.isEnabled(MERC_ENCRYPTED_BC_PUSH_NOTIFICATION)

    fun isGooglePay(): Boolean = featureToggleManager.isEnabled(SCI_GOOGLE_PAY)
    /**
     * Three single authentication checks follow, one each for AIS, CAF and PIS, and each toggle
     * has its own remote key.
     */
    fun isSingleAuthenticationAis(): Boolean =
        featureToggleManager.isEnabled(SCI_PSD2_ALLOW_SINGLE_AUTHENTICATION_AIS)

    fun isSingleAuthenticationCaf(): Boolean =
        featureToggleManager.isEnabled(SCI_PSD2_ALLOW_SINGLE_AUTHENTICATION_CAF)

    fun isSingleAuthenticationPis(): Boolean =
        featureToggleManager.isEnabled(SCI_PSD2_ALLOW_SINGLE_AUTHENTICATION_PIS)

    /**
     * SCI_PSD2_CONSENT_GENERIC_SIGNING passes DefaultToggleState explicitly, which is the same as
     * the default.
     */
    fun isConsentGenericSigning(): Boolean = featureToggleManager.isEnabled(SCI_PSD2_CONSENT_GENERIC_SIGNING)
    fun isConsentRedesign(): Boolean = featureToggleManager.isEnabled(SCI_PSD2_CONSENT_REDESIGN)
    fun isJgrAsPaymentAccount(): Boolean = featureToggleManager.isEnabled(HAM_JGR_AS_PAYMENT_ACCOUNT)
    /**
     * Keyed by cob_is_student_packages_always_visible.
     */
    fun isStudentPackagesVisibleForAllNationalities(): Boolean =
        featureToggleManager.isEnabled(CUOA_STUDENT_PACKAGES_VISIBLE_FOR_ALL_NATIONATILIES)

    fun isSavingsTargetGoal(): Boolean = featureToggleManager.isEnabled(HAM_SAVINGS_TARGET_GOAL)
    fun isSavingsMutationOverview(): Boolean = featureToggleManager.isEnabled(HAM_SAVINGS_MUTATION_OVERVIEW)
    /**
     * Keyed by merc_google_app_rating_prompt_enabled.
     */
    fun isGoogleNativeAppReviewEnabled(): Boolean =
        featureToggleManager.isEnabled(MERC_GOOGLE_NATIVE_APP_REVIEW_ENABLED)

    fun isNewPersonalisedLogin(): Boolean = featureToggleManager.isEnabled(TUR_NEW_PERSONALISED_LOGIN)
    /**
     * Both MiFID checks use keys starting with self_directed_investments, not the IRN prefix.
     */
    fun isMifidSelfInvestments(): Boolean = featureToggleManager.isEnabled(IRN_MIFID_SELF_INVESTMENTS)
    fun isMifidPopupSelfInvestments(): Boolean =
        featureToggleManager.isEnabled(IRN_MIFID_POPUP_SELF_INVESTMENTS)

    /**
     * All three IRN_SDI toggles queried here carry the default state.
     */
    fun isEmeraldSupport(): Boolean = featureToggleManager.isEnabled(IRN_SDI_EMERALD_SUPPORT)
    fun isPositionDetailsRedesign(): Boolean = featureToggleManager.isEnabled(IRN_SDI_POSITION_DETAILS_REDESIGN)
    fun isReadOnlyPortfolioEnabled(): Boolean = featureToggleManager.isEnabled(IRN_SDI_READ_ONLY_PORTFOLIO)
    fun isAutomaticFaceRecognitionConsent(): Boolean =
        featureToggleManager.isEnabled(DKW_CONSENT_AUTOMATIC_FACE_RECOGNITION)

    fun isNewPushRegistrationEndPoint(): Boolean =
        featureToggleManager.isEnabled(MERC_USE_NEW_PUSH_REGISTRATION_END_POINT)

    /**
     * Keyed by cob_purpose_and_nature_v3_active, which does not echo the branches name.
     */
    fun isNewListOfBranchesEnabled(): Boolean = featureToggleManager.isEnabled(CUOA_NEW_LIST_OF_BRANCHES_IS_ENABLED)
    fun isNewDashboard(): Boolean = featureToggleManager.isEnabled(MERC_NEW_DASHBOARD)
    /**
     * Keyed by merc_drc_banner_without_title, while isNewDashboard above has no remote key.
     */
    fun isDrcBannerWithoutTitle(): Boolean = featureToggleManager.isEnabled(MERC_DRC_BANNER_WITHOUT_TITLE)
}
