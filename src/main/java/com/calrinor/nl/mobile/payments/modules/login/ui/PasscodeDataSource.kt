/*
 * Declares what the passcode screen needs from its backing logic: the device type, view tracking
 * and PIN availability.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType

interface PasscodeDataSource {

    fun getDeviceType(): DeviceType

    fun trackLoginPasscodeView()

    fun isPinAvailable(): Boolean
}
