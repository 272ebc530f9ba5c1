/*
 * Email attribute whose description is the email field unchanged, or null when it is absent.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

public class IdinEmailAttributeSet extends IdinAttributeSet {
    public String email;

    @Override
    public String getFormattedDescription() {
        return email;
    }
}
