/*
 * Wraps an OptionOrderRequest so Gson serializes it under the JSON key optionOrder; the container
 * only stores the reference given to its constructor and returns it unchanged.
 */
package util.fundorder;

import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;

import com.google.gson.annotations.SerializedName;

public class OptionOrderContainer {
    public OptionOrderContainer(OptionOrderRequest optionOrder) {
        this.optionOrder = optionOrder;
    }

    public OptionOrderRequest getOptionOrder() {
        return optionOrder;
    }

    @SerializedName(value = "optionOrder")
    private OptionOrderRequest optionOrder;
}
