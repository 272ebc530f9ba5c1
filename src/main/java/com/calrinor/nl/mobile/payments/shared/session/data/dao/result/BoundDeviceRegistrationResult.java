/*
 * Holds the server result of a bound device operation: one required nested object carrying the new
 * registration code and tool id.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;

/**
 * Bound device operation result
 */
public class BoundDeviceRegistrationResult extends BaseAbnServerResult
{
    @NotNull
    public BoundDeviceRegistration boundDevice;

    /**
     * Each field is annotated NotNull, so both values are required.
     */
    public static final class BoundDeviceRegistration extends ValidatedObjectKt
    {
        @NotNull
        public String registrationCode;
        @NotNull
        public String toolId;
    }
}
