/*
 * Turns the option list from a payment instruction type lookup into a validation result, reading
 * only the first entry. A SEPA interface type marks the receiver account SEPA_OK and copies the
 * instant payment, provider availability and csm indicators. Any other interface type marks the
 * transaction blocked and leaves those indicators unset.
 */
package util.act;

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionTypeOptionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

import java.util.List;

public class PaymentValidationMapper implements Converter<List<PaymentInstructionTypeOptionResult.PaymentInstructionTypeOptionEntry>, PaymentValidationResult>{

    @Override
    public PaymentValidationResult convert(List<PaymentInstructionTypeOptionResult.PaymentInstructionTypeOptionEntry> value) throws ServerDataException {
        PaymentValidationResult paymentValidationResult = new PaymentValidationResult();
        // value must hold at least one entry, since an empty list makes get(0) throw
        // IndexOutOfBoundsException. Entries after the first are ignored.
        if (value.get(0).paymentInstructionTypeOption.interfaceType == PaymentInstructionTypeOptionResult.InterfaceType.SEPA) {
            paymentValidationResult.receiverAccountValidationResult = PaymentValidationResult.ReceiverAccountValidationResult.SEPA_OK;
            paymentValidationResult.instantPaymentIndicator = value.get(0).paymentInstructionTypeOption.instantPaymentIndicator;
            paymentValidationResult.paymentServiceProviderAvailable = value.get(0).paymentInstructionTypeOption.paymentServiceProviderAvailable;
            paymentValidationResult.csmIndicator = value.get(0).paymentInstructionTypeOption.csmIndicator;
        } else {
            paymentValidationResult.receiverAccountValidationResult = PaymentValidationResult.ReceiverAccountValidationResult.ERROR_BLOCKED_TRANSACTION;
        }

        return paymentValidationResult;
    }
}
