package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;

/**
 * The basic information about a bound device.
 */
public class BoundDeviceInfo extends ValidatedObjectKt
{
    /**
     * The tool id to bind.
     */
    @NotNull
    public String toolId;

    /**
     * The model of the device to bind. Practical information to help a Customer identify a device between other bound
     * devices.
     */
    @NotNull
    public String deviceModel;

    /**
     * The operating system of the device to bind. Practical information to help a Customer identify a device between
     * other bound devices.
     */
    public String devicePlatform;
    /**
     * The user defined name of the device to bind. Practical information to make it easy for a Customer to identify the
     * correct device from other bound devices.
     */
    public String userDeviceName;
    /**
     * The unique id of the app on the device.
     */
    public String uniqueAppId;
    /**
     * The date the binding was requested.
     */

    @NotNull
    public String enrollmentDate;
    /**
     * The date last used.
     */

    public String lastLogonDate;
    /**
     * The status of the pairing.
     */
    public Integer status;
}
