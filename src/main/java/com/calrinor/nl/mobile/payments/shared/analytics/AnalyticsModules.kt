/*
 * Joins the analytics and Segment Koin module lists into one flat list for registration.
 */
package com.calrinor.nl.mobile.payments.shared.analytics

import org.koin.core.module.Module
import util.koin.AnalyticsModule
import util.segment.di.SegmentModule

object AnalyticsModules {

    /**
     * Built once, when the object is first used, and then returned unchanged by getModules.
     */
    private val modules: List<Module> = listOf(
        AnalyticsModule.modules,
        SegmentModule.modules
    ).flatten()

    fun getModules(): List<Module> = modules
}
