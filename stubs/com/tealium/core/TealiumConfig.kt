// Stands in for the Tealium Kotlin SDK's TealiumConfig (com.tealium:kotlin-core, not served):
// it holds the account, profile, environment, data source and modules of an instance.
package com.tealium.core

import android.app.Application

class TealiumConfig(
    val context: Application,
    val tealiumAccount: String,
    val tealiumProfile: String,
    val environment: Environment,
    val datasource: String? = null,
    val modulesList: MutableSet<ModuleFactory> = mutableSetOf()
)
