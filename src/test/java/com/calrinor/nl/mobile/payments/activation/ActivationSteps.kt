package com.calrinor.nl.mobile.payments.activation

import backendstub.BackendServer
import backendstub.SessionEndpoints
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVSigningActivity
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import org.koin.core.context.KoinContextHandler
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import util.crypto6.HexCodec
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.formdata.ParcelableNameValueSet
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation6.ActivityNavigationIntent
import util.password.SecureCharBuffer
import util.session7.SessionState
import util.handler.StandardResultHandler
import util.manager.AccountStore
import util.network.DeviceSessionService
import com.eldevex.framework.error.exception.ServerDataException
import java.net.HttpURLConnection
import java.net.URL

/** Steps of activating the app that several tests take. */
object ActivationSteps {

    /**
     * The signing screen as the confirm-PIN screen opens it, in a session the identification steps opened for the customer;
     * gives the bound device's tool id once the binding has ended with the app's own session (its token check done).
     */
    fun bind(backend: BackendServer): String {
        val context = RuntimeEnvironment.getApplication()
        val state = backend.state()
        state.provisioningKeys[context.getString(R.string.server_provisioning_key_id)] =
            HexCodec.fromHex(context.getString(R.string.server_provisioning_key))
        val cookie = state.openSession(state.addCustomer(123456789L, 42, "1234567"))
        KoinContextHandler.get().get<NameValueContainer>(named("CookieStoreManager"))
            .add(ParcelableNameValueSet().apply { addPair(ParcelableNameValue(SessionEndpoints.COOKIE, cookie)) })
        val value = RegistrationValue(DeviceType.BOUNDDEVICE_USERPIN, 123456789L, 42, SecureCharBuffer.fromChars("13579".toCharArray()),
            listOf(250, 500), 0)
        val intent = (DeviceBindingIdnVNavigator().openSigning(value) as ActivityNavigationIntent).createIntent(false)(context)
        Robolectric.buildActivity(DeviceBindingIdnVSigningActivity::class.java, intent).setup()
        val deadline = System.currentTimeMillis() + 30_000
        val session = KoinContextHandler.get().get<SessionState>()
        while (System.currentTimeMillis() < deadline && session.sessionId == null) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        return state.boundDevices.values.single().toolId
    }

    /** Logs in with the PIN of the bound device [toolId], as the login screen does; the new session fetches the out-of-band message waiting. */
    fun logIn(toolId: String, pin: String) {
        val profile = KoinContextHandler.get().get<AccountStore>().accountList.single { it.phone == toolId }
        var loggedIn = false
        KoinContextHandler.get().get<DeviceSessionService>().activateDeviceAsync(profile, SecureCharBuffer.fromChars(pin.toCharArray()),
            DeviceType.BOUNDDEVICE_USERPIN, object : StandardResultHandler<Void?> {
                override fun onResult(result: Void?) { loggedIn = true }
                override fun onError(e: ServerDataException?) {}
            })
        val deadline = System.currentTimeMillis() + 30_000
        while (!loggedIn && System.currentTimeMillis() < deadline) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
    }

    /** A computer's request to log its user in (or make a transfer) on the QR login service, as a browser makes it. */
    fun computerAsks(backend: BackendServer, body: String): Map<*, *> {
        val connection = URL(backend.baseUrl() + "qr/logins").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return BackendServer.GSON.fromJson(connection.inputStream.reader(), Map::class.java)
    }
}
