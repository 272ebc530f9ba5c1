/*
 * Wraps a list of offerings two levels deep: an OfferingList holds entries, each carrying one
 * Offering, in the same shape as OfferingProvidersResult.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import java.util.List;

public class OfferingsResult extends BaseAbnServerResult {

    public OfferingList offeringList;

    public static class OfferingList {

        public List<OfferingEntry> offerings;

        public static class OfferingEntry {

            public Offering offering;
        }
    }
}
