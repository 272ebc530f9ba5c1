/*
 * Decides for each companion app whether it is disabled, installed or not installed, using remote
 * feature flags and a package-manager launch-intent lookup. getStatus applies only the per-app
 * enable flag. getInstallStatus also needs a contextual flag and, for GRIP_APP, a day-based
 * cooldown measured from timestamps stored on the selected account. The results drive launch or
 * store intents, button texts and analytics parameters. The setters record dismiss, opt-out and
 * account-details times on that account and persist them through updateAccount.
 */
package util.push3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItemStatus;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.HashMap;
import java.util.List;

import util.manager.AccountStore;
import util.text2.Translations;

public class ToolLauncher {

    private Context context;
    private final AccountStore settings;
    private Translations featureFlags;
    /**
     * Supplies the server date to isDismissExpired, so cooldowns are measured against server time
     * rather than the device clock.
     */
    private HttpConnectionManager timeProvider;

    public ToolLauncher(Context context, AccountStore settings, Translations featureFlags, HttpConnectionManager timeProvider) {
        this.context = context;
        this.settings = settings;
        this.featureFlags = featureFlags;
        this.timeProvider = timeProvider;
    }

    /**
     * Only WALLET_APP, TIKKIE_APP and GRIP_APP can be reported as installed or not installed; any
     * other item, although isEnabled passes it, ends up DISABLED.
     */
    public ToolItemStatus getStatus(ToolItem toolItem) {

        if (!isEnabled(toolItem)) {
            return ToolItemStatus.DISABLED;
        }

        ToolItemStatus result;
        switch (toolItem) {
            case WALLET_APP:
            case TIKKIE_APP:
            case GRIP_APP:
                result = checkInstalled(toolItem);
                break;
            default:
                result = ToolItemStatus.DISABLED;
                break;
        }

        return result;
    }

    public ToolItemStatus getInstallStatus(ToolItem toolItem) {

        // Stricter than getStatus: isContextualEnabled is false for every item except TIKKIE_APP
        // and GRIP_APP, so WALLET_APP and all other items are always DISABLED here.
        if (!isEnabled(toolItem) || !isContextualEnabled(toolItem) || !passesTimingCheck(toolItem)) {
            return ToolItemStatus.DISABLED;
        }

        ToolItemStatus result;
        switch (toolItem) {
            case WALLET_APP:
            case TIKKIE_APP:
            case GRIP_APP:
                result = checkInstalled(toolItem);
                break;
            default:
                result = ToolItemStatus.NOT_INSTALLED;
                break;
        }

        return result;
    }

    /**
     * Returns null for WALLET_APP and any other item; the GRIP_APP text comes from remote
     * configuration and is null when its install status is DISABLED.
     */
    public String getButtonText(ToolItem toolItem) {
        switch (toolItem) {
            case TIKKIE_APP:
                return context.getString(R.string.constellation_button_tikkieShare);
            case GRIP_APP:
                return getContextualMessage();
            default:
                return null;
        }
    }

    public Intent getLaunchIntent(Activity activity, ToolItem toolItem) {

        // A DISABLED status matches neither case and leaves the intent null, and getInstallIntent
        // can also return null, so callers must handle null.
        ToolItemStatus status = getStatus(toolItem);
        Intent launchIntent = null;
        switch (status) {
            case INSTALLED:
                launchIntent = queryLaunchIntent(activity, toolItem.getPackageName());
                break;
            case NOT_INSTALLED:
                launchIntent = getInstallIntent(toolItem);
                break;
        }
        return launchIntent;
    }

    public Intent getInstallIntent(ToolItem toolItem) {

        String packageName = toolItem.getPackageName();
        // The market scheme is tried first; if no activity handles it, the Play Store web URL is
        // used, and buildWebIntent returns null when that cannot be handled either.
        Intent intent = buildMarketIntent(packageName);
        if (!canResolve(intent)) {
            intent = buildWebIntent(packageName);
        }
        return intent;
    }

