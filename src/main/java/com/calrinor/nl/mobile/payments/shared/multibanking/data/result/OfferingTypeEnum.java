/*
 * Enumerates three offering type constants: AIS, PIS and PSD2.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

public enum OfferingTypeEnum {
    AIS,
    PIS,
    PSD2
}
