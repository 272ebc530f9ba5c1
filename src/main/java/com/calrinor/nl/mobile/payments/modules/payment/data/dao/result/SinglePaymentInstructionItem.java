package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import java.util.List;

import util.json.ApiValue;
import util.bak.annotations.NotNull;

public class SinglePaymentInstructionItem extends BaseAbnServerResult {
    @ApiValue(name = "singlePaymentInstruction", alternateName = "sepaPaymentInstruction")
    @NotNull
    public SinglePaymentInstructionDetails singlePaymentInstruction;
    public List<PaymentAction> actions;
}
