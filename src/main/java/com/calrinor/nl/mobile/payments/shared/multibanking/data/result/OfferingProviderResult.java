/*
 * Plain holder with public fields for a provider's id, type, support URL and name.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

public class OfferingProviderResult {

    public String id;
    public String type;
    public String supportURL;
    public String name;
}
