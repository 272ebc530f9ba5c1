/*
 * Collapses a draft's frequency and multiplier into one singular frequency value.
 * StringToRecurrenceMapper splits such a value back into a frequency and multiplier.
 */
package util.payment.response;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderSingularFrequency;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

public class StandingOrderFrequencyMapper implements Converter<PaymentDraft, StandingOrderSingularFrequency> {
    @Override
    public StandingOrderSingularFrequency convert(PaymentDraft value) throws ServerDataException {
        StandingOrderRecurrenceFrequency frequency = value.getFrequency();
        StandingOrderRecurrenceFrequencyMultiplier multiplier = value.getFrequencyMultiplier();

        // A null frequency throws NullPointerException at this switch; a value with no case falls
        // through to the DAY return at the end.
        switch (frequency) {
            case ONCE:
                return StandingOrderSingularFrequency.ONCE;

            case DAY:
                return StandingOrderSingularFrequency.DAY;

            case WEEK:
                return StandingOrderSingularFrequency.WEEK;

            // Only MONTH consults the multiplier: THREE gives QUARTERLY, TWELVE gives YEARLY, and
            // any other multiplier, null included, gives MONTH. For example, MONTH with TWELVE
            // returns YEARLY.
            case MONTH:
                if (multiplier == StandingOrderRecurrenceFrequencyMultiplier.THREE) {
                    return StandingOrderSingularFrequency.QUARTERLY;

                } else if (multiplier == StandingOrderRecurrenceFrequencyMultiplier.TWELVE) {
                    return StandingOrderSingularFrequency.YEARLY;

                } else {
                    return StandingOrderSingularFrequency.MONTH;

                }
            // END_OF_MONTH ignores the multiplier, so END_OF_MONTH with THREE still returns MONTH.
            case END_OF_MONTH:
                return StandingOrderSingularFrequency.MONTH;

        }

        // Reached only for frequencies that have no case above.
        return StandingOrderSingularFrequency.DAY;
    }
}