    /**
     * Treats a package as installed when the package manager yields a launch intent for it; on
     * Android 11 and later, that lookup depends on the app's package visibility declarations.
     */
    public ToolItemStatus checkInstalled(ToolItem toolItem) {
        String packageName = toolItem.getPackageName();
        Intent queryIntent = queryLaunchIntent(context, packageName);
        return queryIntent != null ? ToolItemStatus.INSTALLED : ToolItemStatus.NOT_INSTALLED;
    }

    public HashMap<String, Object> getAnalyticsParams(ToolItem toolItem) {

        HashMap<String, Object> params = new HashMap<>();
        // A null item gives an empty map, while an item that getAppName does not know stores
        // "appName" with a null value.
        if (toolItem != null) {
            String AppName = getAppName(toolItem);
            params.put("appName", AppName);
        }
        return params;
    }

    private static String getAppName(ToolItem toolItem) {
        String appName;
        switch (toolItem) {
            case WALLET_APP:
                appName = "wallet";
                break;
            case TIKKIE_APP:
                appName = "tikkie";
                break;
            case GRIP_APP:
                appName = "grip";
                break;
            default:
                appName = null;
        }
        return appName;
    }

    private Intent queryLaunchIntent(final Context context, final String packageName) {

        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    private boolean canResolve(Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
        // startActivity would be able to launch.
        List<ResolveInfo> activitiesList = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return !activitiesList.isEmpty();
    }

    private Intent buildMarketIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        return intent;
    }

