/*
 * Server result that carries the customer agreement list, whose field is marked @NotNullElements.
 */
package util.agreementdata;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import java.util.List;

import util.bak.annotations.NotNullElements;

public class CustomerAgreementsResult extends BaseAbnServerResult {

    @NotNullElements
    public List<CustomerAgreement> customerAgreements;

}
