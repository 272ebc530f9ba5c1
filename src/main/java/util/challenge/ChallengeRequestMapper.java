/*
 * Builds the parameter map for a challenge response. The string given to convert goes under
 * "respnse", alongside a constant channel of "1", the handle and tool id captured by the
 * constructor, and a "usedatt" code picked from the device type.
 */
package util.challenge;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.HashMap;
import java.util.Map;

import util.converter.Converter;

public class ChallengeRequestMapper implements Converter<String, Map<String, String>> {
    private String challengeHandle;
    private String toolId;
    private DeviceType deviceType;

    public ChallengeRequestMapper(String handle, String toolId, DeviceType deviceType) {
        this.challengeHandle = handle;
        this.toolId = toolId;
        this.deviceType = deviceType;
    }

    @Override
    public Map<String, String> convert(String source) throws ServerDataException {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("channel", "1");
        parameters.put("respnse", source);
        // The PIN and fingerprint device types each map to their own "usedatt" code. Any other or
        // null device type adds no "usedatt" entry at all.
        if (DeviceType.BOUNDDEVICE_USERPIN == deviceType) {
            parameters.put("usedatt", "9_67");
        } else if (DeviceType.BOUNDDEVICE_FINGERPRINT == deviceType) {
            parameters.put("usedatt", "9_68");
        }
        parameters.put("chhandl", challengeHandle);
        parameters.put("atoolid", toolId);

        return parameters;
    }
}
