// Stands in for the AppDynamics EUM agent's AgentConfiguration and its builder: it holds the
// settings the app gives the agent.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

/**
 * Copies each builder setting into a final field when build() runs; crash reporting starts enabled
 * unless withCrashReportingEnabled(false) is called.
 */
public final class AgentConfiguration {

    final String appKey;
    final Context context;
    final boolean loggingEnabled;
    final String collectorURL;
    final String screenshotURL;
    final boolean crashReportingEnabled;

    private AgentConfiguration(Builder builder) {
        this.appKey = builder.appKey;
        this.context = builder.context;
        this.loggingEnabled = builder.loggingEnabled;
        this.collectorURL = builder.collectorURL;
        this.screenshotURL = builder.screenshotURL;
        this.crashReportingEnabled = builder.crashReportingEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String appKey;
        private Context context;
        private boolean loggingEnabled;
        private String collectorURL;
        private String screenshotURL;
        private boolean crashReportingEnabled = true;

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public Builder withCollectorURL(String collectorURL) {
            this.collectorURL = collectorURL;
            return this;
        }

        public Builder withScreenshotURL(String screenshotURL) {
            this.screenshotURL = screenshotURL;
            return this;
        }

        public Builder withCrashReportingEnabled(boolean crashReportingEnabled) {
            this.crashReportingEnabled = crashReportingEnabled;
            return this;
        }

        public AgentConfiguration build() {
            return new AgentConfiguration(this);
        }
    }
}
