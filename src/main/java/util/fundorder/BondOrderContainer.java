package util.fundorder;

import util.json.ApiValue;

/**
 * Holds one bond order as passed in, without copying or null checks.
 */
public class BondOrderContainer {
    public BondOrderContainer(BondOrder bondOrder) {
        this.bondOrder = bondOrder;
    }

    public BondOrder getBondOrder() {
        return bondOrder;
    }

    @ApiValue(value = "bondOrder")
    private BondOrder bondOrder;
}
