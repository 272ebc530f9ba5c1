/*
 * Concatenates the help and pathfinder Koin module lists into one flat list, built once when the
 * object initializes.
 */
package util.pathfindermodules

import org.koin.core.module.Module
import util.help2.HelpModules
import util.pushmodule.PathfinderModule

object PathfinderModules {

    private val modules: List<Module> = listOf(
        HelpModules.modules,
        PathfinderModule.modules
    ).flatten()

    fun getModules(): List<Module> = modules
}
