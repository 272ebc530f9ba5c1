package util.notification2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.annotation.SerialName;
import util.codec4.Base64Codec;
import util.config.Payload;
import util.config.Payload.PayloadBuilder;
import com.google.gson.reflect.TypeToken;
import util.serial.bind.BindingConfig;
import util.serial.bind.SerialArray;
import util.serial.bind.StrictSerialException;

public class AuthResponse {
	@SerialName("statusCode") private int statusCode = -1;
	@SerialName("statusDescription") private String statusDescription;
	@SerialName("formatStatusCode") private int formatStatusCode = 0;
	@SerialName("formatStatusDescription") private String formatStatusDescription = decode("").intern();

	@SerialName("authToken") private String authToken;
	@SerialName("clientId") private String clientId;
	@SerialName("sessionCredentials") private String sessionCredentials;

	private PushMessage primaryProfile;
	private PushMessage secondaryProfile;

	@SerialName("notificationProfiles") private SerialArray notificationProfiles;
	private static long decodeMask = 4302400665988665071L;

	// The first character is the per-string seed; each following character is XORed with its index times the seed and the mask.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		char marker = chars[0];
		char[] out = new char[chars.length - 1];
		for (int i = 1; i < chars.length; i++) {
			out[i - 1] = (char) (chars[i] ^ i * marker ^ decodeMask);
		}
		return new String(out);
	}

	private static PushMessage parseProfile(Map.Entry<String, Object> pushMessage) {
		PushMessage p = new PushMessage();
		Map<String, Object> map = (Map<String, Object>) pushMessage.getValue();
		if (map.containsKey(decode("").intern())) {
			p.providerId = (String) map.get(decode("").intern());
		}
		if (map.containsKey(decode("").intern())) {
			p.messageId = (String) map.get(decode("").intern());

		}
		if (map.containsKey(decode("").intern())) {
			p.readNotificationRequested = (Boolean) map.get(decode("").intern());
		}
		if (map.containsKey(decode("").intern())) {
			p.content = (String) map.get(decode("").intern());
		}
		if (map.containsKey(decode("").intern())) {
			p.contentType = (String) map.get(decode("").intern());
		}
		if (map.containsKey(decode("").intern())) {
			p.utcMessageExpireDate = Double.valueOf((Double) map.get(decode("").intern())).longValue();
		}
		return p;
	}

	public static AuthResponse parse(byte[] bytes) throws StrictSerialException {
		BindingConfig parser = new BindingConfig();
		AuthResponse authResponse = parser.read(new String(bytes), AuthResponse.class);

		// The profiles are not bound by annotation; read them from the raw key/value map.
		BindingConfig mapParser = new BindingConfig();
		Map<String, Object> map = mapParser.read(new String(bytes), new TypeToken<Map<String, Object>>() {}.getType());
		for (Map.Entry<String, Object> e : map.entrySet()) {
			String k = e.getKey();
			if (k.equals(decode("").intern())) {
				authResponse.secondaryProfile = parseProfile(e);
			}
			if (!k.equals(decode("").intern())) {
				continue;
			}
			authResponse.primaryProfile = parseProfile(e);
		}

		return authResponse;
	}

	public int getFormatStatusCode() {
		return formatStatusCode;
	}

	public String getFormatStatusDescription() {
		return formatStatusDescription;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public byte[] getClientIdBytes() {
		return clientId == null ? null : clientId.getBytes();
	}

	public void clear() {
		authToken = "";
		authToken = null;
		clientId = "";
		clientId = null;
		sessionCredentials = "";
		sessionCredentials = null;
	}

	public byte[] getAuthTokenBytes() {
		return authToken == null ? null : authToken.getBytes();
	}

	public byte[] getSessionCredentialsBytes() {
		return sessionCredentials == null ? null : sessionCredentials.getBytes();
	}

	public List<String> getNotificationProfileNames() {
		if (notificationProfiles == null)
			return null;
		List<String> names = new ArrayList<String>();

		for (int i = 0; i < notificationProfiles.size(); i++) {
			names.add(notificationProfiles.get(i).getName());
		}

		return names;
	}

	public PushMessage getSecondaryProfile() {
		return secondaryProfile;
	}

	public PushMessage getPrimaryProfile() {
		return primaryProfile;
	}

	public Payload toSecondaryCredentials() {
		byte[] content = null;
		String type = null;
		if (secondaryProfile != null && secondaryProfile.content != null) {
			content = Base64Codec.decode(secondaryProfile.content);
		}
		if (secondaryProfile != null && secondaryProfile.contentType != null) {
			type = secondaryProfile.contentType;
		}
		PayloadBuilder b = new PayloadBuilder(content, type);
		return b.build();
	}

	public Payload toPrimaryCredentials() {
		byte[] content = null;
		String type = null;
		if (primaryProfile != null && primaryProfile.content != null) {
			content = Base64Codec.decode(primaryProfile.content);
		}
		if (primaryProfile != null && primaryProfile.contentType != null) {
			type = primaryProfile.contentType;
		}
		PayloadBuilder b = new PayloadBuilder(content, type);
		return b.build();
	}

	public boolean isMessagesPending() {
		return messagesPending;
	}

	@SerialName("messagesPending") private boolean messagesPending;
}
