package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;

import java.util.List;

/**
 * The response to the request for all registered bound device information.
 */

public class BoundDeviceListResponse extends BaseAbnServerResult
{

    /**
     * List of bound devices linked to the user.
     */
    @NotNull
    public BoundDeviceListHolder boundDeviceList;

    /**
     * Entries here hold plain BoundDeviceInfo, without the usage details BoundDevicesResult
     * carries.
     */
    public static final class BoundDeviceListHolder extends ValidatedObjectKt
    {
        /**
         * List of bound devices linked to the user.
         */
        @NotNullElements
        @NotNull
        public List<BoundDeviceWrapper> boundDevices;
    }

    /**
     * Each wrapper must hold a non-null device.
     */
    public static final class BoundDeviceWrapper extends ValidatedObjectKt
    {
        /**
         * List entry of the bound device
         */
        @NotNull
        public BoundDeviceInfo boundDevice;
    }

}
