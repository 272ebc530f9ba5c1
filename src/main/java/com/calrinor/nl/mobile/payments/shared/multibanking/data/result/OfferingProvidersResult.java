/*
 * Wraps a list of offering providers two levels deep: the list object holds entries, each carrying
 * one OfferingProviderResult. These nested classes do not extend ValidatedObjectKt.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import java.util.List;

public class OfferingProvidersResult extends BaseAbnServerResult {

    public OfferingProviderList offeringProviderList;

    public static class OfferingProviderList {

        public List<OfferingProviderEntry> offeringProviders;

        public static class OfferingProviderEntry {

            public OfferingProviderResult offeringProvider;
        }
    }
}
