/*
 * Wraps a FundOrder so Gson serializes it under the JSON key fundOrder, nesting the order fields
 * one level down.
 */
package util.fundorder;

import com.google.gson.annotations.SerializedName;

public class FundOrderContainer {

    public FundOrderContainer(FundOrder fundOrderRequest) {
        this.fundOrder = fundOrderRequest;
    }

    public FundOrder getFundOrderRequest() {
        return fundOrder;
    }

    @SerializedName(value = "fundOrder")
    private FundOrder fundOrder;
}
