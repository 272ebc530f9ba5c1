/*
 * Contract for one item to be signed, parcelable so it can cross component boundaries. It supplies
 * display text, the intents and request code used to launch it, eligibility that depends on
 * whether the user is logged in, and analytics data for success and failure.
 * SigningConfirmationActivity reads the secondary intent as its timeout target.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain;

import android.content.Intent;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

import java.util.List;

public interface SigningItem extends Parcelable {
    String getTitle();

    int getPrimaryButtonText();

    Intent getPrimaryIntent();

    Intent getSecondaryIntent();

    Intent getTertiaryIntent();

    int getRequestCode();

    boolean isEligible(boolean isLoggedIn);

    boolean isCancellable();

    List<SigningConfirmationMessage> getEntries();

    AnalyticsActionCase getActionCase();

    AnalyticsStateCase getStateCase();

    AnalyticsEvent getAnalyticsEvent();

    AnalyticsEvent getFailureAnalyticsEvent();
}
