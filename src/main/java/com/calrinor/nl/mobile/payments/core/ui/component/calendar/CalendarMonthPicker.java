/*
 * Shows a month and year in a TextSwitcher between two arrow buttons and forwards arrow taps to a
 * MonthPickerCallback, leaving the month arithmetic to the callback. The owner drives the display:
 * it calls setVisualMonth to show the new month and setDecrementEnabled or setIncrementEnabled to
 * limit the range. setLanguage chooses the language used for month names.
 */
package com.calrinor.nl.mobile.payments.core.ui.component.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.util.DateUtils;

import java.util.Calendar;

public class CalendarMonthPicker extends LinearLayout implements View.OnClickListener {

    private MonthPickerCallback callback;

    private ImageView decrementButton;
    private ImageView incrementButton;
    private TextSwitcher monthSwitcher;

    private Language language;

    public CalendarMonthPicker(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one LayoutInflater uses for XML, inflates the child views; after
     * the single-argument constructor, the button and switcher fields stay null.
     */
    public CalendarMonthPicker(final Context context, AttributeSet attrs) {
        super(context, attrs);


        LayoutInflater.from(context).inflate(R.layout.component_month_chooser, this);
        decrementButton = (ImageView) findViewById(R.id.decrement_btn);
        incrementButton = (ImageView) findViewById(R.id.increment_btn);
        monthSwitcher = (TextSwitcher) findViewById(R.id.month_switcher);


        decrementButton.setOnClickListener(this);
        incrementButton.setOnClickListener(this);

        // Supplies the text views that the switcher alternates between; it must be in place before
        // setText is called.
        monthSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                LayoutInflater inflater = LayoutInflater.from(context);
                return inflater.inflate(R.layout.component_month_view_text, monthSwitcher, false);
            }
        });
    }

    public void setDecrementEnabled(boolean enabled) {
        decrementButton.setEnabled(enabled);
    }

    public void setIncrementEnabled(boolean enabled) {
        incrementButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // The callback is used without a null check, so setCallback must run before either button
        // can be tapped.
        switch (v.getId()) {
            case R.id.decrement_btn:
                callback.decrementMonth();
                break;
            case R.id.increment_btn:
                callback.incrementMonth();
                break;
        }
    }

    public void setCallback(MonthPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Stored only for setVisualMonth; it stays null until set and is passed to
     * DateUtils.formatMonth as it is.
     */
    public void setLanguage(final Language language) {
        this.language = language;
    }

    public void setVisualMonth(Calendar selected) {
        // The label is the formatted month, a space and the numeric year; each call switches to
        // the next text view.
        monthSwitcher.setText(DateUtils.formatMonth(selected.getTimeInMillis(), language) + " " + selected.get(Calendar.YEAR));
    }
}
