package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;

import java.util.List;

/**
 * Result DTO holding a list of bound devices with their usages.
 */
public class BoundDevicesResult extends BaseAbnServerResult
{

    /**
     * List of bound devices linked to the user.
     */
    @NotNull
    public BoundDeviceListHolder boundDeviceList;

    /**
     * Nesting follows the response: list holder, entry, device details, usage holder, usage entry.
     * This is a different type from BoundDeviceListResponse.BoundDeviceListHolder.
     */
    public static final class BoundDeviceListHolder extends ValidatedObjectKt
    {
        /**
         * List of bound devices linked to the user.
         */
        @NotNullElements
        @NotNull
        public List<BoundDeviceEntry> boundDevices;
    }

    public static final class BoundDeviceEntry extends ValidatedObjectKt
    {
        /**
         * List entry of the bound device
         */
        @NotNull
        public BoundDeviceDetails boundDevice;
    }

    /**
     * Adds the required usage list to the basic BoundDeviceInfo fields.
     */
    public static final class BoundDeviceDetails extends BoundDeviceInfo
    {

        /**
         * The usage details.
         */
        @NotNull
        public BoundDeviceUsageListHolder boundDeviceUsageList;
    }

    public static final class BoundDeviceUsageListHolder extends ValidatedObjectKt
    {
        /**
         * The list and every element in it must be non-null.
         */
        @NotNullElements
        @NotNull
        public List<BoundDeviceUsageEntry> usages;
    }

    public static final class BoundDeviceUsageEntry extends ValidatedObjectKt
    {

        /**
         * The device usage entry
         */
        @NotNull
        public BoundDeviceUsage usage;
    }

    public static final class BoundDeviceUsage extends ValidatedObjectKt
    {
        /**
         * Raw API value. BoundDeviceUsageStatus.fromApiValue maps it and returns UNKNOWN for
         * anything unmatched.
         */
        public String usageStatus;
        public BoundDeviceUsageType usageType;
    }
}
