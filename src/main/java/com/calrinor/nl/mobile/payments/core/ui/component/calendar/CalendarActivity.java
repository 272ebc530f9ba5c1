/*
 * Hosts a CalendarFragment as a full-screen activity. The static factories pack the date range,
 * today's value, the flag that disables today, an optional language and a button value into the
 * launch intent, and createFragment rebuilds the fragment from the parameters bundle. Window
 * transitions are turned off on both open and close, and the back key is routed to the fragment's
 * cancel.
 */
package com.calrinor.nl.mobile.payments.core.ui.component.calendar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;

public class CalendarActivity extends SingleFragmentActivity {

    public static Intent createIntent(
            final Context context,
            final Bundle mutualBundle,
            final long firstAvailableDate,
            final long lastAvailableDate,
            final long today,
            final boolean forceDisableToday,
            final int button
    ) {
        // Delegates with a null language, so this gives the same intent as the language variant
        // called with null.
        return createIntentWithLanguage(context, mutualBundle, firstAvailableDate, lastAvailableDate, today, forceDisableToday,
                null, button);
    }

    public static Intent createIntentWithLanguage(
            final Context context,
            final Bundle mutualBundle,
            final long firstAvailableDate,
            final long lastAvailableDate,
            final long today,
            final boolean forceDisableToday,
            final Language language,
            final int button
    ) {
        final Intent result = new Intent(context, CalendarActivity.class);
        // Stores the value that CalendarFragment.newInstance builds from these arguments under the
        // key "extra_bundle", which is the only extra this intent carries.
        result.putExtra("extra_bundle",
                CalendarFragment.newInstance(mutualBundle, firstAvailableDate, lastAvailableDate, today, forceDisableToday, language,
                        button));
        return result;
    }

    @Override
    protected Fragment createFragment(final Bundle paramsBundle) {
        return CalendarFragment.newInstance(paramsBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources turn off the enter transition, and finish does the same for the
        // exit, so the calendar opens and closes without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Looks up the hosted fragment by the tag "simple_fragment_tag". When it is found, the
        // result is set to cancelled and super.onBackPressed is skipped, so closing on back
        // depends on the fragment's cancel. When it is not found, default back handling runs.
        CalendarFragment frg = (CalendarFragment)getFragmentManager().findFragmentByTag("simple_fragment_tag");
        if (frg != null) {
            setResult(Activity.RESULT_CANCELED);
            frg.cancel();
        } else {
            super.onBackPressed();
        }
    }
}
