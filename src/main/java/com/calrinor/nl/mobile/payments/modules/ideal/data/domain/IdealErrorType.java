/*
 * Three constants, OK, MERCHANT and ISSUER, that IdealFlowModel carries as its errorType.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

public enum IdealErrorType {
    OK,
    MERCHANT,
    ISSUER
}
