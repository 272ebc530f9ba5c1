/*
 * iDIN name attributes rendered as the initials followed by the legal last name and its prefix.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

import android.text.TextUtils;

public class IdinNameAttributeSet extends IdinAttributeSet {

    private static final String ONE_SPACE = " ";
    public String initials;
    // Preferred name
    public String preferredLastNamePrefix;
    public String preferredLastName;
    // Legal name
    public String legalLastNamePrefix;
    public String legalLastName;
    //Partner's last name
    public String partnerLastName;

    @Override
    public String getFormattedDescription() {
        // The preferred and partner names are not used here. Example: initials J., prefix van and
        // last name Dam give "J. van Dam", and without the prefix they give "J. Dam". Empty
        // initials and prefix leave only the last name.
        StringBuilder nameStringBuilder = new StringBuilder();

        // Strip empty items to prevent extra spaces
        nameStringBuilder
            .append(TextUtils.isEmpty(initials) ? "" : initials)
            .append(TextUtils.isEmpty(initials) ? "" : ONE_SPACE)
            .append(TextUtils.isEmpty(legalLastNamePrefix) ? "" : legalLastNamePrefix)
            .append(TextUtils.isEmpty(legalLastNamePrefix) ? "" : ONE_SPACE)
            .append(TextUtils.isEmpty(legalLastName) ? "" : legalLastName);

        return nameStringBuilder.toString();
    }

}
