/*
 * Shows a date picker for debit card settings that fades in and out quickly. The start intent uses
 * CalendarFragment's builder to pack the minimum, maximum and selected dates, the include-max-date
 * flag, the language and the force-today flag into the caller's bundle. getFragment wraps the
 * bundle it receives in DebitCardCalendarFragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.DebitCardCalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;

public class DebitCardCalendarActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle, long minDateMillis, long maxDateMillis, long selectedDateMillis, boolean isIncludeMaxDate, Language language, boolean isForceToday) {
        Intent intent = new Intent(context, DebitCardCalendarActivity.class);
        // The three dates are passed as long millisecond values, and the bundle the builder
        // returns becomes the extra.
        intent.putExtra("extra_bundle", CalendarFragment.buildArgumentsForceToday(bundle, minDateMillis, maxDateMillis, selectedDateMillis, isIncludeMaxDate, language, isForceToday));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return DebitCardCalendarFragment.newInstance(arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call comes right after super.onCreate, so the fast fade pair replaces the default
        // opening animation.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    @Override
    public void finish() {
        super.finish();
        // This call has to follow super.finish to take effect; 0 leaves the screen below without
        // an enter animation while this one fades out.
        overridePendingTransition(0, R.anim.fade_out_fast);
    }
}
