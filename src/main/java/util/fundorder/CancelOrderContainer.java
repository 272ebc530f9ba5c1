/*
 * Wraps a CancelOrder so Gson serializes it under the JSON key cancelOrder; the getter returns the
 * same instance passed to the constructor.
 */
package util.fundorder;

import com.google.gson.annotations.SerializedName;

public class CancelOrderContainer {
    public CancelOrderContainer(CancelOrder cancelOrderRequest) {
        this.cancelOrder = cancelOrderRequest;
    }

    public CancelOrder getCancelOrderRequest() {
        return cancelOrder;
    }

    @SerializedName(value = "cancelOrder")
    private CancelOrder cancelOrder;
}
