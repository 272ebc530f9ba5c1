/*
 * Product types for iDIN requests; BANKID is the only value.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.request;

public enum IdinProductType {
    BANKID
}
