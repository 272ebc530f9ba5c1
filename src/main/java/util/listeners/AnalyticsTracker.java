/*
 * Receives one analytics event with its screen, action and extra parameters;
 * FundViewRenderer.addDetails takes one.
 */
package util.listeners;

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;

import java.util.Map;

public interface AnalyticsTracker {
    void track(String screen, AnalyticsActionCase action, AnalyticsEvent event, Map<String, Object> params);
}
