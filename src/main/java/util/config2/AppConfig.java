/*
 * Declares application configuration: credential key material, client config, a base URL chosen by
 * a business flag, and server location parts.
 */
package util.config2;

public interface AppConfig {
	public KeyMaterial getCredentials();

	public ClientConfig getConfig();

	public String getTikkieBaseUrl( boolean business );

	public interface KeyMaterial {
		public String getAlias();
		public byte[] getKey();
		public byte[] getIv();
	}

	public String getServerScheme();
	public int getServerPort();
	public String getServerHost();
	public String getServerContextRoot();

}
