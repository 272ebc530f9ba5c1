/*
 * Gender attribute whose description is the gender field unchanged, or null when it is absent.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

public class IdinGenderAttributeSet extends IdinAttributeSet {
    public String gender;

    @Override
    public String getFormattedDescription() {
        return gender;
    }
}
