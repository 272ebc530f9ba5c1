/*
 * Holds the signing methods offered for a user token scenario, nested as the result, a methods
 * holder, then a list of methods. Fields are private and exposed only by getters, so their values
 * are set from outside the class, for example by deserialization. Each method names a required
 * device type, an optional connection type and tool id, and a default flag.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotEmpty;
import util.bak.annotations.NotNull;

import java.util.List;

public class UserTokenScenarioSigningResult extends BaseAbnServerResult
{

    @NotNull
    private UserTokenSigningMethodsResult userTokenScenarioSigningMethod;

    public UserTokenSigningMethodsResult getUserTokenScenarioSigningMethod()
    {
        return userTokenScenarioSigningMethod;
    }

    public static class UserTokenSigningMethodsResult extends ValidatedObjectKt
    {

        /**
         * Marked both NotEmpty and NotNull, which requires at least one method.
         */
        @NotEmpty
        @NotNull
        private List<UserTokenSigningMethod> userTokenSigningMethods;

        public List<UserTokenSigningMethod> getUserTokenSigningMethods()
        {
            return userTokenSigningMethods;
        }

        public static class UserTokenSigningMethod extends ValidatedObjectKt
        {
            @NotNull
            private String deviceType;
            private String connectionType;
            private String toolId;
            /**
             * Primitive, so false when absent.
             */
            private boolean indicationDefault;

            public String getDeviceType()
            {
                return deviceType;
            }

            public String getConnectionType()
            {
                return connectionType;
            }

            public String getToolId()
            {
                return toolId;
            }

            public boolean isIndicationDefault()
            {
                return indicationDefault;
            }
        }
    }
}
