/*
 * Holds a user token scenario response with an optional registration code and an optional password
 * result. No field is annotated not null, so any level may be null.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

public class UserTokenScenarioResult extends BaseAbnServerResult
{
    public UserTokenScenarioResponse userTokenScenarioResponse;

    public static class UserTokenScenarioResponse extends ValidatedObjectKt
    {
        public RegistrationCodeResult registrationCodeResult;
        public PasswordResult passwordResult;
    }

    public static class RegistrationCodeResult extends ValidatedObjectKt
    {
        public String code;
    }

    /**
     * Non-static inner class, unlike its siblings, so each instance is tied to an enclosing
     * result.
     */
    public class PasswordResult extends ValidatedObjectKt
    {
        public String PIN;
    }
}
