// Stands in for the Tealium Kotlin SDK's Environment (com.tealium:kotlin-core, not served).
package com.tealium.core

enum class Environment(val environment: String) {
    DEV("dev"),
    PROD("prod")
}
