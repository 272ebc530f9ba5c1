package util.fundorder;

import util.json.ApiValue;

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

    @ApiValue(value = "stockOrder")
    private StockOrder stockOrder;
}
