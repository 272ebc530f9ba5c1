package util.fundorder;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one stock order as passed in, without copying or null checks.
 */
public class StockOrderContainer {
    public StockOrderContainer(StockOrder stockOrder) {
        this.stockOrder = stockOrder;
    }

    public StockOrder getStockOrder() {
        return stockOrder;
    }

    @SerializedName(value = "stockOrder")
    private StockOrder stockOrder;
}
