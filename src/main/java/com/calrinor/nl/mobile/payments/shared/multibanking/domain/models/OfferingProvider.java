package com.calrinor.nl.mobile.payments.shared.multibanking.domain.models;

/**
 * A multibanking offering provider. The offering code is -1 for a provider the app does not know.
 */
public class OfferingProvider {

    private String id;
    private String type;
    private String supportUrl;
    private int offeringCode;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    public void setOfferingCode(int offeringCode) {
        this.offeringCode = offeringCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
