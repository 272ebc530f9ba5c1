/*
 * Builds the verification challenge request from a device context. Device type and connection type
 * are always copied from getDeviceType, and DeviceType.isBoundDeviceType then picks which
 * identifying fields follow.
 */
package util.payment.response;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DeviceContext;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.VerificationChallengeRequest;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

/**
 * Bound device types carry only the tool id. Other types carry only the account and card number,
 * and the rest stay unset.
 */
public class DeviceInfoMapper implements Converter<DeviceContext, VerificationChallengeRequest> {

    @Override
    public VerificationChallengeRequest convert(DeviceContext value) throws ServerDataException {
        VerificationChallengeRequest details = new VerificationChallengeRequest();
        // getDeviceType must not return null, because it is dereferenced here before the bound
        // check and is used for both the type value and the connection type.
        details.setDeviceType(value.getDeviceType().toApiBasketValue());
        details.setConnectionType(value.getDeviceType().getConnectionType());

        if (DeviceType.isBoundDeviceType(value.getDeviceType())) {
            details.setToolId(value.getToolId());
        } else {
            details.setAccountNumber(value.getAccountNumber());
            details.setCardNumber(value.getCardNumber());
        }

        return details;
    }

}
