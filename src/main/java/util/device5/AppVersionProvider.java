package util.device5;

import android.content.Context;

/**
 * The version name of the installed app.
 */
public class AppVersionProvider {

    private final Context context;

    public AppVersionProvider(Context context) {
        this.context = context;
    }

    public String getVersionName() {
        return AppInstallation.getVersionName(context);
    }
}
