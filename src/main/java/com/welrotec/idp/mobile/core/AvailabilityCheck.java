package com.welrotec.idp.mobile.core;

/**
 * This is the <code>AvailabilityCheck</code> interface.
 * <p/>
 * Checks if component could be used in an application.
 */
public interface AvailabilityCheck {

    /**
     * Check if the component is available to be used.
     *
     * @return the check result which is a boolean.
     */
    boolean isAvailable();
}
