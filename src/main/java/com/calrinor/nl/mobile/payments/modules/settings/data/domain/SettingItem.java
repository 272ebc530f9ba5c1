/*
 * Lists the setting entries. Each entry fixes an icon drawable, a title string and a subtitle
 * string resource id, with -1 standing for no subtitle. Several constants reuse one icon and title
 * and differ only in subtitle, as the login-and-sign variants do. isAppToWeb returns true only for
 * EDIT_PERSONAL_DETAILS.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain;

import com.calrinor.nl.mobile.payments.R;

/** Setting categories information: */
public enum SettingItem {
    /**
     * Arguments are icon, title, subtitle, which is the order the constructor assigns them to
     * iconRes, stringRes and subtitleRes.
     */
    PERSONAL(R.drawable.settings_icon_profile, com.calrinor.nl.mobile.payments.R.string.profile_title_personal, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_personal),
    ACCOUNTS(R.drawable.settings_icon_accounts, com.calrinor.nl.mobile.payments.R.string.profile_title_accounts, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_accounts),
    LOGIN_AND_SIGN(R.drawable.settings_icon_pin5, com.calrinor.nl.mobile.payments.R.string.profile_title_loginAndConfirm, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_loginAndSign_android),
    /**
     * Same icon and title as LOGIN_AND_SIGN; only the subtitle resource differs.
     */
    LOGIN_AND_SIGN_FINGERPRINT(R.drawable.settings_icon_pin5, com.calrinor.nl.mobile.payments.R.string.profile_title_loginAndConfirm, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_loginAndSignFingerprint_android),
    DEBIT_CARDS(R.drawable.settings_icon_debitcards, com.calrinor.nl.mobile.payments.R.string.profile_title_debitCards, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_debitCards),
    NOTIFICATIONS(R.drawable.settings_icon_notifications, com.calrinor.nl.mobile.payments.R.string.profile_title_notifications, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_notifications),
    APP(R.drawable.settings_icon_devicebinding, com.calrinor.nl.mobile.payments.R.string.profile_title_app, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_app_2),
    /**
     * From here on, most entries pass -1 as the subtitle. getSubtitleRes returns it unchanged, so
     * code that shows a subtitle must check for -1 before resolving it.
     */
    PAYMENTS_WITHOUT_EDENTIFIER(R.drawable.settings_icon_paywithoutedentifier, com.calrinor.nl.mobile.payments.R.string.profile_title_payWithoutEdentifier, -1),
    MANAGE_ADDRESS_BOOK(R.drawable.settings_icon_addressbook, com.calrinor.nl.mobile.payments.R.string.profile_title_addressbook, -1),
    EDIT_PERSONAL_DETAILS(R.drawable.settings_icon_mcd, com.calrinor.nl.mobile.payments.R.string.profile_title_personalDetails, -1),
    CHANGE_DAILY_LIMIT(R.drawable.settings_icon_dailylimit, com.calrinor.nl.mobile.payments.R.string.profile_title_dailyLimit, -1),
    CHANGE_PASSCODE(R.drawable.settings_icon_pin5, com.calrinor.nl.mobile.payments.R.string.profile_title_identificationCode, -1),
    CHANGE_CARD_NUMBER(R.drawable.settings_icon_pass, com.calrinor.nl.mobile.payments.R.string.profile_title_cardNumberForEdentifier, -1),
    DEVICE_LIST(R.drawable.settings_icon_devicebinding, com.calrinor.nl.mobile.payments.R.string.profile_title_deviceRegistrations, -1),
    CHANGE_APP_LANGUAGE(R.drawable.settings_icon_language, com.calrinor.nl.mobile.payments.R.string.profile_title_language, -1),
    ENABLE_SCREENSHOTS(R.drawable.manage_icon_screenshots, com.calrinor.nl.mobile.payments.R.string.profile_title_screenshots, -1),
    EDIT_PROFILE(R.drawable.settings_icon_profile, com.calrinor.nl.mobile.payments.R.string.profile_title_myProfile, -1),
    FINGERPRINT(R.drawable.manage_icon_fingerprint, com.calrinor.nl.mobile.payments.R.string.profile_title_fingerprint, -1),
    UNBLOCK_REISSUE(R.drawable.settings_icon_blockcard, com.calrinor.nl.mobile.payments.R.string.profile_label_deblockReissueDebitCard, -1),
    PHYSICAL_CARDS(R.drawable.settings_icon_debitcards, com.calrinor.nl.mobile.payments.R.string.profile_label_debitCardsSettings, -1),
    /**
     * Reuses the icon and title of ACCOUNTS with its own subtitle, so the two constants differ
     * only in subtitleRes.
     */
    MANAGE_ACCOUNTS(R.drawable.settings_icon_accounts, com.calrinor.nl.mobile.payments.R.string.profile_title_accounts, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_accountsV2),
    ACCOUNTS_OVERVIEW(R.drawable.setting_icon_internalaccount, com.calrinor.nl.mobile.payments.R.string.profile_label_manageAccountOverview, -1),
    EXTERNAL_ACCOUNTS(R.drawable.setting_icon_externalaccount, com.calrinor.nl.mobile.payments.R.string.profile_label_manageExternalAccounts, -1),
    GOOGLE_PAY(R.drawable.settings_icon_walletdigitalcard, com.calrinor.nl.mobile.payments.R.string.profile_title_wallet_googlePay, -1),
    WEARABLES(R.drawable.core_icon_wearables, com.calrinor.nl.mobile.payments.R.string.profile_label_manageWearables, -1),
    /**
     * Shares the icon of CHANGE_DAILY_LIMIT but takes its title from a different string resource.
     */
    CHANGE_DAILY_LIMIT_NEW(R.drawable.settings_icon_dailylimit, com.calrinor.nl.mobile.payments.R.string.edentifier_campaignUBIRemovalScreenTitle, -1),
    /**
     * These two mirror LOGIN_AND_SIGN and LOGIN_AND_SIGN_FINGERPRINT, keeping the same icon and
     * title with different subtitles.
     */
    LOGIN_AND_SIGN_NEW(R.drawable.settings_icon_pin5, com.calrinor.nl.mobile.payments.R.string.profile_title_loginAndConfirm, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_edentifierCampaign_loginAndSign_android),
    LOGIN_AND_SIGN_FINGERPRINT_NEW(R.drawable.settings_icon_pin5, com.calrinor.nl.mobile.payments.R.string.profile_title_loginAndConfirm, com.calrinor.nl.mobile.payments.R.string.profile_subtitle_edentifierCampaign_loginAndSignFingerprint_android),
    CHANGE_ADDRESS(com.calrinor.nl.mobile.payments.R.drawable.sy_tools_house_legacy, com.calrinor.nl.mobile.payments.R.string.profile_button_change_address, -1)
    ;

    private final int iconRes;
    /**
     * Holds the title resource, which is the second constructor argument; getStringRes returns it.
     */
    private final int stringRes;
    private final int subtitleRes;

    SettingItem(int iconRes, int stringRes, int subtitleRes) {
        this.iconRes = iconRes;
        this.stringRes = stringRes;
        this.subtitleRes = subtitleRes;
    }

    public int getStringRes() {
        return stringRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Returns -1 for entries built without a subtitle, such as CHANGE_PASSCODE.
     */
    public int getSubtitleRes() {
        return subtitleRes;
    }

    /** Indicates whether this setting item should be a link to the web */
    public static boolean isAppToWeb(SettingItem item) {
        // Only EDIT_PERSONAL_DETAILS matches; every other constant falls through to false. A null
        // item throws NullPointerException, as switching on a null enum does, so callers must pass
        // a constant.
        switch (item) {
            case EDIT_PERSONAL_DETAILS:
                return true;
        }
        return false;
    }
}
