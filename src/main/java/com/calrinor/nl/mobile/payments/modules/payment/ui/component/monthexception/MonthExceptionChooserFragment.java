package com.calrinor.nl.mobile.payments.modules.payment.ui.component.monthexception;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.inject.ViewId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog screen with a picker for choosing a month to exclude from a standing order
 */
public class MonthExceptionChooserFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Content view of this dialog
	 */
	@ViewId(R.id.component_exception_content_view)
	private View contentView;

	/**
	 * Button to close this dialog
	 */
	@ViewId(R.id.component_close_exception_view)
	private View closeView;

	/**
	 * Title for the dialog to be shown
	 */
	@ViewId(R.id.monthly_exception_chooser_title)
	private TextView titleView;

	/**
	 * Month chooser
	 */
	@ViewId(R.id.monthly_exception_chooser_selector)
	protected NumberPicker monthPicker;

	/**
	 * Cancel button
	 */
	@ViewId(R.id.monthly_exception_chooser_cancel_button)
	private View cancelButton;

	/**
	 * Choose button
	 */
	@ViewId(R.id.monthly_exception_chooser_choose_button)
	private View chooseButton;

	/**
	 * Names of the months that can be chosen
	 */
	private String[] monthLabels;

	/**
	 * {@link StandingOrderRecurrenceFrequencyMonths} months that can be chosen, in picker order
	 */
	private StandingOrderRecurrenceFrequencyMonths[] months;

	/**
	 * {@link Intent} extra to return the choice
	 */
	private static final String OUTPUT_SELECTED_MONTH = "output_selected_month";

	/**
	 * Argument containing an array of int values {@link StandingOrderRecurrenceFrequencyMonths} of the months that are already excluded
	 */
	private static final String INPUT_SELECTED_MONTH = "input_selected_month";

	/**
	 * Argument containing a String title
	 */
	private static final String INPUT_TITLE = "input_title";

	/**
	 * @param arguments
	 *            Bundle
	 * @return A new {@link MonthExceptionChooserFragment}
	 */
	public static MonthExceptionChooserFragment newInstance(final Bundle arguments) {
		final MonthExceptionChooserFragment dialogFragment = new MonthExceptionChooserFragment();
		dialogFragment.setArguments(arguments);
		return dialogFragment;
	}

	/**
	 * @param arguments
	 *            Bundle to add the arguments to, may be null
	 * @param selectedFrequencyExceptions
	 *            A list of the months to be excluded
	 * @param title
	 *            The title for this activity in string form
	 * @return the Bundle containing the arguments
	 */
	public static Bundle createArguments(final Bundle arguments, final ArrayList<StandingOrderRecurrenceFrequencyMonths> selectedFrequencyExceptions, final String title) {
		// A passed Bundle is filled in place and returned, not copied.
		final Bundle result = arguments != null ? arguments : new Bundle();

		// A null list stores a null array, which loadMonthOptions treats as no exclusions.
		int[] exceptionList = null;
		if (selectedFrequencyExceptions != null) {
			exceptionList = new int[selectedFrequencyExceptions.size()];
			for (int i = 0; i < selectedFrequencyExceptions.size(); i++) {
				// Months travel as enum ordinals, so the enum order must be the same where the
				// array is written and where it is read.
				exceptionList[i] = selectedFrequencyExceptions.get(i).ordinal();
			}
		}
		result.putIntArray(INPUT_SELECTED_MONTH, exceptionList);

		result.putString(INPUT_TITLE, title);
		return result;
	}

	/**
	 * @param intent
	 *            {@link Intent} to retrieve result extras from
	 * @return the selected item
	 */
	public static StandingOrderRecurrenceFrequencyMonths getSelectedMonth(final Intent intent) {
		// A missing extra falls back to ordinal 0, the first month, so check the result code
		// before calling this.
		return StandingOrderRecurrenceFrequencyMonths.values()[intent.getIntExtra(OUTPUT_SELECTED_MONTH, 0)];
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final Bundle params = getArguments();

		com.appdynamics.eumagent.runtime.c_2.a(closeView, this);
		com.appdynamics.eumagent.runtime.c_2.a(cancelButton, this);
		com.appdynamics.eumagent.runtime.c_2.a(chooseButton, this);

		// monthLabels outlives a recreated view while this fragment instance is kept, so the
		// options are built once per instance.
		if (monthLabels == null) {
			loadMonthOptions(params.getIntArray(INPUT_SELECTED_MONTH));
		}

		titleView.setText(params.getString(INPUT_TITLE));
		monthPicker.setMinValue(0);
		// Picker index i maps to months[i]. With two months excluded there are 10 labels, giving a
		// range of 0..9.
		monthPicker.setMaxValue(monthLabels.length - 1);
		monthPicker.setDisplayedValues(monthLabels);
		// Always starts on the first remaining month, even when the view is recreated.
		monthPicker.setValue(0);
		monthPicker.setWrapSelectorWheel(false);

		startEnterAnimation();
	}

	/**
	 * Loads the months that will be shown
	 *
	 * @param selectedMonths
	 *            A list of int values for the ignored months
	 */
	private void loadMonthOptions(final int[] selectedMonths) {
		// Copied into an ArrayList because the list from Arrays.asList is fixed-size and removeAll
		// would fail on it.
		final List<StandingOrderRecurrenceFrequencyMonths> months = new ArrayList<>(Arrays.asList(StandingOrderRecurrenceFrequencyMonths.values()));

		final ArrayList<StandingOrderRecurrenceFrequencyMonths> filteredMonths = new ArrayList<>();
		if (selectedMonths != null) {
			for (int i = 0; i < selectedMonths.length; i++) {
				// Each value must be a valid ordinal or the array lookup throws. Duplicates do no
				// harm because removeAll drops every match.
				filteredMonths.add(StandingOrderRecurrenceFrequencyMonths.values()[selectedMonths[i]]);
			}
		}
		months.removeAll(filteredMonths);

		// Keeps enum order minus the exclusions; monthLabels uses the same indices.
		this.months = months.toArray(new StandingOrderRecurrenceFrequencyMonths[months.size()]);

		monthLabels = new String[this.months.length];

		for (int i = 0; i < monthLabels.length; i++) {
			monthLabels[i] = this.months[i].getMonth();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.exception_fragment;

	}

	/**
	 * Closes this screen and returns the result of no action taken
	 */
	private void cancel() {
		// Result is set before dismiss because the activity only finishes when the animation ends.
		getActivity().setResult(Activity.RESULT_CANCELED);
		dismiss();
	}

	/**
	 * Returns the selected month
	 */
	private void confirm() {
		// The picker value indexes the filtered array and is translated back to the enum ordinal
		// the caller expects.
		final int monthOrdinal = months[monthPicker.getValue()].ordinal();

		final Intent result = new Intent();
		result.putExtra(OUTPUT_SELECTED_MONTH, monthOrdinal);

		getActivity().setResult(Activity.RESULT_OK, result);
		dismiss();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {

			// The close view and the cancel button both cancel.
			case R.id.component_close_exception_view:
			case R.id.monthly_exception_chooser_cancel_button:
				cancel();
				break;

			case R.id.monthly_exception_chooser_choose_button:
				confirm();
				break;

			default:
				break;
		}

	}

	/**
	 * Starts the dialog enter animation
	 */
	private void startEnterAnimation() {
		// getTop and getHeight are only valid after layout, so the start offset is read just
		// before the first draw.
		contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Remove the listener before proceeding
				contentView.getViewTreeObserver().removeOnPreDrawListener(this);

				final Animator anim = ObjectAnimator
					.ofFloat(contentView, View.TRANSLATION_Y, new float[] { contentView.getTop() + contentView.getHeight(),
						0.0F });
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setDuration(300L);
				anim.start();

				// Assume dialog will be drawn; so we can proceed with this draw
				return true;
			}
		});

		// Made visible after the listener is registered, so the first visible draw triggers the
		// animation.
		contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Performs a dismiss animation and finishes the screen upon completion
	 */
	public void dismiss() {

		// Reverse of the enter animation, sliding back down by top + height.
		final Animator anim = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, new float[] { 0.0F, contentView.getTop() + contentView.getHeight() });
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setDuration(300L);
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(final Animator animation) {
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				// The fragment may be detached by the time the animation ends.
				if (getActivity() != null) {
					getActivity().finish();
				}
			}

			// A cancelled animation still finishes the screen, so dismiss always closes it.
			@Override
			public void onAnimationCancel(final Animator animation) {
				if (getActivity() != null) {
					getActivity().finish();
				}
			}

			@Override
			public void onAnimationRepeat(final Animator animation) {
			}
		});
		anim.start();
	}

}
