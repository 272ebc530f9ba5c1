/*
 * Lets the user choose a year in a NumberPicker, or choose no year through an extra top value
 * shown as a dash. The range is built from the server's date, not the device clock. On a first
 * creation the picker grows up from its bottom edge while the background fades in. Save, cancel or
 * a tap on the background sets the hosting activity's result, plays the reverse animation and then
 * finishes the activity. The choice is returned under "extra_selected_year", the same key that
 * createArguments uses to preselect a year.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.NumberPicker;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;

import java.util.Calendar;

import util.inject.ViewId;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

public class BondsYearPickerFragment extends BaseFragment implements View.OnClickListener
{
	@ViewId(id = R.id.investments_bonds_year_picker)
	private NumberPicker yearPicker;

	@ViewId(id = R.id.investments_bonds_year_picker_cancel)
	private View cancelButton;

	@ViewId(id = R.id.investments_bonds_year_picker_save)
	private View saveButton;

	@ViewId(id = R.id.investments_bonds_year_picker_background)
	private View backgroundView;

	@ViewId(id = R.id.picker_container)
	private View pickerContainer;

	/**
	 * Holds the latest open or close animation; each one replaces it.
	 */
	private AnimatorSet animatorSet;
	// One past the current year; shown as a dash and means no year is selected
	private static int currentYear;

	public static BondsYearPickerFragment newInstance(Bundle args)
	{
		BondsYearPickerFragment bondsYearPickerFragment = new BondsYearPickerFragment();
		bondsYearPickerFragment.setArguments(args);
		return bondsYearPickerFragment;
	}

	public static Bundle createArguments(Integer selectedYear)
	{
		Bundle arguments = new Bundle();
		// A null year adds no key, so onViewCreated preselects the current year.
		if(selectedYear != null)
		{
			arguments.putInt("extra_selected_year", selectedYear);
		}
		return arguments;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.investments_bonds_emission_picker_fragment;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		Calendar calendar = DateUtils2.getCalendar();
		calendar.setTimeInMillis(KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager")).getServerDate().getTime());

		c_2.a(backgroundView, this);
		c_2.a(cancelButton, this);
		c_2.a(saveButton, this);

		int year = calendar.get(Calendar.YEAR);
		// With server year Y the picker spans Y-30 to Y+1, which is 32 values, and Y+1 is the
		// dash.
		currentYear = year + 1;

		yearPicker.setMinValue(year - 30);
		yearPicker.setMaxValue(currentYear);
		yearPicker.setFormatter(new NumberPicker.Formatter()
		{
			@Override
			public String format(int value)
			{
				return value == currentYear ? getString(R.string.core_dash) : String.valueOf(value);
			}
		});
		// Without wrapping, the dash stays at the top end instead of sitting next to the oldest
		// year.
		yearPicker.setWrapSelectorWheel(false);

		// -1 marks a missing key, because getInt needs a default value; a year outside the range
		// is clamped by NumberPicker.
		int selectedYear = getArguments().getInt("extra_selected_year", -1);
		if(selectedYear != -1)
		{
			yearPicker.setValue(selectedYear);
		}
		else
		{
			yearPicker.setValue(year);
		}

		// A recreated fragment skips the entrance animation, so rotating the screen does not
		// replay it.
		if(!isRecreated())
		{
			pickerContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					pickerContainer.getViewTreeObserver().removeOnPreDrawListener(this);
					// The pivot needs the measured height, which is only known at pre-draw;
					// setting it to the bottom edge makes the scale grow upward.
					pickerContainer.setPivotY(pickerContainer.getHeight());
					animatorSet = new AnimatorSet();
					ObjectAnimator animatorUp = ObjectAnimator.ofFloat(pickerContainer, View.SCALE_Y, 0.0f, 1.0f).setDuration(200);
					ObjectAnimator animatorBackground = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 0, 1.0f).setDuration(200);
					animatorUp.setInterpolator(new AccelerateInterpolator());
					animatorBackground.setInterpolator(new AccelerateDecelerateInterpolator());
					animatorSet.playTogether(animatorUp, animatorBackground);
					animatorSet.start();
					// Returning true lets this first frame draw as the animation starts.
					return true;
				}
			});

		}
	}

	/**
	 * The result is set before the close animation, so it is in place when finish runs; finish is
	 * called on both end and cancel, and the null check covers a fragment already detached from
	 * its activity.
	 */
	private void closePicker(int resultCode)
	{
		if(resultCode == Activity.RESULT_OK)
		{
			Intent data = new Intent();
			// When the dash is chosen, getSelectedYear returns null and the extra holds null.
			data.putExtra("extra_selected_year", getSelectedYear());
			getActivity().setResult(Activity.RESULT_OK, data);
		}
		else
		{
			getActivity().setResult(Activity.RESULT_CANCELED);
		}

		pickerContainer.setPivotY(pickerContainer.getHeight());
		animatorSet = new AnimatorSet();
		ObjectAnimator animatorDown = ObjectAnimator.ofFloat(pickerContainer, View.SCALE_Y, 1.0f, 0.0f).setDuration(200);
		ObjectAnimator animatorBackground = ObjectAnimator.ofFloat(getView().findViewById(R.id.investments_bonds_year_picker_background), View.ALPHA, 1.0f, 0.0f)
				.setDuration(200);

		animatorSet.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				if(getActivity() != null)
				{
					getActivity().finish();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				if(getActivity() != null)
				{
					getActivity().finish();
				}
			}
		});

		animatorSet.playTogether(animatorDown, animatorBackground);
		animatorSet.start();
	}

	private Integer getSelectedYear()
	{
		// Example: with Y+1 selected the result is null, and with Y-5 selected it is Y-5.
		return yearPicker.getValue() == currentYear ? null : yearPicker.getValue();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			// A tap on the background is treated the same as cancel.
			case R.id.investments_bonds_year_picker_background:
			case R.id.investments_bonds_year_picker_cancel:
				closePicker(Activity.RESULT_CANCELED);
				break;
			case R.id.investments_bonds_year_picker_save:
				closePicker(Activity.RESULT_OK);
				break;
		}
	}
}
