/*
 * Hosts the calendar fragment in its own activity: getStartIntent packs the date range into
 * fragment arguments, getFragment builds the fragment from that bundle, and the fragment hands the
 * chosen date back as the activity result. Window transitions are turned off on entry and exit, so
 * only the fragment's own slide and fade animations are seen.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class CalendarActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * The language slot is always passed as null here, so only the given today text resource
     * labels the today button.
     */
    public static Intent getStartIntent(
            final Context context,
            final Bundle baseArguments,
            final long selectedDate,
            final long firstAvailableDate,
            final long maxLastDate,
            final boolean endOfMonth,
            @StringRes final int todayTextResourceId) {

        final Bundle arguments =
                CalendarFragment.buildArguments(baseArguments, selectedDate, firstAvailableDate, maxLastDate, endOfMonth, null, todayTextResourceId);

        final Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        return CalendarFragment.newInstance(bundle);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero for both resources removes the default enter transition; finish does the same for
        // the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the fragment so it cancels with the same slide-down as the cancel
        // button, and the fragment finishes the activity when that slide ends.
        final CalendarFragment calendarFragment = (CalendarFragment) getSupportFragmentManager().findFragmentByTag("simple_fragment_tag");
        if (calendarFragment != null) {
            setResult(Activity.RESULT_CANCELED);
            calendarFragment.dismissWithAnimation();
        } else {
            super.onBackPressed();
        }
    }
}
