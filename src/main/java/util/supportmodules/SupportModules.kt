/*
 * Flattens five support module lists into one list, built once on first use and kept in the listed
 * order; getModules returns that same list each time.
 */
package util.supportmodules

import org.koin.core.module.Module
import util.aboutdi.AboutModules
import util.chat.di.ChatModule
import util.contact.di.ContactModule
import util.messagecenter.di.MessageCenterModule

object SupportModules {

    private val modules: List<Module> = listOf(
        ContactModule.definitions,
        ChatModule.definitions,
        AboutModules.modules,
        MessageCenterModule.modules,
        util.appointment2.ModuleRegistry.modules
    ).flatten()

    fun getModules(): List<Module> = modules
}
