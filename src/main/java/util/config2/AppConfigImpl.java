/*
 * Reads the server settings from resources on every call and derives the app's URLs from them.
 * getScheme and getAuthority feed getConfig and getTikkieBaseUrl, which both place the context
 * root between slashes and collapse repeated slashes. getCredentials turns hex resources into key
 * bytes and hands out copies of them.
 */
package util.config2;

import android.content.Context;

import com.calrinor.nl.mobile.payments.R;

import java.net.MalformedURLException;
import java.net.URL;

import util.crypto6.HexCodec;
import util.device5.AppInstallation;

/**
 * The app's server settings, read from its resources (res/values/server.xml).
 */
public class AppConfigImpl implements AppConfig, EndpointInfo {

	private final Context context;

	public AppConfigImpl(Context context) {
		this.context = context;
	}

	@Override
	public KeyMaterial getCredentials() {
		final String alias = context.getString(R.string.server_provisioning_key_id);
		final byte[] key = HexCodec.fromHex(context.getString(R.string.server_provisioning_key));
		final byte[] iv = HexCodec.fromHex(context.getString(R.string.server_provisioning_counter));
		return new KeyMaterial() {
			@Override
			public String getAlias() {
				return alias;
			}

			@Override
			public byte[] getKey() {
				// A fresh copy on each call keeps callers from altering the stored bytes.
				return key.clone();
			}

			@Override
			public byte[] getIv() {
				return iv.clone();
			}
		};
	}

	@Override
	public ClientConfig getConfig() {
		// The out-of-band service runs on the same server, below the context root.
		String path = ("/" + getServerContextRoot() + "/").replaceAll("/+", "/");
		try {
			return new ClientConfigImpl(context.getPackageName(), AppInstallation.getVersionName(context),
					context.getResources().getConfiguration().locale.getLanguage(),
					context.getString(R.string.server_oob_endpoint), new URL(getScheme() + "://" + getAuthority() + path),
					context.getString(R.string.server_oob_key_modulus), context.getString(R.string.server_oob_key_exponent));
		} catch (MalformedURLException e) {
			// Wrapping the checked exception spares callers from handling it, and the original
			// exception is kept as the cause.
			throw new IllegalStateException("Bad server URL in res/values/server.xml", e);
		}
	}

	/** The base URL of the Tikkie API, the business one or the private one: a path on the server (res/values/server.xml). */
	@Override
	public String getTikkieBaseUrl(boolean business) {
		String path = context.getString(business ? R.string.server_tikkie_business_path : R.string.server_tikkie_path);
		return getScheme() + "://" + getAuthority() + ("/" + getServerContextRoot() + "/" + path).replaceAll("/+", "/");
	}

	@Override
	public String getServerScheme() {
		return context.getString(R.string.server_scheme);
	}

	@Override
	public int getServerPort() {
		return context.getResources().getInteger(R.integer.server_port);
	}

	@Override
	public String getServerHost() {
		return context.getString(R.string.server_host);
	}

	@Override
	public String getServerContextRoot() {
		return context.getString(R.string.server_context_root);
	}

	@Override
	public String getScheme() {
		return getServerScheme();
	}

	/** Host, and ":port" unless the port is 0. */
	@Override
	public String getAuthority() {
		// For example, host h with port 8443 gives "h:8443", while port 0 leaves the bare host so
		// the scheme's default port applies.
		return getServerPort() != 0 ? getServerHost() + ":" + getServerPort() : getServerHost();
	}
}
