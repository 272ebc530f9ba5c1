/*
 * Draws one month as a 7-column grid of tappable day cells and reports the tapped day's time in
 * milliseconds to a DateClickListener. After inflation, onFinishInflate sizes the cells to a
 * seventh of the screen width, labels the seven header children and appends 42 empty cell
 * containers in rows 1 to 6. showMonth then empties those containers and fills each day of the
 * requested month into one, using a today, selected or plain layout. It disables days outside the
 * first and last available bounds, days in the account's unavailable list, and, when endOfMonth is
 * set, every day but the last. The bound and flag setters must run before showMonth to affect it.
 */
package com.calrinor.nl.mobile.payments.core.ui.component.calendar;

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

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.util.DateUtils;
import com.calrinor.nl.mobile.payments.modules.accounts.data.model.UnavailableDates;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.util.LocaleResolver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarGridLayout extends GridLayout implements View.OnClickListener {

	private DateClickListener listener;

    /**
     * Pixel width given to every header and cell, computed once in onFinishInflate.
     */
    private int cellWidth;

    /**
     * When true, the current day is exempt from the unavailable-dates check; onFinishInflate
     * resets it to false.
     */
    private boolean forceTodayAvailable;

    /**
     * Days before this one in its own month are disabled. It is read without a null check in
     * showMonth, and onFinishInflate initialises it to now.
     */
    private Calendar firstAvailableDate;

    /**
     * Optional upper bound; when it is null, the check is skipped.
     */
    private Calendar lastAvailableDate;

    /**
     * When true, only the last day of each shown month stays enabled.
     */
    private boolean endOfMonth;

    public CalendarGridLayout(Context context) {
		super(context);
	}

	public CalendarGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Returns the 1-based grid column of the given day, relative to the calendar's first day of the week.
	private int getColumnIndex(final Calendar calendar) {
        // The offset is chosen so that offset plus DAY_OF_WEEK is a multiple of 7 for the first
        // day of the week, which maps that day to column 1. For example, with Monday first, Monday
        // (2) gives 5 + 2 = 7, and 7 % 7 + 1 = 1; Wednesday (4) gives 9 % 7 + 1 = 3. The default
        // case shares Monday's offset.
        int fromMonday;
        switch (calendar.getFirstDayOfWeek()) {
            case Calendar.MONDAY:
            default:
                fromMonday = 5;
                break;
            case Calendar.TUESDAY:
                fromMonday = 4;
                break;
            case Calendar.WEDNESDAY:
                fromMonday = 3;
                break;
            case Calendar.THURSDAY:
                fromMonday = 2;
                break;
            case Calendar.FRIDAY:
                fromMonday = 1;
                break;
            case Calendar.SATURDAY:
                fromMonday = 0;
                break;
            case Calendar.SUNDAY:
                fromMonday = 6;
                break;
        }

        fromMonday += calendar.get(Calendar.DAY_OF_WEEK);
		return (fromMonday % 7) + 1;
	}

	/**
	 * Inflates a layout as a direct grid child at the given row and column, filling horizontally
	 * at cellWidth. Inflating against this grid with attachToRoot false yields the
	 * GridLayout.LayoutParams that the cast relies on.
	 */
	private void addCellView(int row, int col, int layoutId) {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		final View view = inflater.inflate(layoutId, this, false);
		final GridLayout.LayoutParams param = (GridLayout.LayoutParams) view.getLayoutParams();
		param.rowSpec = GridLayout.spec(row);
		param.columnSpec = GridLayout.spec(col);
        param.setGravity(Gravity.FILL_HORIZONTAL);
        param.width = cellWidth;
		view.setLayoutParams(param);
		addView(view, param);
	}

	private void disableUnavailableDate(final Calendar date, View v, final UnavailableDates unavailableDatesOfSelectedAccount) {
        // Only ever disables the cell, and the first matching unavailable date ends the scan. The
        // today exemption compares against the device's current time, not the today value passed
        // to showMonth.
        final Calendar now = Calendar.getInstance();

        final boolean forceTodayAvailableLocal = forceTodayAvailable && DateUtils.isSameDay(date, now);

        // A null list disables nothing.
        if (unavailableDatesOfSelectedAccount != null && !forceTodayAvailableLocal) {
            Calendar calendarDate = Calendar.getInstance();
            for (Date unavDate : unavailableDatesOfSelectedAccount.dates) {
                calendarDate.setTime(unavDate);
                if (DateUtils.isSameDay(date, calendarDate)) {
                    v.setEnabled(false);
                    return;
                }
            }
        }

    }

	private View inflateDayCell(int row, int col, int layoutId) {
	    final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The index works because children 0 to 6 are the weekday headers and addEmptyCells
        // appended the containers row by row from row 1. For example, row 1, col 0 gives 7, the
        // first container, and row 6, col 6 gives 48, the last.
        int index = row * 7 + col;
        final ViewGroup parentView = (ViewGroup) getChildAt(index);
        final View view = inflater.inflate(layoutId, parentView,  false);
        // The cast requires the empty-cell layout to be a FrameLayout, because inflating against
        // parentView produces its layout params type.
        final FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
        param.gravity = Gravity.CENTER;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(param);
        parentView.addView(view, param);
        return view;
    }

    private void setWeekdayHeaders() {
        // Uses AppConfig's locale for the short day names, uppercased with US rules, and assumes
        // the first getColumnCount children are TextViews.
        SimpleDateFormat sdf = new SimpleDateFormat("EE", AppConfig.getInstance().getLocale());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        for (int i = 0; i < getColumnCount(); i++) {
            // Moves the calendar to the first day of the week plus i, giving one weekday per
            // header column.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + i);
            TextView weekdayName = (TextView)getChildAt(i);
            weekdayName.setText(sdf.format(calendar.getTime()).toUpperCase(Locale.US));
            GridLayout.LayoutParams p = (GridLayout.LayoutParams) weekdayName.getLayoutParams();
            p.width = cellWidth;
            p.setGravity(Gravity.FILL_HORIZONTAL);
            weekdayName.setLayoutParams(p);
        }
    }

    /**
     * Relabels only the text of the seven headers in the language's locale, keeping the widths and
     * gravity that setWeekdayHeaders set.
     */
    private void setWeekdayHeadersForLanguage(final Language language) {
        SimpleDateFormat sdf = new SimpleDateFormat("EE", LocaleResolver.resolve(language));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + i);
            TextView weekdayName = (TextView)getChildAt(i);
            weekdayName.setText(sdf.format(calendar.getTime()).toUpperCase(Locale.US));
        }
    }

    /**
     * Six rows of seven fit any month. For example, a 31-day month that starts in column 7 uses
     * row 1 plus five full rows holding the other 30 days.
     */
    private void addEmptyCells() {
    	int row = 1;
    	int col = 0;

        for (int i = 0; i < 42; i++) {
            addCellView(row, col, R.layout.component_calendar_empty_cell_view);
            col++;

            if (col == 7) {
                col = 0;
                row++;
            }
        }
    }

    private void computeCellWidth() {
        final WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        // Integer division drops the remainder: a 1080-pixel-wide display gives 154, leaving 2
        // pixels unused. The width comes from the whole display, not from this view.
        cellWidth = size.x / 7;
    }

    private void clearDayCells() {
        // Indexes 7 to 48 are the containers from addEmptyCells. Emptying them rather than
        // removing them keeps inflateDayCell's index math valid.
        for (int i = 7; i < 49; i++) {
            final ViewGroup cell = (ViewGroup)getChildAt(i);
            cell.removeAllViews();
        }
    }

    public void resetFirstAvailableDate() {
        // Restores the lower bound to the current moment, so earlier days of the current month are
        // disabled on the next showMonth.
        firstAvailableDate = Calendar.getInstance();
        firstAvailableDate.setTimeInMillis(System.currentTimeMillis());
    }

	public void setLanguage(final Language language) {
        setWeekdayHeadersForLanguage(language);
	}

	public void showMonth(final Calendar currentDate, final boolean showToday, final long today, final UnavailableDates unavailableDatesOfSelectedAccount) {
        final Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(today);

        final Calendar date = Calendar.getInstance();
        date.setTimeInMillis(today);

        // Starts at day 1 of currentDate's month but keeps the time of day from today, so the tags
        // of plain cells carry that time.
        date.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), 1);

        int row = 1;

        clearDayCells();

        final int daysOfMonth = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < daysOfMonth; i++) {
            // getColumnIndex is 1-based while inflateDayCell is 0-based, hence col - 1 below.
            int col = getColumnIndex(date);

            final boolean dateIsToday = DateUtils.isSameDay(date, todayCalendar);

            View dayCell;
            // Today takes precedence over the selected style, and today's tag is todayCalendar's
            // millis.
            if (dateIsToday) {
                dayCell = inflateDayCell(row, col - 1, R.layout.component_calendar_today_view);
                final TextView view = (TextView)dayCell.findViewById(R.id.calendar_today_text);
                view.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
                dayCell.setTag(todayCalendar.getTimeInMillis());
                dayCell.setOnClickListener(this);
            }
            else if (showToday && date.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) && (i == (currentDate.get(Calendar.DAY_OF_MONTH) - 1)) && date.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                dayCell = inflateDayCell(row, col - 1, R.layout.component_calendar_selected_day_view);
                final TextView view = (TextView)dayCell.findViewById(R.id.calendar_selected_text);
                view.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
                // Tagging with currentDate's own millis means a tap on the selected cell reports
                // the previously selected time exactly.
                dayCell.setTag(currentDate.getTimeInMillis());
                dayCell.setOnClickListener(this);
            } else {
                dayCell = inflateDayCell(row, col - 1, R.layout.component_calendar_day_view);
                final TextView view = (TextView)dayCell.findViewById(R.id.calendar_day_text);
                view.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
                dayCell.setTag(date.getTimeInMillis());
                dayCell.setOnClickListener(this);
            }

            // The disable rules run after the cell is built and only turn cells off, so any one
            // rule can disable a day and none re-enables it.
            disableUnavailableDate(date, dayCell,  unavailableDatesOfSelectedAccount);

            // Compares only within firstAvailableDate's year and month. For example, a first
            // available day of the 10th disables indexes 0 to 8, which are days 1 to 9.
            if (date.get(Calendar.YEAR) == firstAvailableDate.get(Calendar.YEAR) && date.get(Calendar.MONTH) == firstAvailableDate.get(Calendar.MONTH) && i < (firstAvailableDate.get(Calendar.DAY_OF_MONTH) - 1)) {
                dayCell.setEnabled(false);
            }

            // Mirror check for the upper bound: with the last available day on the 20th, indexes
            // above 19, which are days 21 onward, are disabled.
            if (lastAvailableDate != null && date.get(Calendar.YEAR) == lastAvailableDate.get(Calendar.YEAR) && date.get(Calendar.MONTH) == lastAvailableDate.get(Calendar.MONTH) && i > (lastAvailableDate.get(Calendar.DAY_OF_MONTH) - 1)) {
                dayCell.setEnabled(false);
            }

            if (this.endOfMonth && date.getActualMaximum(Calendar.DAY_OF_MONTH) != date.get(Calendar.DAY_OF_MONTH) ) {
                dayCell.setEnabled(false);
            }

            // Column 7 is the last in the week, so the next day starts a new row.
            if (col == 7) {
                row++;
            }
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The tag is the Long set in showMonth, and parsing its text gives back the millis.
			// Taps are ignored while no listener is set.
			listener.onDateClick(Long.parseLong(v.getTag().toString()));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        // The order matters. cellWidth must exist before headers and cells are sized, and the
        // headers must already be the first seven children before the 42 containers are appended
        // after them.
        resetFirstAvailableDate();
        computeCellWidth();
        setWeekdayHeaders();
        addEmptyCells();
        this.forceTodayAvailable = false;
	}

	public void setEndOfMonth(final boolean endOfMonth){
		this.endOfMonth = endOfMonth;
	}

	/**
	 * Replaces the lower bound; showMonth reads it unconditionally, so it needs a non-null value.
	 */
	public void setFirstAvailableDate(final Calendar firstAvailableDate){
		this.firstAvailableDate = firstAvailableDate;
	}

	public void setForceTodayAvailable(final boolean forceTodayAvailable){
		this.forceTodayAvailable = forceTodayAvailable;
	}

	public void setLastAvailableDate(final Calendar lastAvailableDate){
		this.lastAvailableDate = lastAvailableDate;
	}
	public void setListener(final DateClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the tapped day's time in milliseconds, taken from the cell's tag.
	 */
	public static interface DateClickListener {
		void onDateClick(long timeInMillis);
	}

}
