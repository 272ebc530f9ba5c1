/*
 * Server result with one saving target's amount, name and id. Unlike in SavingTargetResult, the
 * savingTarget field itself has no @NotNull mark, though its three fields do.
 */
package util.debitcard;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class SavingTargetDetailResult extends BaseAbnServerResult {
    public SavingTargetDetail savingTarget;

    public static class SavingTargetDetail extends ValidatedObjectKt {
        @NotNull
        public Double amount;
        @NotNull
        public String name;
        @NotNull
        public String id;
    }
}
