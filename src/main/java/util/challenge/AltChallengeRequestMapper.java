/*
 * Turns a challenge response string into the flat parameter map sent back to the server. convert
 * combines the response with the challenge handle and tool id fixed at construction, a constant
 * channel of "1", and a device-specific "usedatt" code.
 */
package util.challenge;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.HashMap;
import java.util.Map;

import util.converter.Converter;

public class AltChallengeRequestMapper implements Converter<String, Map<String, String>> {
    private String challengeHandle;
    private String toolId;
    private DeviceType deviceType;

    public AltChallengeRequestMapper(String challenge, String tool, DeviceType type) 
	{
        this.challengeHandle = challenge;
        this.toolId = tool;
        this.deviceType = type;
    }

    @Override
    public Map<String, String> convert(String source) throws ServerDataException {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("channel", "1");
        parameters.put("respnse", source);
        // Only the two bound-device types add "usedatt". Any other DeviceType, or a null one,
        // leaves the key out, so the map then holds four entries instead of five.
        if (DeviceType.BOUNDDEVICE_USERPIN == deviceType) {
            parameters.put("usedatt", "9_42");
        } else if (DeviceType.BOUNDDEVICE_FINGERPRINT == deviceType) {
            parameters.put("usedatt", "9_47");
        }
        parameters.put("chhandl", challengeHandle);
        parameters.put("atoolid", toolId);

        return parameters;
    }
}
