package util.config2;

import android.content.Context;

import com.calrinor.nl.mobile.payments.R;

/**
 * The app's server settings, read from its resources (res/values/server.xml). The members
 * named after the device and build carry the server: scheme, host, port and context root.
 */
public class AppConfigImpl implements AppConfig, EndpointInfo {

	private final Context context;

	public AppConfigImpl(Context context) {
		this.context = context;
	}

	@Override
	public KeyMaterial getCredentials() {
		throw new UnsupportedOperationException("No key material is configured");
	}

	@Override
	public ClientConfig getConfig() {
		throw new UnsupportedOperationException("No client configuration is configured");
	}

	@Override
	public String getToken(boolean forceRefresh) {
		throw new UnsupportedOperationException("No token is configured");
	}

	@Override
	public String getDeviceId() {
		return context.getString(R.string.server_scheme);
	}

	@Override
	public int getVersionCode() {
		return context.getResources().getInteger(R.integer.server_port);
	}

	@Override
	public String getAppName() {
		return context.getString(R.string.server_host);
	}

	@Override
	public String getBuildType() {
		return context.getString(R.string.server_context_root);
	}

	/** The scheme of the server's URL. */
	@Override
	public String getId() {
		return getDeviceId();
	}

	/** The authority of the server's URL: host, and ":port" unless the port is 0. */
	@Override
	public String getSecret() {
		return getVersionCode() != 0 ? getAppName() + ":" + getVersionCode() : getAppName();
	}
}
