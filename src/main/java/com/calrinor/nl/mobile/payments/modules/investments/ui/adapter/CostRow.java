/*
 * Holds one row of the cost list: an optional ChargeDetails, an optional FeeMessage and the layout
 * type that decides how CostAdapter draws it. No member changes the fields after construction.
 * equals and hashCode both use all three fields and treat null as a value of its own.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.adapter;

import com.calrinor.nl.mobile.payments.shared.models.data.result.ChargeDetails;
import com.calrinor.nl.mobile.payments.shared.models.data.result.FeeMessage;

/**
 * Data class for cost rows.
 */
public class CostRow {

    private FeeMessage costResult;
    private InvestmentCostLayoutType layoutType;
    private ChargeDetails feeResult;

    /**
     * Either payload may be null. Cost and header rows use the charge, and fee-message rows use
     * the message.
     */
    public CostRow(ChargeDetails feeResult, FeeMessage costResult, InvestmentCostLayoutType layoutType) {
        this.feeResult = feeResult;
        this.costResult = costResult;
        this.layoutType = layoutType;
    }

    public ChargeDetails getFeeResult() {
        return feeResult;
    }

    public InvestmentCostLayoutType getLayoutType() {
        return layoutType;
    }

    public FeeMessage getCostResult() {
        return costResult;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the multiplier 31, with each null counting as 0. For a
        // row whose fields are all null, the result is 31 × (31 × (31 × 1)) = 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((feeResult == null) ? 0 : feeResult.hashCode());
        result = prime * result + ((layoutType == null) ? 0 : layoutType.hashCode());
        result = prime * result + ((costResult == null) ? 0 : costResult.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Because getClass is compared, an instance of a subclass is never equal to a plain
        // CostRow.
        if (getClass() != obj.getClass()) return false;
        CostRow other = (CostRow) obj;
        if (feeResult == null) {
            if (other.feeResult != null) return false;
        } else if (!feeResult.equals(other.feeResult)) return false;
        if (costResult == null) {
            if (other.costResult != null) return false;
        } else if (!costResult.equals(other.costResult)) return false;
        // Enum constants are singletons, so identity comparison is enough for the layout type, and
        // null equals only null.
        if (layoutType != other.layoutType) return false;
        return true;
    }
}
