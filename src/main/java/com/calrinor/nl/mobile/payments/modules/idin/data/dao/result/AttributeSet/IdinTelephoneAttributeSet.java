/*
 * Telephone attribute whose description is the telephone field unchanged, or null when it is
 * absent.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

public class IdinTelephoneAttributeSet extends IdinAttributeSet {
    public String telephone;

    @Override
    public String getFormattedDescription() {
        return telephone;
    }
}
