/*
 * Request body for setting a new limit. It is shaped like LimitCancellation but uses newLimit in
 * place of oldLimit, with limitType again as a String.
 */
package util.request;

import util.debitcard.DebitCardListResult;

public class LimitSettingsUpdate {
    public LimitSettingsUpdateBody limitsettingsupdaterequest;

    public static class LimitSettingsUpdateBody {
        public String limitType;
        public NewLimit newLimit;
    }

    public static class NewLimit {
        public DebitCardListResult.LimitObject limit;
        public DebitCardListResult.SectionDuration duration;
    }
}
