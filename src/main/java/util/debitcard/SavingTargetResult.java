/*
 * Server result returning only a saving target id, with both the target and its id marked
 * @NotNull.
 */
package util.debitcard;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class SavingTargetResult extends BaseAbnServerResult {
    @NotNull
    public SavingTargetInfo savingTarget;

    public static class SavingTargetInfo extends ValidatedObjectKt {
        @NotNull
        public String id;
    }
}
