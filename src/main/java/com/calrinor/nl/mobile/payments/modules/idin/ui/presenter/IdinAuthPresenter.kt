/*
 * Declares the presenter contract for the authentication step: loading IdinData from a Uri,
 * logging a chosen profile in with a passcode and device type, profile and biometrics queries,
 * description text and analytics tracking. Results of loading and login arrive through
 * StandardResultHandler callbacks instead of return values.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import android.net.Uri
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import util.idin2.IdinResultHandler
import util.password.SecureCharBuffer
import util.handler.StandardResultHandler

/**
 * Extends IdinResultHandler, so implementations also supply that interface's members.
 */
interface IdinAuthPresenter : IdinResultHandler {

  fun loadIdinDataFromUri(uriData: Uri, resultHandler: StandardResultHandler<IdinData>)
  fun login(
      profile: UserProfile,
      passcode: SecureCharBuffer,
      deviceType: DeviceType,
      resultHandler: StandardResultHandler<Unit>
  )

  fun getCurrentProfile(): UserProfile
  fun canUseBiometrics(profile: UserProfile?): Boolean

  fun getProfileCount(): Int
  fun clearIdinData()

  fun getDescription(data: IdinData?): String

  fun trackIdinData(data: IdinData?)
  fun trackDevice(deviceType: DeviceType?)
  fun trackScreenView()

}
