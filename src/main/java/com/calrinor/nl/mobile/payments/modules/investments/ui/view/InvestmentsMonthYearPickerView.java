package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.inject.ViewId;
import util.locale.LocaleSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Two pickers for choosing a month within a window of months that starts at the server's current
 * month. Call loadMonths before setYearValue.
 */
public class InvestmentsMonthYearPickerView extends LinearLayout {

    @ViewId(id = (R.id.month_picker))
    private NumberPicker monthPicker;

    @ViewId(id = R.id.year_picker)
    private NumberPicker yearPicker;

    private SimpleDateFormat monthFormat;

    /**
     * Maps each year to its zero-based Calendar.MONTH values in ascending order. Insertion order
     * also keeps the years ascending.
     */
    private LinkedHashMap<Integer, List<Integer>> monthsByYear = new LinkedHashMap<>();

    public InvestmentsMonthYearPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LocaleSettings localeSettings = KoinJavaComponent.get(LocaleSettings.class);
        monthFormat = new SimpleDateFormat("MMMM", localeSettings.getLocale());
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.investments_monthyear_picker_layout, this);

        ViewInjector.injectInto(this, this, InvestmentsMonthYearPickerView.class.getSuperclass());
    }

    public void loadMonths(int monthWindow) {
        final HttpConnectionManager httpConnectionManager = KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager"));
        Calendar calendar = DateUtils2.getCalendar();
        calendar.setTimeInMillis(httpConnectionManager.getServerDate().getTime());
        // Pinned to day 1 so stepping by months never clamps to the last day of a shorter month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // Example: starting in month 10 with a window of 4 gives {Y: [10, 11], Y+1: [0, 1]}.
        // Entries are added to any left by an earlier call.
        for (int i = 0; i < monthWindow; i++) {
            int year = calendar.get(Calendar.YEAR);
            if (!monthsByYear.containsKey(year)) {
                monthsByYear.put(year, new ArrayList<Integer>());
            }
            monthsByYear.get(year).add(calendar.get(Calendar.MONTH));
            calendar.add(Calendar.MONTH, 1);
        }
    }

    public void setYearValue(int year) {
        if (monthsByYear.get(year).size() > 0) {
            // Cleared first because NumberPicker would index past a displayed-values array left
            // from another year when the range grows.
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(monthsByYear.get(year).get(0));
            monthPicker.setMaxValue(monthsByYear.get(year).get(monthsByYear.get(year).size() - 1));
            monthPicker.setWrapSelectorWheel(false);
        }

        List<String> displayedValues = new ArrayList<>();
        Calendar calendar = DateUtils2.getCalendar();

        int firstMonth = monthsByYear.get(year).get(0);
        int lastMonth = monthsByYear.get(year).get(monthsByYear.get(year).size() - 1);

        // One label per month from first to last, matching the picker range, so value minus min
        // indexes the label.
        for (int i = firstMonth; i <= lastMonth; i++) {
            calendar.set(year, i, 1);
            displayedValues.add(monthFormat.format(calendar.getTime()));
        }

        monthPicker.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));

        // Year bounds come from the first and last keys, which are the earliest and latest years
        // loaded.
        if (monthsByYear.get(year) != null) {
            List<Integer> keyList = new ArrayList<>(monthsByYear.keySet());
            yearPicker.setMinValue(keyList.get(0));
            yearPicker.setMaxValue(keyList.get(keyList.size() - 1));
            yearPicker.setValue(year);
            yearPicker.setWrapSelectorWheel(false);
        }

        // Scrolling the year rebuilds the month range and labels for that year. Each call replaces
        // the previous listener.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setYearValue(newVal);
            }
        });
    }

    public void setMonthValue(int monthValue) {
        monthPicker.setValue(monthValue);
    }

    public int getYearValue() {
        return yearPicker.getValue();
    }

    /**
     * Returns the zero-based Calendar.MONTH value, not a label index.
     */
    public int getMonthValue() {
        return monthPicker.getValue();
    }

}
