/*
 * Koin module list whose factory gives each injection a fresh UrlClassifier.
 */
package com.calrinor.nl.mobile.payments.shared.deeplinks

import org.koin.dsl.module

object DeepLinkModules {
    private val rootModule = module {
        factory { UrlClassifier() }
    }

    val modules = listOf(
        rootModule
    )
}
