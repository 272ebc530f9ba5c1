/*
 * Describes how to start a user registration. It gives an auth endpoint, query parameters as
 * name-value pairs, and response parameters that each pair a source key with a target key.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

public class UserRegistrationRequestResult extends BaseAbnServerResult {

    public RegistrationRequest userRegistrationRequest;

    public static class RegistrationRequest extends ValidatedObjectKt {

        public String authEndPoint;
        public List<QueryParam> queryParams;
        public List<ResponseParam> responseParams;

        /**
         * Each query parameter nests its name and value one level down, in parameter.
         */
        public static class QueryParam extends ValidatedObjectKt {

            public NameValue parameter;

        }

        public static class ResponseParam extends ValidatedObjectKt {

            public String sourceKey;
            public String targetKey;

        }

        public static class NameValue extends ValidatedObjectKt {

            public String name;
            public String value;

        }
    }
}
