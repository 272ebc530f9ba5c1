// Stands in for the Tealium Kotlin SDK's module interfaces (com.tealium:kotlin-core, not served):
// a Module has a name and can be switched off; a Collector adds data to each event;
// a ModuleFactory is what a TealiumConfig lists.
package com.tealium.core

interface Module {
    val name: String
    var enabled: Boolean
}

interface Collector : Module {
    suspend fun collect(): Map<String, Any>
}

interface ModuleFactory
