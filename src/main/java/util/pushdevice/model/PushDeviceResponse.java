/*
 * Server result holding a pushDeviceServiceRequest block, which Gson fills from the response JSON.
 */
package util.pushdevice.model;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

public class PushDeviceResponse extends BaseAbnServerResult {
    private PushDeviceServiceRequest pushDeviceServiceRequest;

    public PushDeviceServiceRequest getPushDeviceServiceRequest() {
        return pushDeviceServiceRequest;
    }
}
