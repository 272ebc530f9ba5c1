/*
 * Joins the consent sign, feedback and both pathfinder module lists into one flat list in that
 * order, built once on first access; getModules always returns that same list.
 */
package util.di10

import com.calrinor.nl.mobile.payments.feature.consentsign.ConsentSignModule
import util.feedbackmodule.FeedbackModule
import org.koin.core.module.Module
import util.pathfinderdi.PathfinderModule
import util.pathfindermodules.PathfinderModules

object FeatureModules {

    private val modules: List<Module> = listOf(
        ConsentSignModule.modules,
        FeedbackModule.modules,
        PathfinderModule.definitions,
        PathfinderModules.getModules()
    ).flatten()

    fun getModules(): List<Module> = modules
}
