/*
 * Concatenates the module lists of nine groups, analytics through support, into one flat list for
 * the dependency container; the list is built once, when the object is first touched, and returned
 * as is.
 */
package util.di10

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsModules
import com.calrinor.nl.mobile.payments.shared.deeplinks.DeepLinkModules
import com.calrinor.nl.mobile.payments.shared.registration.RegistrationModule
import util.apprating.AppRatingModule
import util.commonmodules.CommonModules
import util.preload.ImageModule
import org.koin.core.module.Module
import util.services.ServicesModule
import util.sharedmodules.SharedModules
import util.supportmodules.SupportModules

object ApplicationModules {

    /**
     * flatten keeps each group's modules in the order listed here.
     */
    private val modules: List<Module> = listOf(
        AnalyticsModules.getModules(),
        AppRatingModule.getRatingTargets(),
        ImageModule.modules,
        DeepLinkModules.modules,
        SharedModules.getModules(),
        CommonModules.getModules(),
        ServicesModule.definitions,
        RegistrationModule.modules,
        SupportModules.getModules()
    ).flatten()

    fun getModules(): List<Module> = modules
}
