package com.calrinor.nl.mobile.payments.shared.analytics

/**
 * Builds a copy of an event with one field replaced or with extra key/value pairs added (a later value wins).
 */
object AnalyticsEventFactory {

    @JvmStatic
    fun create(event: AnalyticsEvent, extras: Map<String, Any?>): AnalyticsEvent =
        event.copy(extras = event.extras() + extras)

    @JvmStatic
    fun create(event: AnalyticsEvent, key: String, value: Any?): AnalyticsEvent = create(event, mapOf(key to value))

    @JvmStatic
    fun withLabel(event: AnalyticsEvent, label: String?): AnalyticsEvent = event.copy(label = label.orEmpty())

    @JvmStatic
    fun withPage(event: AnalyticsEvent, page: String?): AnalyticsEvent = event.copy(page = page.orEmpty())

    @JvmStatic
    fun withAction(event: AnalyticsEvent, action: String?): AnalyticsEvent = event.copy(action = action.orEmpty())
}

fun AnalyticsEvent.withParameters(extras: Map<String, Any?>) = AnalyticsEventFactory.create(this, extras)

fun AnalyticsEvent.withParameter(key: String, value: Any?) = AnalyticsEventFactory.create(this, key, value)

fun AnalyticsEvent.withLabel(label: String?) = AnalyticsEventFactory.withLabel(this, label)

fun AnalyticsEvent.withPage(page: String?) = AnalyticsEventFactory.withPage(this, page)

/** The time an event is built, in milliseconds since the epoch. */
fun timestamp(): String = System.currentTimeMillis().toString()
