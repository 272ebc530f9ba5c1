/*
 * Starts the AppDynamics end-user monitoring agent, but only when the feature toggle checker
 * reports the AppDynamics control audience; otherwise start does nothing.
 */
package util.analytics6

import android.content.Context
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.appdynamics.eumagent.runtime.AgentConfiguration
import com.appdynamics.eumagent.runtime.Instrumentation

class AppMonitor(private val toggleConfig: FeatureToggleChecker) {

    fun start(context: Context) {
        if(toggleConfig.isAppDynamicsControlAudience()) {
            // Agent logging and crash reporting stay off, and data goes to the collector and
            // screenshot hosts set in the companion object under its fixed app key.
            val config: AgentConfiguration = AgentConfiguration.builder()
                .withAppKey(APPDYNAMICS_APP_KEY)
                .withContext(context)
                .withLoggingEnabled(false)
                .withCollectorURL(APPDYNAMICS_COLLECTOR_URL)
                .withScreenshotURL(APPDYNAMICS_SCREENSHOT_URL)
                .withCrashReportingEnabled(false)
                .build()

            Instrumentation.start(config)
        }
    }

    companion object {
        private const val APPDYNAMICS_SCREENSHOT_URL = "https://fra-image.eum-appdynamics.com"
        private const val APPDYNAMICS_COLLECTOR_URL = "https://fra-col.eum-appdynamics.com"
        private const val APPDYNAMICS_APP_KEY = "APP-KEY-PLACEHOLDER"
    }
}
