/*
 * Exposes a Koin module filled by handing its builder to
 * ChatModuleDefinitions.registerDefinitions.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

object ChatModule {
    val module = org.koin.dsl.module {
        ChatModuleDefinitions.registerDefinitions(this)
    }
}
