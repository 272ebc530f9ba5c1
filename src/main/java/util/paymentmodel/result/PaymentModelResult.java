/*
 * Reply holding a payment model id. It counts as valid only when the id is positive, so an id
 * missing from the JSON (0) fails.
 */
package util.paymentmodel.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

public class PaymentModelResult extends BaseAbnServerResult
{
    public long id;

    @Override
    public boolean isOutputValid()
    {
        return id > 0;
    }
}
