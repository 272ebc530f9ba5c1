// Stand-in for an unknown vendor's client-side detection (CSD) service (c.a.ServiceHelper), which no registry serves: a plain stand-in that keeps its settings and its started state.
package c.a;

import android.content.Context;

public class ServiceHelper {
    private final Context context;
    private final String baseUrl;
    private final int trustedCertificates;
    private final String appId;
    private final String installationId;
    private boolean started;

    private ServiceHelper(Context context, String baseUrl, int trustedCertificates, String appId, String installationId) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.trustedCertificates = trustedCertificates;
        this.appId = appId;
        this.installationId = installationId;
    }

    public static ServiceHelper init(Context context, String baseUrl, int trustedCertificates, String appId, String installationId) {
        return new ServiceHelper(context.getApplicationContext(), baseUrl, trustedCertificates, appId, installationId);
    }

    /** Starts the protection service once; later calls leave it running. */
    public synchronized void startPSService() {
        started = true;
    }
}