    private Intent buildWebIntent(String packageName) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (intent.resolveActivity(context.getPackageManager()) != null) return intent;
        return null;
    }

    private boolean isEnabled(ToolItem toolItem) {

        String fireConfiguration = null;
        switch (toolItem) {
            case WALLET_APP:
                fireConfiguration = "CONSTELLATION_WALLET_ANDROID_ENABLED";
                break;
            case TIKKIE_APP:
                fireConfiguration = "CONSTELLATION_TIKKIE_ANDROID_ENABLED";
                break;
            case GRIP_APP:
                fireConfiguration = "CONSTELLATION_GRIP_ANDROID_ENABLED";
        }

        // An item with no flag key counts as enabled; a listed item whose flag is not configured
        // counts as disabled.
        return fireConfiguration != null ? featureFlags.getBoolean(fireConfiguration, false) : true;
    }

    // Checks whether enough days have passed since the last dismiss or opt-out, depending on the install state
    private boolean passesTimingCheck(ToolItem toolItem) {
        switch (toolItem) {
            case GRIP_APP:
                // The base timestamp and the threshold are both chosen from the current install
                // state, so installing or removing GRIP switches between the opt-out clock and the
                // dismiss clock.
                long lastTimestamp = getLastTimestamp();
                boolean isDismissExpired = isDismissExpired(lastTimestamp);
                return isDismissExpired;
            default:
                return true;
        }

    }

    // Get proper threshold depending on whether the app had been installed prior or not
    private long getDismissDays() {

        long response = 0;
        // checkInstalled only returns INSTALLED or NOT_INSTALLED, so one branch always runs; an
        // unconfigured value gives 0, which turns the cooldown off in isDismissExpired.
        switch (checkInstalled(ToolItem.GRIP_APP)) {
            case INSTALLED:
                response = featureFlags.getLong("CONSTELLATION_GRIP_CONTEXTUAL_OPTOUT_DAYS", 0L);
                break;
            case NOT_INSTALLED:
                response = featureFlags.getLong("CONSTELLATION_GRIP_CONTEXTUAL_DISMISS_DAYS", 0L);
                break;
        }
        return response;
    }

    // Get proper base timestamp  depending on whether the app had been installed prior or not
    private long getLastTimestamp() {

        long response = 0;
        // INSTALLED reads modifiedTime, which setLastOptOutTime writes; NOT_INSTALLED reads
        // createdTime, which setLastDismissTime writes.
        switch (checkInstalled(ToolItem.GRIP_APP)) {
            case INSTALLED:
                response = settings.getSelectedAccount().modifiedTime;
                break;
            case NOT_INSTALLED:
                response = settings.getSelectedAccount().createdTime;
                break;
        }

        return response;
    }

    public void setLastDismissTime(long timestamp) {
        // Records the dismiss time in createdTime, which getLastTimestamp reads while GRIP is not
        // installed.
        settings.getSelectedAccount().createdTime = timestamp;
        settings.updateAccount(settings.getSelectedAccount(), true);
    }

    public void setLastOptOutTime(long timestamp) {
        // Records the opt-out time in modifiedTime, which getLastTimestamp reads while GRIP is
        // installed.
        settings.getSelectedAccount().modifiedTime = timestamp;
        settings.updateAccount(settings.getSelectedAccount(), true);
    }

    // Check if feature is enabled, via remote configuration
    private boolean isContextualEnabled(ToolItem toolItem) {

        String constellationEnabled = null;
        switch (toolItem) {
            case TIKKIE_APP:
                constellationEnabled = "CONSTELLATION_TIKKIE_ANDROID_CONTEXTUAL_ENABLED";
                break;
            case GRIP_APP:
                constellationEnabled = "CONSTELLATION_GRIP_ANDROID_CONTEXTUAL_ENABLED";
        }

        // TextUtils.isEmpty also covers the null key left for items without a contextual flag,
        // which then return false.
        if (!TextUtils.isEmpty(constellationEnabled)) {
            return featureFlags.getBoolean(constellationEnabled, false);
        }
        return false;
    }


    private String getContextualMessage() {

        String response = null;

        // Goes through getInstallStatus, so while GRIP is disabled or still in its cooldown the
        // status is DISABLED and neither case matches, leaving null.
        ToolItemStatus installStatus = getInstallStatus(ToolItem.GRIP_APP);
        switch (installStatus) {
            case NOT_INSTALLED:
                response = featureFlags.getString("CONSTELLATION_GRIP_ANDROID_CONTEXTUAL_NOT_INSTALLED");
                break;
            case INSTALLED:
                response = featureFlags.getString("CONSTELLATION_GRIP_ANDROID_CONTEXTUAL_INSTALLED");
                break;
        }

        return response;
    }

    public boolean shouldShowAccountDetailsTool(Contract contract) {
        // The checks short-circuit in order, so a variable-savings contract never reaches the
        // package lookup; GRIP must be installed, so isDismissExpired applies the opt-out
        // threshold to expiryTime.
        return !contract.isVariableSavings() &&
                getStatus(ToolItem.GRIP_APP) == ToolItemStatus.INSTALLED &&
                isDismissExpired(settings.getSelectedAccount().expiryTime) &&
                featureFlags.getBoolean("CONSTELLATION_GRIP_ANDROID_ACCOUNT_DETAILS_ENABLED", false);
    }

    private boolean isDismissExpired(long timestamp) {

        // A zero timestamp or a zero threshold counts as expired; a timestamp later than the
        // server date also counts as expired.
        long dismissDays = getDismissDays();
        boolean isDismissExpired = true;
        if (timestamp != 0 && dismissDays != 0) {
            long currentDate = timeProvider.getServerDate().getTime();
            long milliDiff = currentDate - timestamp;
            if (milliDiff < 0) return true;

            // The day count is truncated, for example with a 7-day threshold: 7.9 elapsed days
            // give 7, which is not greater than 7, so false; 8 days give true. The divisor is
            // 86,400,000, which fits in an int.
            long dayDiff = milliDiff / (1000 * 60 * 60 * 24);

            isDismissExpired = dayDiff > dismissDays;
        }
        return isDismissExpired;
    }

    public void setLastAccountDetailsTime(long timestamp) {
        // Stores the time that shouldShowAccountDetailsTool later compares against the opt-out
        // threshold.
        settings.getSelectedAccount().expiryTime = timestamp;
        settings.updateAccount(settings.getSelectedAccount(), true);
    }
}
