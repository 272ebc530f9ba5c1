package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.content.res.Resources;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;

/**
 * Each constant is tied to a localized label. Parsing goes through those labels, not through
 * constant names.
 */
public enum StandingOrderSingularFrequency {

    ONCE(R.string.savingMoney_label_frequencyOnlyOnce),
    DAY(R.string.savingMoney_label_frequencyDaily),
    WEEK(R.string.savingMoney_label_frequencyWeekly),
    MONTH(R.string.savingMoney_label_frequencyMonthly),
    QUARTERLY(R.string.savingMoney_label_frequencyQuarterly),
    YEARLY(R.string.savingMoney_label_frequencyYearly);

    private int titleResId;

    StandingOrderSingularFrequency(int titleResId) {

        this.titleResId = titleResId;
    }

    /**
     * Returns frequency text based on resources
     *
     * @param resources app's resources
     * @return frequency text
     */
    public String getText(final Resources resources) {

        return resources.getString(titleResId);
    }

    /**
     * Returns StandingOrderSingularFrequency from its value
     *
     * @param text value of StandingOrderSingularFrequency
     * @return StandingOrderSingularFrequency
     */
    public static StandingOrderSingularFrequency fromValue(Resources resources, String text) {

        // Matches against labels in the language of the given resources, ignoring case. Null,
        // empty or unmatched text gives null. If two labels were equal, the first declared
        // constant would win.
        if (!TextUtils.isEmpty(text)) {
            for (StandingOrderSingularFrequency frequency : StandingOrderSingularFrequency.values()) {
                if (text.equalsIgnoreCase(frequency.getText(resources))) {
                    return frequency;
                }
            }
        }
        return null;
    }

    /**
     * Returns string array of values based on app's resources
     *
     * @param resources app's resources
     * @return string array of frequency types
     */
    public static String[] names(Resources resources) {

        // Labels follow declaration order, so index i in the result maps back to values()[i].
        final StandingOrderSingularFrequency[] values = values();

        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].getText(resources);
        }
        return names;
    }
}
