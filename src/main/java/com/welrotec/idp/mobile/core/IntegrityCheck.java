package com.welrotec.idp.mobile.core;

/**
 * This is the <code>IntegrityCheck</code> interface.
 * <p/>
 * Checks if component could be used without problems.
 */
public interface IntegrityCheck {

    /**
     * Check if the component can produce valid output considering external inputs.
     *
     * @return the check result which is a boolean.
     */
    boolean isIntact();
}
