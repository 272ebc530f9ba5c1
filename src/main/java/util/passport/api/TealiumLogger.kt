package util.passport.api

import com.tealium.core.ModuleFactory

/**
 * The logging module every Tealium instance lists.
 */
object TealiumLogger : ModuleFactory
