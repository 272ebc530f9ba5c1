/*
 * Holds the accounts of a user registration in a wrapper with a NotNull annotation. Its account
 * list carries NotEmpty, and each account holds only an id.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotEmpty;
import util.bak.annotations.NotNull;

import java.util.List;

public class UserRegistrationResult extends BaseAbnServerResult {

    @NotNull
    public RegistrationAccounts userRegistrationResponse;

    public static class RegistrationAccounts extends ValidatedObjectKt {

        @NotEmpty
        public List<RegistrationAccount> accounts;

        /**
         * Each registered account exposes only its id string.
         */
        public static class RegistrationAccount extends ValidatedObjectKt {

            public String id;

        }
    }

}
