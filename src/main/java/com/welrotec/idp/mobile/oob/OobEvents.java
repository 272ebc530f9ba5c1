package com.welrotec.idp.mobile.oob;

/**
 * This is the <code>OobEvents</code> interface.
 * Interface to describe additional events of OOB component
 */
public interface OobEvents extends OobCheck {

}
