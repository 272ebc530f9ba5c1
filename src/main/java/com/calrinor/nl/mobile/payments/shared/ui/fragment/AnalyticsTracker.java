/*
 * Declares the analytics calls a screen can make. Actions and states are passed as case objects,
 * or a state as a plain name. Events are either reported or tracked, each with an optional
 * attribute map.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

import java.util.Map;

public interface AnalyticsTracker {

    void trackAction(AnalyticsActionCase actionCase, Map<String, Object> attributes);

    void trackState(AnalyticsStateCase stateCase, Map<String, Object> attributes);

    void reportEvent(AnalyticsEvent analyticsEvent, Map<String, Object> attributes);

    void trackEvent(AnalyticsEvent analyticsEvent, Map<String, Object> attributes);

    void trackState(String state, Map<String, Object> attributes);
}
