/*
 * Enumerates the terms-and-conditions entries, each pairing a drawable resource id for its icon
 * with a string resource id for its label. Every entry here uses the same icon, so only the string
 * id tells them apart on screen. The getters return these ids unchanged for a row or list to
 * render.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.shared;

import com.calrinor.nl.mobile.payments.R;

public enum InfoTermsAndConditionsItem
{
    /**
     * values() returns entries in this declaration order, so moving a constant changes the order
     * any caller iterating them sees.
     */
    APP_TERMS_AND_CONDITIONS(R.drawable.info_icon_terms,
                             com.calrinor.nl.mobile.payments.R.string.core_label_termsConditions),

    USER_INSTRUCTIONS(R.drawable.info_icon_terms,
                      com.calrinor.nl.mobile.payments.R.string.core_label_instructions),

    ICS_TERMS_AND_CONDITIONS(R.drawable.info_icon_terms,
                             com.calrinor.nl.mobile.payments.R.string.core_label_icsTermsConditions),

    EXTERNAL_ACCOUNTS_TERMS_AND_CONDITIONS(R.drawable.info_icon_terms,
                                           com.calrinor.nl.mobile.payments.R.string.multiBanking_label_externalAccountsTermsPreLogin),

    IDIN_TERMS_AND_CONDITIONS(R.drawable.info_icon_terms,
                              com.calrinor.nl.mobile.payments.R.string.idin_button_termsAndConditionsPdf);

    private final int iconRes;
    private final int stringRes;

    InfoTermsAndConditionsItem(final int iconRes,
                               final int stringRes)
    {
        this.iconRes = iconRes;
        this.stringRes = stringRes;
    }

    public int getStringRes()
    {
        return stringRes;
    }

    public int getIconRes()
    {
        return iconRes;
    }
}
