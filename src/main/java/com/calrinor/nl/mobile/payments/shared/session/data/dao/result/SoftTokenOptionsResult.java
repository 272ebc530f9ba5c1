/*
 * Carries the soft token options from the server, each wrapped one level deep. Every option holds
 * limit strings and whether enrolment is allowed, and only the list holder and bankLimit are
 * marked not null.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;

import java.util.List;

public class SoftTokenOptionsResult extends BaseAbnServerResult
{
    @NotNull
    public SoftTokenOptionList softTokenOptionList;

    public static class SoftTokenOptionList extends ValidatedObjectKt
    {
        /**
         * Not annotated, so the list and its wrappers may be null.
         */
        public List<SoftTokenOptionWrapper> softTokenOptions;
    }

    public static class SoftTokenOptionWrapper extends ValidatedObjectKt
    {
        public SoftTokenOption softTokenOption;
    }

    public static class SoftTokenOption extends ValidatedObjectKt
    {
        public String defaultDisplayLimit;

        public String userSetDayLimit;

        @NotNull
        public String bankLimit;

        public String remainderSpendingLimit;

        /**
         * Primitive boolean, so an absent key reads as false.
         */
        public boolean isEnrolmentAllowed;
    }
}
