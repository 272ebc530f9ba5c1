/*
 * Wraps a BondOrder so Gson serializes it under the JSON key bondOrder, nesting the order fields
 * one level down.
 */
package util.fundorder;

import com.google.gson.annotations.SerializedName;

public class BondOrderContainer {
    public BondOrderContainer(BondOrder bondOrder) {
        this.bondOrder = bondOrder;
    }

    public BondOrder getBondOrder() {
        return bondOrder;
    }

    @SerializedName(value = "bondOrder")
    private BondOrder bondOrder;
}
