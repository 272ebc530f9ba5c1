/*
 * Server result holding one phone number field, returned unchanged by getNumber, which gives null
 * when the field was never set.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

public class PhoneNumberResult extends BaseAbnServerResult {

    private String callassociatedphonenumber;

    public String getNumber() {
        return callassociatedphonenumber;
    }

}
