package com.welrotec.idp.mobile.core;

/**
 * This is the <code>Descriptor</code> interface for objects which can be identified.
 */
public interface Descriptor {

    /**
     * Gets the <code>name</code> of an object.
     *
     * @return the object name which is a string.
     */
    String getName();
}
