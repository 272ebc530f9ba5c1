/*
 * Names the four usage types a BoundDevicesResult usage entry carries.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

public enum BoundDeviceUsageType
{
    DEFAULTPIN, TOUCHIDPIN, USERPIN, OUTOFBAND
}
