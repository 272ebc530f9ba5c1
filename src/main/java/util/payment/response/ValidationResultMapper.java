/*
 * Decides the next step after a payment instruction result. When the first warning error has code
 * 465, the selection is marked selected with no contract. Otherwise it is unselected and carries
 * the signing key from SepaPaymentIdMapper, which may itself be null.
 */
package util.payment.response;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SepaPaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

public class ValidationResultMapper implements Converter<SepaPaymentInstructionResult, ContractSelection> {

    @Override
    public ContractSelection convert(SepaPaymentInstructionResult value) throws ServerDataException {
        ContractSelection nextStep = new ContractSelection();
        SepaPaymentIdMapper converter = new SepaPaymentIdMapper();

        // value must not be null, since getFirstError is called on it directly, unlike
        // SepaPaymentIdMapper, which accepts null.
        AbnServerError warningError = value.getFirstError(AbnServerErrorType.WARNING);

        if (isWarningError(warningError)) {
            nextStep.setContract(null);
            nextStep.setSelected(true);

        } else {
            nextStep.setSelected(false);
            nextStep.setContract(converter.convert(value));

        }

        return nextStep;
    }

    /**
     * True only for a non-null error whose code is 465; a null error or any other code counts as
     * no warning.
     */
    public boolean isWarningError(final AbnServerError error) {
        return error != null && error.code == 465;
    }
}
