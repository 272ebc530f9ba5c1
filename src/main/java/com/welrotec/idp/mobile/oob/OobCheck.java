package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.ReadinessCheck;

/**
 * This is the <code>OobCheck</code> interface.
 * Readiness check of the OOB component.
 */
public interface OobCheck extends ReadinessCheck {

}
