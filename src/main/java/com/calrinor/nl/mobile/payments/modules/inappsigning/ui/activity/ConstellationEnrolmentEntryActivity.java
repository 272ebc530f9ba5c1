/*
 * Hosts the enrolment entry screen: getFragment records an analytics action and closes the screen
 * for intents that carry URI grant flags. Otherwise it builds the entry fragment from a URI and
 * signing metadata read from the current intent. The metadata comes from a parcelable extra or, if
 * that is missing, is parsed from the URI through the injected signing API. A ServerDataException
 * on that path logs the device session out and sends the user to the splash screen. The static
 * intent builders feed the URI, the metadata or a follow-up intent back into this activity, and
 * onNewIntent swaps the stored intent so later reads see the newest extras.
 */
package com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity;
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity;
import com.eldevex.framework.error.exception.ServerDataException;

import util.constellation.enrolment.ConstellationEnrolmentEntryFragment;
import util.enrollment.SigningApi;
import util.enrollment.SigningMetadata;
import org.koin.java.KoinJavaComponent;
import util.network.DeviceSessionService;
import org.koin.core.qualifier.QualifierKt;
import util.timer.TimerControl;
import util.tracker.StateTracker;

public class ConstellationEnrolmentEntryActivity extends SimpleSupportFragmentActivity {

    /**
     * Extra under which getFinishIntent stores a follow-up intent; the key is also exposed through
     * getNextIntentKey.
     */
    private static final String NEXT_INTENT_KEY = "next_intent";

    /**
     * Written by getRestartIntent and read by getDecodedData, so a restart can reuse metadata
     * already parsed.
     */
    private static final String EXTRA_ENROLMENT_DATA = "inapp_enrolment_data";

    /**
     * Written by getRestartIntent and read first by getUriData, ahead of the intent's data URI.
     */
    private static final String EXTRA_URI_DATA = "uri_data";

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        KoinJavaComponent.get(StateTracker.class).trackAction(AnalyticsActionCase.GRIP_ENROLMENT_ENTER.getKey(), null);

        // Intents that grant URI permissions are not handled here
        if ((getIntent().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 || (getIntent().getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0) {
            finish();
            // No fragment is handed to the base class here, because the activity is already
            // finishing.
            return null;
        }

        // Read before the try block so the catch branch can still pass the same URI to the
        // fragment.
        Uri uriData = getUriData();
        try {
            SigningMetadata decodedData = getDecodedData();

            if (decodedData == null) {
                // Parsing the URI is only the fallback when no metadata extra is present.
                decodedData = KoinJavaComponent.get(SigningApi.class).parseSigningMetadata(uriData);
            }

            return ConstellationEnrolmentEntryFragment.newInstance(savedInstanceState, uriData, decodedData);
        }
        catch (ServerDataException e) {
            // On a server data error the session is logged out, the splash screen is started and
            // this activity finishes, but a fragment with null metadata is still returned to the
            // base class.
            KoinJavaComponent.get(DeviceSessionService.class).logout();

            startActivity(new Intent(this, SplashActivity.class));
            finish();

            return ConstellationEnrolmentEntryFragment.newInstance(savedInstanceState, uriData, null);
        }
    }

    private SigningMetadata getDecodedData() {
        return getIntent().getParcelableExtra(EXTRA_ENROLMENT_DATA);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getUriData and getDecodedData would keep reading the intent that first
        // launched the activity, not the one just delivered.
        setIntent(intent);
    }

    private Uri getUriData() {
        Uri result = getIntent().getParcelableExtra(EXTRA_URI_DATA);

        // The extra set by getRestartIntent wins; otherwise the intent's data URI is used, which
        // may itself be null.
        if (result == null) {
            return getIntent().getData();
        }

        return result;
    }

    public static Intent getRestartIntent(Context context, Uri uriData, SigningMetadata signingData) {
        Intent intent = new Intent(context, ConstellationEnrolmentEntryActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so the restarted screen is
        // the only activity in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_URI_DATA, uriData);
        intent.putExtra(EXTRA_ENROLMENT_DATA, signingData);
        return intent;
    }

    @Override
    protected TimerControl getInteractionTimeoutManager() {
        // Picks the timer bound under the named qualifier application_timeout_manager instead of
        // an unqualified TimerControl.
        return KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager"));
    }

    @Override
    public void onTimerExpired() {
        KoinJavaComponent.get(DeviceSessionService.class).logout();

        // After logout the screen restarts in a clean task with the same URI and metadata, so
        // enrolment can carry on without parsing the URI again.
        startActivity(getRestartIntent(this, getUriData(), getDecodedData()));
    }

    public static Intent getFinishIntent(Context context, Intent finishIntent) {
        Intent intent = new Intent(context, ConstellationEnrolmentEntryActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a running instance and clears the activities above it,
        // and onNewIntent then stores the intent holding the next-intent extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NEXT_INTENT_KEY, finishIntent);
        return intent;
    }

    public static String getNextIntentKey() {
        return NEXT_INTENT_KEY;
    }
}
