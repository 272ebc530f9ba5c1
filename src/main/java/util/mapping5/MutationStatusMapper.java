/*
 * Updates the transaction given at construction with the payment status and status timestamp of
 * the first entry in a minimal mutation list. It returns that same transaction whether or not
 * anything was copied.
 */
package util.mapping5;

import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListMinimalResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationSummary;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.eldevex.framework.error.exception.ServerDataException;

import util.converter.Converter;

/**
 * Copies the payment status of the first mutation in a minimal mutation list result onto the given transaction.
 */
public class MutationStatusMapper implements Converter<MutationListMinimalResult, MutationItem> {

    private final MutationItem transaction;

    public MutationStatusMapper(MutationItem transaction) {
        this.transaction = transaction;
    }

    @Override
    public MutationItem convert(MutationListMinimalResult source) throws ServerDataException {
        // If the list is empty or its first entry is null, the transaction is left as it was.
        if (source.mutationsList.mutations.size() > 0 && source.mutationsList.mutations.get(0) != null) {
            MutationSummary mutationSummary = source.mutationsList.mutations.get(0).mutation;
            transaction.paymentStatus = mutationSummary.paymentStatus;
            // The status timestamp is stored in sequenceNumber, the same field the full mutation
            // list mapper fills from it.
            transaction.sequenceNumber = mutationSummary.statusTimestamp;
        }
        return transaction;
    }
}
