package com.welrotec.idp.mobile.core;

/**
 * This is the <code>ReadinessCheck</code> interface.
 * <p/>
 * Checks if component is ready to be used.
 */
public interface ReadinessCheck {

    /**
     * Check if the component is ready.
     *
     * @return the <code>ReadinessCheck</code> status which is a boolean.
     */
    boolean isReady();
}
