/*
 * Extracts the signing key from a payment instruction result, built from the instruction id's
 * sourceId and id1. Returns null when the result, its instruction or that instruction's id is
 * null. The checks short-circuit left to right, so none of these is dereferenced while null.
 */
package util.payment.response;

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SepaPaymentInstructionResult;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

public class SepaPaymentIdMapper implements Converter<SepaPaymentInstructionResult, SigningKeyValue> {

    @Override
    public SigningKeyValue convert(SepaPaymentInstructionResult value) throws ServerDataException {

        return value != null && value.getSepaPaymentInstruction() != null && value.getSepaPaymentInstruction().id != null
                ? new SigningKeyValue(value.getSepaPaymentInstruction().id.sourceId, value.getSepaPaymentInstruction().id.id1) : null;
    }
}
