package util.accountcard;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;

import java.util.Locale;

import util.add.StandingOrderFormatter;

/**
 * Works out a savings standing order towards a target: how much each execution must transfer
 * between two dates, or when the executions of a given amount reach the target. Executions follow
 * StandingOrderFormatter.nextDate from the start date, both ends included.
 */
public final class StandingOrderCalculator {

    public static final Locale locale = new Locale("nl", "NL");

    /** 1 January 10000 UTC: no order runs past 31 December 9999. */
    private static final long MAX_DATE = 253402300800000L;

    private StandingOrderCalculator() {
    }

    /**
     * The amount each execution transfers so that the remaining amount is saved by the end date,
     * rounded up to whole cents.
     */
    public static Amount perOccurrenceAmount(Amount remaining, long startDate, long endDate,
                                             StandingOrderRecurrenceFrequency frequency,
                                             StandingOrderRecurrenceFrequencyMultiplier multiplier) {
        final long count = Math.max(1, countExecutions(startDate, endDate, frequency, multiplier));
        final long cents = remaining.getCents();
        return new Amount(cents / count + (cents % count > 0 ? 1 : 0), remaining.getCurrencyCode());
    }

    /**
     * The amount per execution, never more than the remaining amount itself.
     */
    public static Amount cappedAmount(Amount remaining, long startDate, long endDate,
                                      StandingOrderRecurrenceFrequency frequency,
                                      StandingOrderRecurrenceFrequencyMultiplier multiplier) {
        final Amount amount = perOccurrenceAmount(remaining, startDate, endDate, frequency, multiplier);
        return amount.compareValue(remaining) > 0 ? new Amount(remaining) : amount;
    }

    /**
     * The date of the execution that completes the remaining amount when each one transfers
     * amount.
     */
    public static long endTimeMillis(Amount remaining, Amount amount, long startDate,
                                     StandingOrderRecurrenceFrequency frequency,
                                     StandingOrderRecurrenceFrequencyMultiplier multiplier) {
        long executions = remaining.getCents() / amount.getCents() + (remaining.getCents() % amount.getCents() > 0 ? 1 : 0);
        long date = startDate;
        for (; executions > 1 && date < MAX_DATE; executions--) {
            final long next = StandingOrderFormatter.nextDate(date, frequency, multiplier, false);
            if (next <= date) {
                break;
            }
            date = next;
        }
        return date;
    }

    private static long countExecutions(long startDate, long endDate,
                                        StandingOrderRecurrenceFrequency frequency,
                                        StandingOrderRecurrenceFrequencyMultiplier multiplier) {
        long count = 0;
        for (long date = startDate; date <= endDate; count++) {
            final long next = StandingOrderFormatter.nextDate(date, frequency, multiplier, false);
            if (next <= date) {
                return count + 1;
            }
            date = next;
        }
        return count;
    }
}
