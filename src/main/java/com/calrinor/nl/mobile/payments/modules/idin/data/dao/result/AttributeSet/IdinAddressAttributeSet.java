/*
 * iDIN address attributes rendered as a multi-line string, built either from the two international
 * lines or from the separate home-address fields.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

import android.text.TextUtils;

public class IdinAddressAttributeSet extends IdinAttributeSet {

    private static final String NEW_LINE = "\n";
    private static final String ONE_SPACE = " ";
    public String street;
    public String houseNumber;
    public String houseNumberSuffix;
    public String addressExtra;
    public String postalCode;
    public String city;
    public String country;
    public String internationalAddressLine1;
    public String internationalAddressLine2;

    @Override
    public String getFormattedDescription() {
        StringBuilder addressStringBuilder = new StringBuilder();

        // International field is preferred over the home address
        if (!TextUtils.isEmpty(internationalAddressLine1)) {
            addressStringBuilder.append(internationalAddressLine1);
            if (!TextUtils.isEmpty(internationalAddressLine2)) {
                addressStringBuilder.append(NEW_LINE).append(internationalAddressLine2);
            }
        } else {
            // Line 1
            addressStringBuilder
                .append(TextUtils.isEmpty(street) ? "" : street)
                .append(TextUtils.isEmpty(street) ? "" : ONE_SPACE)
                .append(TextUtils.isEmpty(houseNumber) ? "" : houseNumber)
                .append(TextUtils.isEmpty(houseNumber) ? "" : ONE_SPACE)
                .append(TextUtils.isEmpty(houseNumberSuffix) ? "" : houseNumberSuffix);
            // Line 2
            if (!TextUtils.isEmpty(addressExtra)) {
                addressStringBuilder.append(NEW_LINE)
                    .append(addressExtra);
            }
            // Line 3
            addressStringBuilder
                .append(TextUtils.isEmpty(postalCode) && TextUtils.isEmpty(city) ? "" : NEW_LINE)
                .append(TextUtils.isEmpty(postalCode) ? "" : postalCode)
                .append(TextUtils.isEmpty(postalCode) || TextUtils.isEmpty(city) ? "" : ONE_SPACE)
                .append(TextUtils.isEmpty(city) ? "" : city);
        }
        // Example: street Main, house number 5, empty suffix, postal code 1234AB and city Town
        // give "Main 5 \n1234AB Town". The space after the house number stays even though the
        // suffix is empty. With every domestic field empty, the result is an empty string.
        return addressStringBuilder.toString();
    }
}
