/*
 * Login tracking calls implemented by LoginAnalytics; the device type may be null.
 */
package util.analytics

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType

interface LoginAnalyticsContract {
    fun trackLogin()

    fun trackLogout()

    fun trackLoginMethod(type: DeviceType?)
}
