/*
 * Month navigation events raised by the month picker's arrow buttons.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.calendar;

public interface MonthPickerCallback {

    void onNextMonth();

    void onPreviousMonth();
}
