/*
 * Builds transfer details for a probe request between the two accounts given at construction,
 * ignoring its Void input. The amount is always a constant 1.00 in the default currency, and
 * recurrence and execution date are explicitly null. Only the account numbers and the flag differ
 * between instances.
 */
package util.act;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.TransferDetails;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

public class ProbePaymentRequestMapper implements Converter<Void, TransferDetails> {

    private final String orderingAccountNumber;
    private final String counterAccountNumber;
    private final boolean amountMandatory;

    public ProbePaymentRequestMapper(String orderingAccountNumber, String counterAccountNumber, boolean amountMandatory) {
        this.orderingAccountNumber = orderingAccountNumber;
        this.counterAccountNumber = counterAccountNumber;
        this.amountMandatory = amountMandatory;
    }

    @Override
    public TransferDetails convert(final Void ignored) throws ServerDataException {
        TransferDetails transferDetails = new TransferDetails();
        transferDetails.setOrderingAccountNumber(orderingAccountNumber);
        transferDetails.setCounterAccountNumber(counterAccountNumber);
        // The amountMandatory flag is sent as the text "true" or "false" through the geo block
        // status field; no other field carries it.
        transferDetails.setGeoBlockStatus(String.valueOf(amountMandatory));

        transferDetails.setAmount(Amount.parse("1.00", CurrencyRegistry.DEFAULT_CODE).toPlainString());
        transferDetails.setRecurrenceFrequency(null);
        transferDetails.setExecutionDate(null);

        return transferDetails;
    }

}
