package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

/**
 * Defines a simple contract for reloading data for this object.
 */
public interface Reloadable {

    /**
     * Reload data for the object.
     */
    void reload();
}
