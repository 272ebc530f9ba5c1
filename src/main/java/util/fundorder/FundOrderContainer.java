package util.fundorder;

import util.json.ApiValue;

/**
 * Holds one fund order as passed in, without copying or null checks.
 */
public class FundOrderContainer {

    public FundOrderContainer(FundOrder fundOrderRequest) {
        this.fundOrder = fundOrderRequest;
    }

    public FundOrder getFundOrderRequest() {
        return fundOrder;
    }

    @ApiValue(value = "fundOrder")
    private FundOrder fundOrder;
}
