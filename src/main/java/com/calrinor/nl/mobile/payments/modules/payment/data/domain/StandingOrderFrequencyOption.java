/*
 * A Parcelable frequency choice that gives labels from resources, maps a chosen label to a
 * StandingOrderRecurrence, and reports a count.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.content.res.Resources;
import android.os.Parcelable;

public interface StandingOrderFrequencyOption extends Parcelable {
    String[] getLabels(Resources resources);
    StandingOrderRecurrence resolve(Resources resources, String selectedItem);
    int getCount();
}
