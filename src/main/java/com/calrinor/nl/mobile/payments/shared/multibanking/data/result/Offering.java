/*
 * Read-only holder of one offering: its id, name, owning provider id, type and a visibility flag.
 * No setters exist, so the fields are filled directly.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

/**
 * An offering of a provider, read through its getters only.
 */
public class Offering {

    private String id;
    private String name;
    private String providerId;
    private OfferingTypeEnum offeringType;
    private boolean visible;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProviderId() {
        return providerId;
    }

    public OfferingTypeEnum getOfferingType() {
        return offeringType;
    }

    public boolean isVisible() {
        return visible;
    }
}
