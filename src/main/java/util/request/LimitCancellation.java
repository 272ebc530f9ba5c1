/*
 * Request body for cancelling a limit: the old limit and its duration, plus the limit type as a
 * String rather than the DebitCard.LimitType enum.
 */
package util.request;

import util.debitcard.DebitCardListResult;

public class LimitCancellation {
    public LimitCancellationBody limitsettingscancellationrequest;

    public static class LimitCancellationBody {
        public OldLimitInfo oldLimit;
        public String limitType;
    }

    public static class OldLimitInfo {

        public DebitCardListResult.LimitObject limit;
        public DebitCardListResult.SectionDuration duration;
    }
}
