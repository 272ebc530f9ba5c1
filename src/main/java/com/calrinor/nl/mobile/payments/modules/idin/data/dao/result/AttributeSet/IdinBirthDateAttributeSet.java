/*
 * Birth-date attribute whose description is the birthDate string unchanged, or null when it is
 * absent.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

public class IdinBirthDateAttributeSet extends IdinAttributeSet {
    public String birthDate;

    @Override
    public String getFormattedDescription() {
        return birthDate;
    }
}
