/*
 * Kinds of iDIN attribute set that the attributeSetType tag can hold.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

public enum IdinAttributeSetType {
    NAME,
    AGE_BIRTHDATE,
    AGE_18_OR_OLDER,
    GENDER,
    BSN,
    ADDRESS,
    EMAIL,
    TELEPHONE
}
