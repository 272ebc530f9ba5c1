/*
 * Age-check attribute whose description is the text true or false taken from is18OrOlder.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

public class IdinAdult18AttributeSet extends IdinAttributeSet {
    public boolean is18OrOlder;

    @Override
    public String getFormattedDescription() {
        return String.valueOf(is18OrOlder);
    }
}
