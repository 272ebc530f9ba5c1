package util.fundorder;

import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;

import util.json.ApiValue;

/**
 * Holds one option order request as passed in, without copying or null checks.
 */
public class OptionOrderContainer {
    public OptionOrderContainer(OptionOrderRequest optionOrder) {
        this.optionOrder = optionOrder;
    }

    public OptionOrderRequest getOptionOrder() {
        return optionOrder;
    }

    @ApiValue(value = "optionOrder")
    private OptionOrderRequest optionOrder;
}
