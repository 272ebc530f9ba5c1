/*
 * Declares the iDIN operations: loading a request from a Uri, logging in, reading and answering
 * the request, opting in and fetching terms texts. Most methods report their outcome through a
 * StandardResultHandler rather than a return value; setProfile, clearNotifications and isAvailable
 * do not take one.
 */
package util.idin

import android.net.Uri
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.handler.StandardResultHandler
import util.password.SecureCharBuffer

interface IdinService {

    fun isAvailable()

    fun loadFromUri(uri: Uri, handler: StandardResultHandler<IdinData>)

    fun setProfile(profile: UserProfile)

    fun login(profile: UserProfile, password: SecureCharBuffer, deviceType: DeviceType, handler: StandardResultHandler<Unit>)

    fun loadIdinData(handler: StandardResultHandler<IdinData>)

    fun fetchTerms(handler: StandardResultHandler<Map<String, String>>,
                   language: Language,
                   useFallback: Boolean)

    /**
     * ids is nullable, so options can be submitted without a list.
     */
    fun submitOptions(handler: StandardResultHandler<Unit>, ids: List<Int>?)

    fun sendOptIn(handler: StandardResultHandler<SigningItems>, optedIn: Boolean)

    fun setOptIn(optIn: Boolean, handler: StandardResultHandler<Unit>)

    /**
     * The only member that returns a value directly, and that value may be null.
     */
    fun clearNotifications(): UserProfile?

    fun fetchTermsText(handler: StandardResultHandler<String>,
                       language: Language,
                       useFallback: Boolean)

}
