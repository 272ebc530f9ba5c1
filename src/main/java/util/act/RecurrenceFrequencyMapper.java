/*
 * Maps a standing-order frequency to the payment instruction frequency sent to the server. DAY and
 * WEEK map one-to-one. MONTH and END_OF_MONTH both become MONTH, so the end-of-month distinction
 * is lost in this value.
 */
package util.act;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.shared.models.data.result.PaymentInstructionFrequency;
import util.converter.Converter;

public class RecurrenceFrequencyMapper implements Converter<StandingOrderRecurrenceFrequency, PaymentInstructionFrequency> {

    @Override
    public PaymentInstructionFrequency convert(StandingOrderRecurrenceFrequency value) {
        PaymentInstructionFrequency frequency = null;
        // A null input, and any value without a case such as ONCE, returns null;
        // StandingOrderRequestMapper then leaves the frequency unset.
        if (value != null){
            switch (value) {
                case DAY:
                    frequency = PaymentInstructionFrequency.DAY;
                    break;

                case WEEK:
                    frequency = PaymentInstructionFrequency.WEEK;
                    break;

                case MONTH:
                case END_OF_MONTH:
                    frequency = PaymentInstructionFrequency.MONTH;
                    break;
            }
        }
        return frequency;
    }
}
