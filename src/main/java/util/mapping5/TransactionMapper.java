package util.mapping5;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.converter.Converter;
import util.sessionapi.StringPair;

/**
 * Extracts an {@link StringPair} item containing an account IBAN and mutation source enquiry number
 */
public class TransactionMapper implements Converter<MutationItem, StringPair> {

    private final Contract contract;

    /**
     * contract may be null; the pair then gets no IBAN.
     */
    public TransactionMapper(Contract contract) {
        this.contract = contract;
    }

    /**
     * Each half is set only when its source exists, so the pair may be empty or half filled.
     */
    @Override
    public StringPair convert(MutationItem source) throws ServerDataException {
        // Return object
        StringPair result = new StringPair();

        // Set the account IBAN into the result if available
        Contract contract = this.contract;
        if (contract != null) {
            result.setFirst(contract.contractIban);
        }

        // Set the mutation source enquiry number if available
        if (source != null) {
            result.setSecond(source.sourceEnquiryNumber);
        }

        return result;
    }
}
