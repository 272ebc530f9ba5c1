/*
 * Shows a month grid and returns the picked day to the hosting activity as its result. Callers
 * build an argument bundle with buildArguments or buildArgumentsForceToday, and onViewCreated
 * reads it into fields, hands the bounds to the grid and picks the month to show. The first grid
 * fill happens in a pre-draw callback together with the slide-in. Month navigation mutates the
 * shared displayedMonth, then refreshes the arrows, grid and label. A day tap, the today button or
 * cancel sets the activity result and calls dismissWithAnimation, which finishes the activity once
 * the slide-down ends.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DatePage;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import com.calrinor.nl.mobile.payments.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarFragment extends BaseFragment implements View.OnClickListener, CalendarGridLayout.DateSelectedListener, MonthPickerCallback {

    /**
     * Keys into the argument bundle; the result intent carries EXTRA_PARAM_SELECTED_DATE, which
     * getSelectedDate reads back.
     */
    private static final String EXTRA_PARAM_DATE = "extra_param_date";
    private static final String EXTRA_PARAM_FIRST_AVAILABLE_DATE = "extra_param_first_available_date";
    private static final String EXTRA_PARAM_LAST_AVAILABLE_DATE = "extra_param_last_available_date";
    private static final String EXTRA_PARAM_END_OF_DATE = "extra_param_end_of_date";
    private static final String EXTRA_PARAM_SELECTED_DATE = "extra_param_selected_date";
    private static final String EXTRA_PARAM_FORCE_ALLOW_TODAY = "extra_param_force_allow_today";
    private static final String EXTRA_PARAM_TODAY_TEXT_RESOURCE_ID = "extra_param_today_text_resource_id";
    private static final String EXTRA_PARAM_LANGUAGE = "extre_param_language";

    private CalendarMonthPicker monthPicker;
    private CalendarGridLayout calendarGrid;
    private View cancelButton;
    private View panel;
    private TextView todayButton;

    /**
     * Epoch millis from the arguments; a lastAvailableDate of 0 or less means no upper bound, as
     * the greater-than-zero checks below show.
     */
    private long selectedDate;
    private long firstAvailableDate;
    private long lastAvailableDate;
    /**
     * False when the requested date lies before the first available date, so updateGrid asks for
     * no highlighted cell.
     */
    private boolean selectedWithinRange;
    private boolean endOfMonth = true;
    private boolean forceAllowToday;

    /**
     * Month currently shown; the navigation methods mutate it in place, and updateGrid and
     * updateNavigationButtons read only its month and year.
     */
    private Calendar displayedMonth;
    /**
     * Dates to disable in the grid; null when the arguments carry no unavailable_days entry.
     */
    private DatePage unavailableDays;

    /**
     * Same as buildArguments with the default today label, plus a flag that keeps today selectable
     * even when it is listed as unavailable.
     */
    public static Bundle buildArgumentsForceToday(
            final Bundle baseArguments,
            final long selectedDate,
            final long firstAvailableDate,
            final long maxLastDate,
            final boolean endOfMonth,
            final Language language,
            final boolean forceAllowToday) {
        final Bundle bundle = buildArguments(baseArguments, selectedDate, firstAvailableDate, maxLastDate, endOfMonth, language, R.string.calendar_today);
        bundle.putBoolean(EXTRA_PARAM_FORCE_ALLOW_TODAY, forceAllowToday);
        return bundle;
    }

    public static Bundle buildArguments(
            final Bundle baseArguments,
            final long selectedDate,
            final long firstAvailableDate,
            final long maxLastDate,
            final boolean endOfMonth,
            final Language language,
            @StringRes final int todayTextResourceId) {

        // A non-null baseArguments is filled in place and returned, so the caller's own entries
        // travel along with the calendar ones.
        final Bundle bundle = baseArguments == null ? new Bundle() : baseArguments;

        bundle.putLong(EXTRA_PARAM_DATE, selectedDate);
        bundle.putLong(EXTRA_PARAM_FIRST_AVAILABLE_DATE, firstAvailableDate);
        bundle.putLong(EXTRA_PARAM_LAST_AVAILABLE_DATE, maxLastDate);
        bundle.putBoolean(EXTRA_PARAM_END_OF_DATE, endOfMonth);
        bundle.putSerializable(EXTRA_PARAM_LANGUAGE, language);
        bundle.putInt(EXTRA_PARAM_TODAY_TEXT_RESOURCE_ID, todayTextResourceId);

        return bundle;
    }

    public static CalendarFragment newInstance(final Bundle bundle) {
        final CalendarFragment calendarFragment = new CalendarFragment();
        calendarFragment.setArguments(bundle);
        return calendarFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.calendar_fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        c_2.a(cancelButton, this);

        calendarGrid.setListener(this);
        c_2.a(todayButton, this);
        monthPicker.setCallback(this);

        // These fields must be set before applyFirstAvailableDate and applyLastAvailableDate run,
        // because those copy them into the grid.
        selectedDate = getArguments().getLong(EXTRA_PARAM_DATE);
        firstAvailableDate = getArguments().getLong(EXTRA_PARAM_FIRST_AVAILABLE_DATE);
        lastAvailableDate = getArguments().getLong(EXTRA_PARAM_LAST_AVAILABLE_DATE);
        endOfMonth = getArguments().getBoolean(EXTRA_PARAM_END_OF_DATE);
        // No builder in this class writes this key; it is present only if the caller put it in
        // baseArguments.
        unavailableDays = getArguments().getParcelable("unavailable_days");
        forceAllowToday =  getArguments().getBoolean(EXTRA_PARAM_FORCE_ALLOW_TODAY);

        todayButton.setText(getString(getArguments().getInt(EXTRA_PARAM_TODAY_TEXT_RESOURCE_ID)));

        displayedMonth = Calendar.getInstance();

        applyFirstAvailableDate();
        applyLastAvailableDate();

        // Example: a selected date in March with the first available date in May opens on May and
        // highlights nothing; otherwise the selected date's month opens and its day is
        // highlighted.
        if (selectedDate < firstAvailableDate) {
            displayedMonth.setTimeInMillis(firstAvailableDate);
            selectedWithinRange = false;
        } else {
            displayedMonth.setTimeInMillis(selectedDate);
            selectedWithinRange = true;
        }

        updateNavigationButtons();

        monthPicker.setVisualMonth(displayedMonth);

        // The grid is first filled inside the pre-draw callback, which runs after displayedMonth
        // and the grid bounds have been set above.
        showWithAnimation();

        updateTodayButtonState();

        // Applied last, so the month label is redrawn in the language after the earlier
        // setVisualMonth call ran without one.
        final Language language = (Language) getArguments().getSerializable(EXTRA_PARAM_LANGUAGE);
        if (language != null) {
            applyLanguage(language);
        }
    }

    private void bindViews(final View view) {
        monthPicker = (CalendarMonthPicker) view.findViewById(R.id.calendar_month_picker);
        calendarGrid = (CalendarGridLayout) view.findViewById(R.id.calendar_grid);
        cancelButton = view.findViewById(R.id.calendar_cancel_button);
        panel = view.findViewById(R.id.calendar_panel);
        todayButton = (TextView) view.findViewById(R.id.calendar_today_button);
    }

    /**
     * This method only disables the button and never enables it: once when the first available day
     * is after the server's current day, and again, unless forceAllowToday is set, when
     * DateUtils2.isToday accepts any unavailable date.
     */
    private void updateTodayButtonState() {
        final long serverTimestamp = KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named(
                "AbnHttpConnectionManager")).getServerDate().getTime();

        if (DateUtils2.compareDays(firstAvailableDate, serverTimestamp) > 0) {
            todayButton.setEnabled(false);
            todayButton.setAlpha(0.4F);
        }

        if (!forceAllowToday && unavailableDays != null) {
            Calendar unavailableDate = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            today.setTimeInMillis(serverTimestamp);
            for (Date date : unavailableDays.dates) {
                unavailableDate.setTime(date);

                if (DateUtils2.isToday(unavailableDate.getTimeInMillis())) {
                    todayButton.setEnabled(false);
                    todayButton.setAlpha(0.4F);
                    break;
                }
            }
        }
    }

    /**
     * Falls back to the device's current time when the result carries no selected date.
     */
    public static long getSelectedDate(final Intent data) {
        return data.getLongExtra(EXTRA_PARAM_SELECTED_DATE, System.currentTimeMillis());
    }

    @Override
    public void onNextMonth() {
        // roll changes the month without carrying into the year, so the year is advanced by hand
        // when leaving December: December of year Y becomes December of Y+1, then the roll gives
        // January of Y+1.
        if (displayedMonth.get(Calendar.MONTH) == 11) {
            displayedMonth.add(Calendar.YEAR, 1);
        }
        displayedMonth.roll(Calendar.MONTH, 1);
        updateNavigationButtons();
        updateGrid();
        monthPicker.setVisualMonth(displayedMonth);
    }

    @Override
    public void onPreviousMonth() {
        // Mirror of onNextMonth: January of Y becomes January of Y-1, then the roll gives December
        // of Y-1.
        if (displayedMonth.get(Calendar.MONTH) == 0) {
            displayedMonth.add(Calendar.YEAR, -1);
        }
        displayedMonth.roll(Calendar.MONTH, -1);
        updateNavigationButtons();
        updateGrid();
        monthPicker.setVisualMonth(displayedMonth);
    }

    /**
     * Previous is disabled only while the first available month is shown; next is updated only
     * when an upper bound exists, so with no bound it keeps its current state.
     */
    private void updateNavigationButtons() {
        final Calendar calendarCheck = Calendar.getInstance();
        calendarCheck.setTimeInMillis(firstAvailableDate);

        if (displayedMonth.get(Calendar.MONTH) == calendarCheck.get(Calendar.MONTH)
                && displayedMonth.get(Calendar.YEAR) == calendarCheck.get(Calendar.YEAR)) {
            monthPicker.setPreviousEnabled(false);
        } else {
            monthPicker.setPreviousEnabled(true);
        }

        if (lastAvailableDate > 0L) {
            calendarCheck.setTimeInMillis(lastAvailableDate);

            if (displayedMonth.get(Calendar.MONTH) == calendarCheck.get(Calendar.MONTH)
                    && displayedMonth.get(Calendar.YEAR) == calendarCheck.get(Calendar.YEAR)) {
                monthPicker.setNextEnabled(false);
            } else {
                monthPicker.setNextEnabled(true);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();

        // The today button selects the server's day start, which onDateSelected still clamps to
        // firstAvailableDate.
        if (id == R.id.calendar_today_button) {
            onDateSelected(DateUtils2.getServerDayStartMillis());
        } else if (id == R.id.calendar_cancel_button) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            dismissWithAnimation();
        } else if (id == R.id.month_picker_previous_button_view) {
            onPreviousMonth();
        } else if (id == R.id.month_picker_next_button_view) {
            onNextMonth();
        }
    }

    /**
     * Builds the calendar passed to the grid: the server day start moved to the displayed month
     * and year, on the selected day when that day is in this month, otherwise on day 1. The grid
     * lays out the page from its month and year and highlights its day, so highlighting is
     * requested only when the selected date is both in range and visible.
     */
    private void updateGrid() {
        final Calendar calendarCheck = Calendar.getInstance();
        calendarCheck.setTimeInMillis(selectedDate);

        final boolean dateIsVisual = displayedMonth.get(Calendar.MONTH) == calendarCheck.get(Calendar.MONTH)
                && displayedMonth.get(Calendar.YEAR) == calendarCheck.get(Calendar.YEAR);
        final int dayToCheck = dateIsVisual ? calendarCheck.get(Calendar.DAY_OF_MONTH) : 1;

        final long serverTimeMillis = DateUtils2.getServerDayStartMillis();
        final Calendar calendarVisual = Calendar.getInstance();
        calendarVisual.setTimeInMillis(serverTimeMillis);
        calendarVisual.set(Calendar.DATE, dayToCheck);
        calendarVisual.set(Calendar.MONTH, displayedMonth.get(Calendar.MONTH));
        calendarVisual.set(Calendar.YEAR, displayedMonth.get(Calendar.YEAR));

        // Both flags are pushed before populateMonth because it reads them while building the
        // cells.
        calendarGrid.setForceTodayAvailable(forceAllowToday);
        calendarGrid.setEndOfMonth(endOfMonth);
        calendarGrid.populateMonth(calendarVisual, selectedWithinRange && dateIsVisual, serverTimeMillis, unavailableDays);
    }

    /**
     * Runs once, before the first frame after the panel becomes visible, when the panel height is
     * known: the panel starts shifted down by its own height, the fragment view fades in, then the
     * panel slides up.
     */
    private void showWithAnimation() {
        final ViewTreeObserver viewTreeObserver = panel.getViewTreeObserver();

        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first, so the animation and the grid fill happen on a single pre-draw
                // pass.
                panel.getViewTreeObserver().removeOnPreDrawListener(this);

                panel.setTranslationY(panel.getHeight());

                final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(getView(), View.ALPHA, 0.0f, 1.0f);
                fadeIn.setDuration(100);

                final ObjectAnimator slideUp = ObjectAnimator.ofFloat(panel, View.TRANSLATION_Y, panel.getHeight(), 0);
                slideUp.setInterpolator(new AccelerateInterpolator());

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(fadeIn, slideUp);
                // The set's duration applies to each child, so the fade and the slide each run 300
                // ms, one after the other.
                animatorSet.setDuration(300);
                animatorSet.start();

                updateGrid();

                return true;
            }
        });

        panel.setVisibility(View.VISIBLE);
    }

    private void applyFirstAvailableDate() {
        final Calendar firstAvailableDateCalendar = Calendar.getInstance();
        firstAvailableDateCalendar.setTimeInMillis(firstAvailableDate);
        calendarGrid.setFirstAvailableDate(firstAvailableDateCalendar);
    }

    private void applyLastAvailableDate() {
        // Zero means no upper bound, so the grid's last date stays null and isAfterLastAvailable
        // never disables a day.
        if (lastAvailableDate > 0L) {
            final Calendar lastAvailableDateCalendar = Calendar.getInstance();
            lastAvailableDateCalendar.setTimeInMillis(lastAvailableDate);
            calendarGrid.setLastAvailableDate(lastAvailableDateCalendar);
        }
    }

    @Override
    public void onDateSelected(final long dateInMillis) {
        final Intent result = new Intent();

        // Clamps to the lower bound: any time at or before firstAvailableDate, for example the day
        // start of the first available day when the stored value carries a later time of day,
        // returns firstAvailableDate itself.
        if (dateInMillis > firstAvailableDate) {
            result.putExtra(EXTRA_PARAM_SELECTED_DATE, dateInMillis);
        } else {
            result.putExtra(EXTRA_PARAM_SELECTED_DATE, firstAvailableDate);
        }

        final Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, result);

        dismissWithAnimation();
    }

    /**
     * Slides the panel past its bottom edge, then fades the view; the slide's listener finishes
     * the activity when the slide ends or is cancelled, and the null check covers a fragment that
     * is no longer attached.
     */
    public void dismissWithAnimation() {
        final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(getView(), View.ALPHA, 1.0f, 0.0f);
        fadeOut.setDuration(100);

        final ObjectAnimator slideDown = ObjectAnimator.ofFloat(panel, View.TRANSLATION_Y, 0, panel.getTop() + panel.getHeight());
        slideDown.setInterpolator(new AccelerateInterpolator());
        slideDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideDown, fadeOut);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Replaces the text from EXTRA_PARAM_TODAY_TEXT_RESOURCE_ID with the localized default today
     * string, and redraws the month label because setVisualMonth formats with the stored language.
     */
    private void applyLanguage(final Language language) {
        final String todayString = LocaleUtils.getLocalizedString(getActivity(), language, R.string.calendar_today);
        todayButton.setText(todayString);
        monthPicker.setLanguage(language);
        monthPicker.setVisualMonth(displayedMonth);
        calendarGrid.setLanguage(language);
    }
}
