/*
 * Entry point of the Grip in-app signing flow, hosting a GripInAppSigningFragment built from a URI
 * and optional signing data read from the launching intent. createIntent starts the flow in a
 * fresh task. createIntentForNext brings an existing instance forward with a follow-up intent,
 * which onNewIntent launches before finishing. Any other new intent goes to the hosted fragment's
 * handleNewIntent. restartFlow resets SaldoServices and relaunches with the same URI and data.
 */
package com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.core.security.signing.SigningHandler;
import com.calrinor.nl.mobile.payments.core.ui.activity.BaseSigningActivity;
import com.calrinor.nl.mobile.payments.modules.inappsigning.data.model.InAppSigningData;
import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.fragment.GripInAppSigningFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.service.SaldoServices;

public class GripInAppSigningEntryActivity extends BaseSigningActivity {

    public static final String EXTRA_NEXT_INTENT = "next_intent";
    public static final String EXTRA_URI_DATA    = "uri_data";
    public static final String EXTRA_SIGNING_DATA    = "inapp_signing_data";

    @Override protected Fragment createFragment(Bundle savedInstanceState) {
        return GripInAppSigningFragment.newInstance(savedInstanceState, getUri(), getSigningData());
    }

    @Override public void restartFlow() {
        // The reset happens before the relaunch. Because createIntent clears the task, the restart
        // replaces this task with a new one carrying the same URI and signing data.
        SaldoServices.getInstance().reset();
        startActivity(createIntent(this, getUri(), getSigningData()));
    }

    @Override protected SigningHandler getSigningHandler() {
        return AppConfig.getDefaultSigningHandler();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // With no next intent, the fragment under getFragmentTag() is cast to
        // GripInAppSigningFragment. This relies on the fragment from createFragment being the one
        // registered under that tag.
        if (!handleNextIntent(intent)) {
            ((GripInAppSigningFragment) getFragmentManager().findFragmentByTag(getFragmentTag())).handleNewIntent();
        }
    }

    private boolean handleNextIntent(Intent intent) {
        Intent nextIntent = intent.getParcelableExtra(EXTRA_NEXT_INTENT);
        boolean handled = false;

        if (nextIntent != null) {
            handled = true;
            try {
                startActivity(nextIntent);
            } catch (Exception e) {
                // ignored; this activity finishes either way
            } finally {
                // In finally, so the activity closes even when startActivity throws, for example
                // ActivityNotFoundException. The exception itself is swallowed.
                finish();
            }
        }
        return handled;
    }

    /**
     * Prefers the URI extra set by createIntent and falls back to the intent's data URI when that
     * extra is absent.
     */
    private Uri getUri() {
        Uri intentUri = getIntent().getParcelableExtra(EXTRA_URI_DATA);
        return intentUri == null ? getIntent().getData() : intentUri;
    }

    private InAppSigningData getSigningData() {
        return getIntent().getParcelableExtra(EXTRA_SIGNING_DATA);
    }

    public static Intent createIntent(Context context, Uri uri, InAppSigningData data) {
        Intent intent = new Intent(context, GripInAppSigningEntryActivity.class);
        // NEW_TASK with CLEAR_TASK removes any existing activities in the target task, so the flow
        // starts with this activity alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_URI_DATA, uri);
        intent.putExtra(EXTRA_SIGNING_DATA, data);
        return intent;
    }

    public static Intent createIntentForNext(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, GripInAppSigningEntryActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance, routing this intent to onNewIntent,
        // where EXTRA_NEXT_INTENT is read.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_NEXT_INTENT, nextIntent);
        return intent;
    }
}
