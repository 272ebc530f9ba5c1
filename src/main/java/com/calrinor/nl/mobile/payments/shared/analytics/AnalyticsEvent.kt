package com.calrinor.nl.mobile.payments.shared.analytics

/**
 * One analytics event: its name ("mba:view" or "mba:action"), category, action, page, label and custom value, plus
 * extra key/value pairs. Builders in [AnalyticsEventFactory] return a copy; an event is never changed.
 */
open class AnalyticsEvent(
    private val eventName: String,
    private val category: String,
    private val action: String,
    private val page: String,
    private val label: String,
    private val custom: String?,
    private val extras: Map<String, Any?> = emptyMap()
) {
    fun eventName() = eventName
    fun category() = category
    fun action() = action
    fun page() = page
    fun label() = label
    fun custom() = custom
    fun extras() = extras

    internal fun copy(
        action: String = this.action,
        page: String = this.page,
        label: String = this.label,
        extras: Map<String, Any?> = this.extras
    ) = AnalyticsEvent(eventName, this.category, action, page, label, custom, extras)
}
