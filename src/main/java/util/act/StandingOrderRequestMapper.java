/*
 * Builds transfer details for a standing order from a payment draft. The ordering account comes
 * from the draft's contract, the counter account from the draft, and the execution date from the
 * start time. The frequency goes through RecurrenceFrequencyMapper and is sent as the enum name.
 */
package util.act;

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.TransferDetails;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.shared.models.data.result.PaymentInstructionFrequency;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

public class StandingOrderRequestMapper implements Converter<PaymentDraft, TransferDetails> {

    @Override
    public TransferDetails convert(PaymentDraft value) throws ServerDataException {
        TransferDetails transferDetails = new TransferDetails();
        transferDetails.setOrderingAccountNumber(value.getContract().contractIban);
        transferDetails.setCounterAccountNumber(value.getAccountIban());
        // Always "true" here, the same value ProbePaymentRequestMapper sends when its amount is
        // mandatory.
        transferDetails.setGeoBlockStatus(String.valueOf(true));

        // A null amount, like an unmapped frequency below, leaves that field unset rather than set
        // to null.
        if (value.getAmount() != null) {
            transferDetails.setAmount(value.getAmount().toPlainString());
        }

        PaymentInstructionFrequency frequency =
                new RecurrenceFrequencyMapper().convert(value.getFrequency());

        if (frequency != null) {
            transferDetails.setRecurrenceFrequency(frequency.name());
        }

        transferDetails.setExecutionDate(String.valueOf(value.getStartTime()));

        return transferDetails;
    }

}
