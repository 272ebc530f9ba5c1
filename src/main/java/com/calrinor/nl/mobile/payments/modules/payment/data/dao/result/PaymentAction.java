package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import util.json.ApiValue;

public class PaymentAction {

    public String name;
    public Reason2 reason;
    public UserActionIndicator userActionIndicator;

    /**
     * This inner class is not static, so each instance needs an enclosing PaymentAction.
     */
    public class Reason2 {
        public String messageKey;
    }

    public enum UserActionIndicator {
        @ApiValue(name = "ALLOWED")
        ALLOWED,
        @ApiValue(name = "NOT_ALLOWED")
        NOT_ALLOWED
    }
}
