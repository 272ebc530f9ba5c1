/*
 * Carries soft token day limits from the server in two nested levels, softToken then
 * softTokenDayLimit. The limits are kept as strings, and only bankLimit and the holders are marked
 * not null.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;

public class SoftTokenLimitResult extends BaseAbnServerResult
{
    @NotNull
    public SoftTokenLimitsHolder softToken;

    public static final class SoftTokenLimitsHolder extends ValidatedObjectKt
    {
        @NotNull
        public SoftTokenDayLimit softTokenDayLimit;
    }

    public static final class SoftTokenDayLimit extends ValidatedObjectKt
    {
        /**
         * Left null when absent, unlike bankLimit.
         */
        public String defaultDisplayLimit;

        public String userSetLimit;

        @NotNull
        public String bankLimit;

        public String remainderSpendingLimit;
    }
}
