package com.calrinor.nl.mobile.payments.shared.analytics

import android.os.Parcel
import android.os.Parcelable

/**
 * One analytics event: its name ("mba:view" or "mba:action"), category, action, page, label and custom value, plus
 * extra key/value pairs. Builders in [AnalyticsEventFactory] return a copy; an event is never changed. Screens pass
 * an event in their arguments, so it is Parcelable; it comes back as a plain AnalyticsEvent with the same values.
 */
open class AnalyticsEvent(
    private val eventName: String,
    private val category: String,
    private val action: String,
    private val page: String,
    private val label: String,
    private val custom: String?,
    private val extras: Map<String, Any?> = emptyMap()
) : Parcelable {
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

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringArray(arrayOf(eventName, category, action, page, label, custom))
        dest.writeMap(extras)
    }

    companion object CREATOR : Parcelable.Creator<AnalyticsEvent> {
        override fun createFromParcel(source: Parcel): AnalyticsEvent {
            val s = source.createStringArray()!!
            val extras = HashMap<String, Any?>().also { source.readMap(it, AnalyticsEvent::class.java.classLoader) }
            return AnalyticsEvent(s[0]!!, s[1]!!, s[2]!!, s[3]!!, s[4]!!, s[5], extras)
        }

        override fun newArray(size: Int) = arrayOfNulls<AnalyticsEvent>(size)
    }
}
