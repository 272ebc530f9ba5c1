package com.calrinor.nl.mobile.payments.modules.investments.ui.adapter;

/**
 * Layout types of the rows in the cost list.
 */
public enum InvestmentCostLayoutType {
    /**
     * Gray background.
     */
    COST_GRAY_BG,
    /**
     * Core background.
     */
    COST_CORE_BG,
    /**
     * Direct cost total.
     */
    DIRECT_COST_TOTAL,
    /**
     * Direct cost header.
     */
    DIRECT_COST_HEADER,
    /**
     * Indirect cost header.
     */
    INDIRECT_COST_HEADER,
    /**
     * Fee message.
     */
    FEE_MESSAGE;
    /**
     * Supported layout types.
     */
    protected static final InvestmentCostLayoutType[] values = InvestmentCostLayoutType.values();
}
