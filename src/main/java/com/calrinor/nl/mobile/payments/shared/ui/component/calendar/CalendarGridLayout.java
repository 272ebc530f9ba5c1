/*
 * Lays out a month as a seven-column grid of tappable day cells and reports the tapped day's
 * millis to a DateSelectedListener. The weekday header children come first; onFinishInflate adds
 * 42 empty cell containers after them in rows 1 to 6. Each populateMonth call clears those
 * containers and fills one per day of the month, placed by weekday in the locale's week order.
 * Bounds and flags set through the setters are read during populateMonth, which disables days
 * outside the bounds or listed as unavailable.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.calendar;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DatePage;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.appdynamics.eumagent.runtime.c_2;
import org.koin.java.KoinJavaComponent;
import com.calrinor.nl.mobile.payments.R;
import util.locale.LocaleSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarGridLayout extends GridLayout implements View.OnClickListener {

    /**
     * Fixed zone for the grid's calendars, so its day boundaries do not follow the device zone.
     */
    private static final TimeZone AMSTERDAM_TIME_ZONE = TimeZone.getTimeZone("Europe/Amsterdam");

    private DateSelectedListener listener;

    /**
     * Null until setLastAvailableDate is called, which means no upper bound.
     */
    private Calendar lastAvailableDate;
    private Calendar firstAvailableDate;
    private boolean endOfMonth;

    /**
     * Screen width divided by seven, in pixels, applied to both headers and cell containers.
     */
    private int columnWidth;

    private boolean forceTodayAvailable;

    public CalendarGridLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // computeColumnWidth must run before the headers and cells are built, because both read
        // columnWidth.
        super.onFinishInflate();

        resetFirstAvailableDate();
        computeColumnWidth();
        populateWeekdayHeaders();
        populateDayCells();
        forceTodayAvailable = false;
    }

    /**
     * Default lower bound of the current time, used until the fragment supplies its own.
     */
    public void resetFirstAvailableDate() {
        firstAvailableDate = Calendar.getInstance(AMSTERDAM_TIME_ZONE);
        firstAvailableDate.setTimeInMillis(System.currentTimeMillis());
    }

    public void setListener(final DateSelectedListener listener) {
        this.listener = listener;
    }

    public void setEndOfMonth(final boolean endOfMonth) {
        this.endOfMonth = endOfMonth;
    }

    /**
     * Assumes the first getColumnCount children are TextView headers. Setting DAY_OF_WEEK past
     * Saturday relies on the lenient Calendar: with Monday first, i = 6 gives 2 + 6 = 8, which
     * normalizes to Sunday.
     */
    private void populateWeekdayHeaders() {

        final SimpleDateFormat formatter = new SimpleDateFormat("EE", KoinJavaComponent.get(LocaleSettings.class).getLocale());
        final Calendar calendarWeekday = Calendar.getInstance(AMSTERDAM_TIME_ZONE);
        calendarWeekday.setTimeInMillis(System.currentTimeMillis());

        for (int i = 0; i < getColumnCount(); ++i) {
            calendarWeekday.set(Calendar.DAY_OF_WEEK, calendarWeekday.getFirstDayOfWeek() + i);

            final TextView weekDayHeader = (TextView) getChildAt(i);
            weekDayHeader.setText(formatter.format(calendarWeekday.getTime()).toUpperCase(Locale.US));

            final LayoutParams layoutParams = (LayoutParams) weekDayHeader.getLayoutParams();
            layoutParams.width = columnWidth;
            layoutParams.setGravity(Gravity.FILL_HORIZONTAL);
            weekDayHeader.setLayoutParams(layoutParams);
        }
    }

    /**
     * Adds 42 containers, six rows of seven starting at row 1 below the headers, so child index
     * row * 7 + column maps to a cell; a month never needs more than six rows.
     */
    private void populateDayCells() {
        int row = 1;
        int column = 0;

        for (int i = 0; i < 6 * 7; i++) {

            addRowView(row, column, R.layout.calendar_day_cell);

            column++;

            if (column == 7) {
                row++;
                column = 0;
            }
        }
    }

    private void computeColumnWidth() {
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // Example: a display 1080 pixels wide gives columns of 154 pixels, and the remainder is
        // dropped.
        columnWidth = point.x / 7;
    }

    public void setLastAvailableDate(final Calendar lastAvailableDate) {
        this.lastAvailableDate = lastAvailableDate;
    }

    public void setFirstAvailableDate(final Calendar firstAvailableDate) {
        this.firstAvailableDate = firstAvailableDate;
    }

    public void setForceTodayAvailable(boolean forceTodayAvailable) {
        this.forceTodayAvailable = forceTodayAvailable;
    }

    /**
     * Walks every day of the shown month from day 1, taking the column from computeColumnIndex and
     * moving to the next row after a column-7 day. Example: with Monday first and day 1 on a
     * Wednesday, day 1 sits in column 3 of row 1, and day 5, a Sunday, ends that row. Each day
     * gets a today, selected or plain layout, checked in that order, and is then disabled by any
     * of the checks below; nothing here enables a cell again.
     */
    public void populateMonth(final Calendar calendarVisualMonth, final boolean selectedDateWithinMonth, final long serverDate, final DatePage unavailableDays) {
        final Calendar calendarToday = Calendar.getInstance(AMSTERDAM_TIME_ZONE);
        calendarToday.setTimeInMillis(serverDate);

        final Calendar calendarVisual = Calendar.getInstance(AMSTERDAM_TIME_ZONE);
        calendarVisual.setTimeInMillis(serverDate);
        // Starting from serverDate keeps its time of day, so each plain cell is tagged with that
        // time on its own date.
        calendarVisual.set(calendarVisualMonth.get(Calendar.YEAR), calendarVisualMonth.get(Calendar.MONTH), 1);

        clearDayCells();

        int row = 1;
        int column;
        View dayCell;

        for (int i = 0, len = calendarVisual.getActualMaximum(Calendar.DAY_OF_MONTH); i < len; i++) {

            column = computeColumnIndex(calendarVisual);

            if (DateUtils2.isSameDay(calendarVisual, calendarToday)) {
                dayCell = addDayViewToCell(row, column - 1, R.layout.calendar_day_today);
                ((TextView) dayCell.findViewById(R.id.calendar_day_today_text)).setText(String.valueOf(calendarVisual.get(Calendar.DAY_OF_MONTH)));
                // Today's tag is the server time itself; the selected cell is tagged with the time
                // of the calendar it was given.
                dayCell.setTag(calendarToday.getTimeInMillis());
                c_2.a(dayCell, this);
            } else if (isSelectedDay(selectedDateWithinMonth, calendarVisual, calendarVisualMonth, i)) {
                dayCell = addDayViewToCell(row, column - 1, R.layout.calendar_day_selected);
                ((TextView) dayCell.findViewById(R.id.calendar_day_selected_text)).setText(String.valueOf(calendarVisual.get(Calendar.DAY_OF_MONTH)));
                dayCell.setTag(calendarVisualMonth.getTimeInMillis());
                c_2.a(dayCell, this);
            } else {
                dayCell = addDayViewToCell(row, column - 1, R.layout.calendar_day);
                ((TextView) dayCell.findViewById(R.id.calendar_day_text)).setText(String.valueOf(calendarVisual.get(Calendar.DAY_OF_MONTH)));
                dayCell.setTag(calendarVisual.getTimeInMillis());
                c_2.a(dayCell, this);
            }

            disableUnavailableDates(calendarVisual, dayCell, unavailableDays);

            if (isBeforeFirstAvailable(calendarVisual, i)) {
                dayCell.setEnabled(false);
            }

            if (isAfterLastAvailable(calendarVisual, i)) {
                dayCell.setEnabled(false);
            }

            // With endOfMonth set, only the last day of the month stays selectable.
            if (endOfMonth && calendarVisual.getActualMaximum(Calendar.DAY_OF_MONTH) != calendarVisual.get(Calendar.DAY_OF_MONTH)) {
                dayCell.setEnabled(false);
            }

            if (column == 7) {
                row++;
            }

            calendarVisual.add(Calendar.DATE, 1);
        }
    }

    /**
     * i is the zero-based day index, so it matches when it equals the given calendar's day minus
     * one, for example i = 9 for day 10.
     */
    private boolean isSelectedDay(final boolean selectedDateWithinMonth, final Calendar calendarVisual, final Calendar calendarVisualMonth, final int i) {
        return selectedDateWithinMonth &&
                calendarVisual.get(Calendar.MONTH) == (calendarVisualMonth.get(Calendar.MONTH)) &&
                (i == (calendarVisualMonth.get(Calendar.DAY_OF_MONTH) - 1)) &&
                calendarVisual.get(Calendar.YEAR) == calendarVisualMonth.get(Calendar.YEAR);
    }

    /**
     * Applies only within the first available month; with the first available day on the 15th, i
     * from 0 to 13 (days 1 to 14) is disabled.
     */
    private boolean isBeforeFirstAvailable(final Calendar calendarVisual, final int i) {
        return calendarVisual.get(Calendar.YEAR) == firstAvailableDate.get(Calendar.YEAR) &&
                calendarVisual.get(Calendar.MONTH) == firstAvailableDate.get(Calendar.MONTH) &&
                i < (firstAvailableDate.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Applies only within the last available month; with the last day on the 20th, i from 20
     * upward (day 21 on) is disabled.
     */
    private boolean isAfterLastAvailable(final Calendar calendarVisual, final int i) {
        return lastAvailableDate != null &&
                calendarVisual.get(Calendar.YEAR) == lastAvailableDate.get(Calendar.YEAR) &&
                calendarVisual.get(Calendar.MONTH) == lastAvailableDate.get(Calendar.MONTH) &&
                i > (lastAvailableDate.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * When forceTodayAvailable is set and this day is the current day in the fixed zone, the
     * unavailable list is skipped for it; otherwise the cell is disabled at the first matching
     * date.
     */
    private void disableUnavailableDates(final Calendar calendarVisual, final View dayCell, final DatePage unavailableDays) {
        final Calendar serverDate = Calendar.getInstance(AMSTERDAM_TIME_ZONE);
        final boolean allowTodayDisabled = forceTodayAvailable && DateUtils2.isSameDay(calendarVisual, serverDate);

        if (unavailableDays != null && !allowTodayDisabled) {
            final Calendar dateTemp = Calendar.getInstance(AMSTERDAM_TIME_ZONE);

            for (Date date : unavailableDays.dates) {
                dateTemp.setTime(date);
                if (DateUtils2.isSameDay(calendarVisual, dateTemp)) {
                    dayCell.setEnabled(false);
                    break;
                }
            }
        }
    }

    // Returns the 1-based grid column of the day, relative to the locale's first day of the week.
    private int computeColumnIndex(final Calendar calendarVisual) {
        final int firstDayOfWeek = calendarVisual.getFirstDayOfWeek();
        int index;

        // index shifts DAY_OF_WEEK (Sunday 1 to Saturday 7) so that the first day of the week
        // lands on 1: with Monday first, Monday gives (2 + 5) % 7 + 1 = 1 and Sunday gives (1 + 5)
        // % 7 + 1 = 7. Unknown values fall back to the Monday layout.
        switch (firstDayOfWeek) {
            case Calendar.MONDAY:
                index = 5;
                break;
            case Calendar.TUESDAY:
                index = 4;
                break;
            case Calendar.WEDNESDAY:
                index = 3;
                break;
            case Calendar.THURSDAY:
                index = 2;
                break;
            case Calendar.FRIDAY:
                index = 1;
                break;
            case Calendar.SATURDAY:
                index = 0;
                break;
            case Calendar.SUNDAY:
                index = 6;
                break;
            default:
                index = 5;
                break;
        }

        return ((calendarVisual.get(Calendar.DAY_OF_WEEK) + index) % 7) + 1;
    }

    /**
     * Relabels the headers in the language's locale; the widths set by populateWeekdayHeaders are
     * left as they are.
     */
    private void updateWeekdayLabels(final Language language) {

        final SimpleDateFormat formatter = new SimpleDateFormat("EE", LocaleUtils.getLocale(language));
        final Calendar calendarWeekday = Calendar.getInstance(AMSTERDAM_TIME_ZONE);
        calendarWeekday.setTimeInMillis(System.currentTimeMillis());

        for (int i = 0; i < 7; ++i) {
            calendarWeekday.set(Calendar.DAY_OF_WEEK, calendarWeekday.getFirstDayOfWeek() + i);

            final TextView weekDayHeader = (TextView) getChildAt(i);
            weekDayHeader.setText(formatter.format(calendarWeekday.getTime()).toUpperCase(Locale.US));
        }
    }

    /**
     * Empties children 7 to 48, the day containers, while keeping the containers and their grid
     * positions.
     */
    private void clearDayCells() {
        ViewGroup child;
        for (int i = 7; i < 7 * 7; ++i) {
            child = (ViewGroup) getChildAt(i);
            child.removeAllViews();
        }
    }

    /**
     * Inflating against this grid yields GridLayout params without attaching the view; addView
     * then attaches it with its row and column specs.
     */
    private View addRowView(final int row, final int column, @LayoutRes final int layoutRes) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(layoutRes, this, false);

        final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.rowSpec = GridLayout.spec(row);
        layoutParams.columnSpec = GridLayout.spec(column);
        layoutParams.setGravity(Gravity.FILL_HORIZONTAL);
        layoutParams.width = columnWidth;
        view.setLayoutParams(layoutParams);

        addView(view, layoutParams);

        return view;
    }

    private View addDayViewToCell(final int row, final int column, @LayoutRes final int layoutRes) {
        // column is zero-based here, so row 1, column 0 is child 7, the first day container. The
        // FrameLayout params cast below requires that container to produce FrameLayout params.
        final ViewGroup dayCell = (ViewGroup) getChildAt((row * 7) + column);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(layoutRes, dayCell, false);

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        dayCell.addView(view, layoutParams);

        return view;
    }

    @Override
    public void onClick(final View v) {
        // Each day cell's tag holds its millis as a Long, and the string round trip parses it
        // back.
        if (listener != null) {
            listener.onDateSelected(Long.parseLong(v.getTag().toString()));
        }
    }

    public void setLanguage(final Language language) {
        updateWeekdayLabels(language);
    }

    /**
     * Implemented by the fragment, which turns the millis into the activity result.
     */
    public interface DateSelectedListener {
        void onDateSelected(long dateInMillis);
    }
}
