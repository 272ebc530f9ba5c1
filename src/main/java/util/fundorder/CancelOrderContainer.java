package util.fundorder;

import util.json.ApiValue;

/**
 * Holds one cancel request as passed in, without copying or null checks.
 */
public class CancelOrderContainer {
    public CancelOrderContainer(CancelOrder cancelOrderRequest) {
        this.cancelOrder = cancelOrderRequest;
    }

    public CancelOrder getCancelOrderRequest() {
        return cancelOrder;
    }

    @ApiValue(value = "cancelOrder")
    private CancelOrder cancelOrder;
}
