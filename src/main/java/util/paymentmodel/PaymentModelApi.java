/*
 * Declares blocking server calls for payment models: a paged list load, plus create, update,
 * contact-name update and delete of a single entry, each throwing ServerDataException when it
 * fails.
 */
package util.paymentmodel;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.framework.error.exception.ServerDataException;

import util.paymentmodel.result.PaymentModelListResult;
import util.paymentmodel.result.PaymentModelListResult.PaymentModelEntry;
import util.paymentmodel.result.PaymentModelResult;

public interface PaymentModelApi
{
    /**
     * p_pageSize sets how many entries are requested in one call.
     */
    PaymentModelListResult loadPaymentModels(int p_pageSize) throws ServerDataException;

    PaymentModelResult createPaymentModel(PaymentModelEntry p_contact) throws ServerDataException;

    PaymentModelResult updatePaymentModel(PaymentModelEntry p_contact) throws ServerDataException;

    PaymentModelResult updateContact(PaymentModelEntry p_contact) throws ServerDataException;

    BaseAbnServerResult deletePaymentModel(PaymentModelEntry p_contact) throws ServerDataException;
}
