/*
 * Parses a frequency text into a standing-order recurrence through
 * StandingOrderSingularFrequency.fromValue, which also takes the stored Resources. The singular
 * value is split into a base frequency and a multiplier. QUARTERLY and YEARLY become MONTH with
 * THREE or TWELVE, and every other case keeps multiplier ONE. A returned recurrence is always
 * marked inactive.
 */
package util.payment.response;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrence;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderSingularFrequency;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

public class StringToRecurrenceMapper implements Converter<String, StandingOrderRecurrence> {
    /**
     * Used only to resolve the text in fromValue.
     */
    private Resources resources;

    public StringToRecurrenceMapper(Resources resources) {
        this.resources = resources;
    }

    @Override
    public StandingOrderRecurrence convert(String value) throws ServerDataException {
        // ONE is the default; only the QUARTERLY and YEARLY cases replace it.
        StandingOrderRecurrenceFrequencyMultiplier multiplier = StandingOrderRecurrenceFrequencyMultiplier.ONE;
        StandingOrderRecurrence recurrence = new StandingOrderRecurrence();
        recurrence.active = false;

        StandingOrderSingularFrequency sof = StandingOrderSingularFrequency.fromValue(resources, value);

        // When fromValue returns null, convert returns null rather than an inactive recurrence.
        if (sof == null) {
            return null;
        }

        StandingOrderRecurrenceFrequency frequency;

        switch (sof) {
            case ONCE:
                frequency = StandingOrderRecurrenceFrequency.ONCE;
                break;
            case DAY:
                frequency = StandingOrderRecurrenceFrequency.DAY;
                break;
            case WEEK:
                frequency = StandingOrderRecurrenceFrequency.WEEK;
                break;
            // Singular MONTH always becomes MONTH here, never END_OF_MONTH.
            case MONTH:
                frequency = StandingOrderRecurrenceFrequency.MONTH;
                break;
            // Example: text resolving to QUARTERLY yields frequency MONTH with multiplier THREE, a
            // pair that StandingOrderFrequencyMapper maps back to QUARTERLY.
            case QUARTERLY:
                frequency = StandingOrderRecurrenceFrequency.MONTH;
                multiplier = StandingOrderRecurrenceFrequencyMultiplier.THREE;
                break;
            case YEARLY:
                frequency = StandingOrderRecurrenceFrequency.MONTH;
                multiplier = StandingOrderRecurrenceFrequencyMultiplier.TWELVE;
                break;
            // Any singular frequency without a case falls back to ONCE with multiplier ONE.
            default:
                frequency = StandingOrderRecurrenceFrequency.ONCE;
        }

        recurrence.frequencyMultiplier = multiplier;
        recurrence.frequency = frequency;

        return recurrence;
    }
}
