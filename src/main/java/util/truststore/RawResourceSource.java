/*
 * Opens a raw Android resource by id as a stream, holding the application context rather than the
 * one passed in.
 */
package util.truststore;

import android.content.Context;

import java.io.InputStream;

public class RawResourceSource implements StreamSource {

    private final int resourceId;
    private final Context appContext;

    public RawResourceSource(final int resourceId, final Context context) {
        this.resourceId = resourceId;
        // Keeping the application context avoids holding a shorter-lived context such as an
        // activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public InputStream openStream() {
        return appContext.getResources().openRawResource(resourceId);
    }

}
