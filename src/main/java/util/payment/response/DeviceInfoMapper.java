package util.payment.response;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DeviceContext;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DeviceDetails;
import com.eldevex.framework.error.exception.ServerDataException;
import util.converter.Converter;

/**
 * Bound device types carry only the note. Other types carry only the reference and date, and the
 * rest stay unset.
 */
public class DeviceInfoMapper implements Converter<DeviceContext, DeviceDetails> {

    @Override
    public DeviceDetails convert(DeviceContext value) throws ServerDataException {
        DeviceDetails details = new DeviceDetails();
        details.setName(value.getDeviceType().toApiBasketValue());
        details.setAccountNumber(value.getDeviceType().getConnectionType());

        if (DeviceType.isBoundDeviceType(value.getDeviceType())) {
            details.setNote(value.getNote());
        } else {
            details.setReference(value.getReference());
            details.setDate(value.getDate());
        }

        return details;
    }

}
