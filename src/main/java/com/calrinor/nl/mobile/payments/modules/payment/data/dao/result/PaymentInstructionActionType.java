package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import util.json.ApiValue;

public enum PaymentInstructionActionType {
    @ApiValue(name = "21")
    PAYMENT_INSTRUCTION_ACTION_REFUND_DIRECTDEBIT,
    @ApiValue(name = "22")
    PAYMENT_INSTRUCTION_ACTION_REFUND_OLD_DIRECTDEBIT
}
