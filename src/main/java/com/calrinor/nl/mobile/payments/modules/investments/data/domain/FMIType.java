package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.calrinor.nl.mobile.payments.R;

/**
 * Type of a financial market instrument. The name is sent to the server as the fmiType parameter, and the
 * security type picker passes the ordinal, so the order stays fixed. Each type carries the string
 * resource used to label it on screen.
 */
public enum FMIType {
    STOCK(R.string.investments_label_fmiTypeStock),
    FUND(R.string.investments_label_fmiTypeFund),
    BOND(R.string.investments_label_fmiTypeBond),
    OPTION(R.string.investments_label_fmiTypeOption),
    ETF(R.string.investments_label_fmiTypeEtf),
    FUTURE(R.string.investments_label_fmiTypeFuture),
    OTHER(R.string.investments_label_fmiTypeOther);

    private final int resource;

    FMIType(int resource) {
        this.resource = resource;
    }

    public int resource() {
        return resource;
    }
}
