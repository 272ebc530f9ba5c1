/*
 * Creates the TealiumConfig for either sandbox or production. Both share the same account and a
 * module set holding only TealiumLogger, and differ only in profile, environment and datasource.
 */
package util.tealium

import android.app.Application
import com.tealium.core.Environment
import com.tealium.core.TealiumConfig
import util.passport.api.TealiumLogger

class TealiumConfigFactory {

    /**
     * A true sandbox gives profile udh-sandbox with Environment.DEV, and false gives
     * udh-production with Environment.PROD.
     */
    fun createConfig(application: Application, sandbox: Boolean): TealiumConfig =
        if (sandbox) {
            buildConfig(
                application = application,
                profile = "udh-sandbox",
                environment = Environment.DEV,
                datasourceId = "SANDBOX_DATASOURCE_ID"
            )
        } else {
            buildConfig(
                application = application,
                profile = "udh-production",
                environment = Environment.PROD,
                datasourceId = "PRODUCTION_DATASOURCE_ID"
            )
        }

    /**
     * Each call creates a new mutable module set, so configs never share one set.
     */
    private fun buildConfig(
        application: Application,
        profile: String,
        environment: Environment,
        datasourceId: String
    ): TealiumConfig = TealiumConfig(
        context = application,
        tealiumAccount = "example-account",
        tealiumProfile = profile,
        environment = environment,
        datasource = datasourceId,
        modulesList = mutableSetOf(TealiumLogger)
    )
}
