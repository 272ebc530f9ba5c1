/*
 * Shows a month-and-year label between previous and next arrows, and forwards arrow taps to a
 * MonthPickerCallback. The owner sets the callback, enables or disables the arrows for the allowed
 * range, and pushes each new month through setVisualMonth. The label is formatted with the
 * language set through setLanguage.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.appdynamics.eumagent.runtime.c_2;
import com.calrinor.nl.mobile.payments.R;

import java.util.Calendar;

public class CalendarMonthPicker extends LinearLayout implements View.OnClickListener {

    private ImageView previousButton;
    private ImageView nextButton;
    private TextSwitcher monthSwitcher;

    private MonthPickerCallback callback;

    private Language language;

    public CalendarMonthPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.month_picker, this);

        previousButton = (ImageView) findViewById(R.id.month_picker_previous_button_view);
        nextButton = (ImageView) findViewById(R.id.month_picker_next_button_view);
        monthSwitcher = (TextSwitcher) findViewById(R.id.month_picker_month_switcher_view);

        c_2.a(previousButton, this);
        c_2.a(nextButton, this);

        // The TextSwitcher asks this factory for its child views, each inflated from the month
        // text layout.
        monthSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final LayoutInflater inflater = LayoutInflater.from(context);
                return inflater.inflate(R.layout.month_picker_month_text, monthSwitcher, false);
            }
        });
    }

    public void setCallback(final MonthPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback must be set before the first tap, as there is no null check.
     */
    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        if (id == R.id.month_picker_previous_button_view) {
            callback.onPreviousMonth();
        } else if (id == R.id.month_picker_next_button_view) {
            callback.onNextMonth();
        }
    }

    /**
     * The stored language is read at call time, so after setLanguage the month has to be set again
     * to redraw; it is null until setLanguage is called.
     */
    public void setVisualMonth(final Calendar calendarVisual) {
        final String monthAndYear = DateUtils2.formatMonthName(calendarVisual.getTimeInMillis(), language)
                + " "
                + calendarVisual.get(Calendar.YEAR);
        monthSwitcher.setText(monthAndYear);
    }

    public void setPreviousEnabled(final boolean enabled) {
        previousButton.setEnabled(enabled);
    }

    public void setNextEnabled(final boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * Only stores the language; it takes effect on the next setVisualMonth call.
     */
    public void setLanguage(Language language) {
        this.language = language;
    }
}
