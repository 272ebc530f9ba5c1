// Stands in for the server settings of a build that talks to the bank's backend: the app's
// AppConfig (scheme, host, port and context root, which NetworkModule and UrlBuilder turn into the
// base URL) pointed at the BackendServer on loopback. Bound in Koin by the start and the tests.
package backendstub;

import util.config2.AppConfig;
import util.config2.ClientConfig;

public final class LoopbackAppConfig implements AppConfig {

    private final int port;

    public LoopbackAppConfig(int port) {
        this.port = port;
    }

    /** The scheme. */
    @Override
    public String getDeviceId() {
        return "http";
    }

    /** The host. */
    @Override
    public String getAppName() {
        return "127.0.0.1";
    }

    /** The port. */
    @Override
    public int getVersionCode() {
        return port;
    }

    /** The context root that UrlBuilder puts before each legacy operation path. */
    @Override
    public String getBuildType() {
        return "";
    }

    // Not server settings; no caller reached at start uses them. Areas that reach them fill them in.
    @Override
    public KeyMaterial getCredentials() {
        return null;
    }

    @Override
    public ClientConfig getConfig() {
        return null;
    }

    @Override
    public String getToken(boolean forceRefresh) {
        return null;
    }
}
