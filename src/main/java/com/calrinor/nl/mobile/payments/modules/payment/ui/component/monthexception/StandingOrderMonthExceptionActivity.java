package com.calrinor.nl.mobile.payments.modules.payment.ui.component.monthexception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;
import util.inject.ViewId;

import java.util.ArrayList;

/**
 * Activity that shows the month exception chooser for a standing order
 */
public class StandingOrderMonthExceptionActivity extends SimpleSupportFragmentSaldoActivity {

	@ViewId(R.id.simple_fragment_container)
	private View container;

	/**
	 * Creates an Intent for this activity
	 *
	 * @param context
	 *            Context
	 * @param params
	 *            Bundle to add the arguments to, may be null
	 * @param selectedFrequencyExceptions
	 *            A list of {@link StandingOrderRecurrenceFrequencyMonths} containing the months to be excluded
	 * @param title
	 *            The title for this activity
	 * @return new Intent instance
	 */
	public static Intent getStartIntent(final Context context, final Bundle params, final ArrayList<StandingOrderRecurrenceFrequencyMonths> selectedFrequencyExceptions,
		final String title) {

		final Intent intent = new Intent(context, StandingOrderMonthExceptionActivity.class);

		final Bundle arguments = MonthExceptionChooserFragment.createArguments(params, selectedFrequencyExceptions, title);
		intent.putExtra("extra_bundle", arguments);
		return intent;
	}

	@Override
	protected Fragment getFragment(final Bundle arguments) {
		return MonthExceptionChooserFragment.newInstance(arguments);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(final Bundle state) {
		super.onCreate(state);
		// Fade in on entry, matching the fade used when the screen closes.
		overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
	}

	@Override
	public void finish() {
		super.finish();
		// Must follow super.finish(): 0 gives the revealed screen no enter animation while this
		// one fades out.
		overridePendingTransition(0, R.anim.fade_out_fast);
	}

	@Override
	public void onBackPressed() {
		// dismiss the dialog
		final MonthExceptionChooserFragment dialog = (MonthExceptionChooserFragment) getSupportFragmentManager().findFragmentByTag("simple_fragment_tag");
		// Back goes through the fragment's dismiss so the slide-out runs, and dismiss finishes the
		// activity when it ends. No result is set on this path, so the caller gets the default
		// RESULT_CANCELED. Default back handling applies only when no fragment carries the tag.
		if (dialog != null) {
			dialog.dismiss();
		}
		else {
			super.onBackPressed();
		}
	}

}
