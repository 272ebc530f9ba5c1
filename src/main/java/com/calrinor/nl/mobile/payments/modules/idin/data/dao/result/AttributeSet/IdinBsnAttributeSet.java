/*
 * BSN attribute whose description is the bsn field unchanged, or null when it is absent.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

public class IdinBsnAttributeSet extends IdinAttributeSet {
    public String bsn;

    @Override
    public String getFormattedDescription() {
        return bsn;
    }
}
