/*
 * Plain holder that pairs a fund's brokerage cut-off date-time with its instrument details; both
 * fields are public and carry no NotNull mark.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;

public class FundInfo {

    public BrokerageCutoffResult.BrokerageCutoffDateTime brokerageCutOffDate;
    public InstrumentDetails fundDetails;

    public FundInfo() {
    }

}
