/*
 * Routes analytics calls to two back ends. Action and state cases go to the state tracker by their
 * key. Events are rebuilt with string-valued attributes and sent to the analytics service: as a
 * screen view when reported and as a screen action when tracked. Null cases and events are dropped
 * without any call.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import util.text2.Translations;
import util.tracker.StateTracker;

/**
 * Forwards analytics calls to the state tracker and the analytics service.
 */
public class AnalyticsTrackerImpl implements AnalyticsTracker {

    private final Analytics analytics;
    private final StateTracker stateTracker;
    private final Translations translations;

    public AnalyticsTrackerImpl(StateTracker stateTracker, Analytics analytics, Translations translations) {
        this.stateTracker = stateTracker;
        this.analytics = analytics;
        this.translations = translations;
    }

    @Override
    public void trackState(String state, Map<String, Object> attributes) {
        // Unlike the case-based overload, no null check is made; the state name and attributes
        // reach the state tracker exactly as given.
        stateTracker.trackState(state, attributes);
    }

    @Override
    public void trackAction(AnalyticsActionCase actionCase, Map<String, Object> attributes) {
        if (actionCase != null) {
            stateTracker.trackAction(actionCase.getKey(), attributes);
        }
    }

    @Override
    public void trackEvent(AnalyticsEvent eventCase, Map<String, Object> attributes) {
        if (eventCase != null) {
            analytics.trackScreenAction(withAttributes(eventCase, attributes));
        }
    }

    @Override
    public void trackState(AnalyticsStateCase stateCase, Map<String, Object> attributes) {
        if (stateCase != null)
            stateTracker.trackState(stateCase.getKey(), attributes);
    }

    @Override
    public void reportEvent(AnalyticsEvent eventCase, Map<String, Object> attributes) {
        if (eventCase != null) {
            analytics.trackScreenView(withAttributes(eventCase, attributes));
        }
    }

    /**
     * Builds a new event from the given one plus the attributes converted to strings, so the
     * analytics service only ever sees string values.
     */
    private AnalyticsEvent withAttributes(AnalyticsEvent analyticsEvent, Map attributes) {
        return AnalyticsEventFactory.create(analyticsEvent, toStringMap(attributes));
    }

    private Map<String, String> toStringMap(Map<String, Object> attributes) {
        Map<String, String> map = new HashMap<>();
        // A null map gives an empty map rather than null, so the factory always receives a map.
        if (attributes == null) {
            return map;
        }
        Set<Map.Entry<String, Object>> entrySet = attributes.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            // String.valueOf turns a null value into the text "null" and any other value into its
            // toString form, for example the Integer 3 becomes "3".
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }
}
