package util.validation;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;

import util.add.PaymentInstructionRequests;
import util.add.StandingOrderFormatter;

/**
 * The standing order checks of the scheduling screen, run on a draft: an end date is set, it does
 * not lie before the start, and at least one further execution falls before it.
 */
public class StandingOrderValidator {

    public boolean isValid(PaymentDraft draft) {
        return !draft.isRecurring() || (hasEndDate(draft) && isEndDateAfterStartDate(draft) && meetsMinimumAmount(draft));
    }

    public boolean hasEndDate(PaymentDraft draft) {
        return draft.getEndTime() > 0L;
    }

    public boolean isEndDateAfterStartDate(PaymentDraft draft) {
        return !PaymentInstructionRequests.isEarlierDay(draft.getStartTime(), draft.getEndTime());
    }

    public boolean meetsMinimumAmount(PaymentDraft draft) {
        return StandingOrderFormatter.isDue(draft.getStartTime(), draft.getEndTime(), draft.getFrequency(),
                draft.getFrequencyMultiplier(), draft.isConfirmed());
    }
}
