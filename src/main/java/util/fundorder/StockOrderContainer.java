/*
 * Wraps a FundOrder2 so Gson writes it under the JSON key stockOrder, storing and returning the
 * object exactly as given.
 */
package util.fundorder;

import com.google.gson.annotations.SerializedName;

public class StockOrderContainer {
    public StockOrderContainer(FundOrder2 stockOrder) {
        this.stockOrder = stockOrder;
    }

    public FundOrder2 getStockOrder() {
        return stockOrder;
    }

    @SerializedName(value = "stockOrder")
    private FundOrder2 stockOrder;
}
