/*
 * Source of agreement data: the customer's agreement list, and insurance details for one
 * agreement; failures surface as ServerDataException.
 */
package util.insurance;

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;

import util.agreementdata.CustomerAgreementsResult;
import util.agreementdata.InsuranceResult;

public interface AgreementDataSource {

    InsuranceResult getInsurance(Agreement agreement) throws com.eldevex.framework.error.exception.ServerDataException;

    CustomerAgreementsResult getCustomerAgreements() throws com.eldevex.framework.error.exception.ServerDataException;

}
