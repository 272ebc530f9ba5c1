package com.calrinor.nl.mobile.payments.activation

import backendstub.BackendServer
import backendstub.SessionEndpoints
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVSigningActivity
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.crypto6.HexCodec
import util.formdata.NameValueContainer
import util.formdata.ParcelableNameValue
import util.formdata.ParcelableNameValueSet
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation6.ActivityNavigationIntent
import util.password.SecureCharBuffer
import util.store4.ProfileStore

/** Activating the app: the signing step binds the device against the backend; the bound device then logs in with its PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class ActivationTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The signing screen as the confirm-PIN screen opens it, in a session the identification steps opened for the customer. */
    private fun bind(): String {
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
        while (System.currentTimeMillis() < deadline && state.sessions[cookie]?.loggedIn != true) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        return state.boundDevices.values.single().toolId
    }

    @Test
    fun signingBindsTheDevice() {
        val toolId = bind()
        val device = backend.state().boundDevices.getValue(toolId)
        assertEquals("ACTIVE", device.status)
        assertEquals(250L, device.customer.dailyLimit)
        val profiles = runBlocking(Dispatchers.IO) { KoinContextHandler.get().get<ProfileStore>().observeAll().first() }
        assertTrue(profiles.any { it.accountNumber == 123456789L && it.deviceBindingToolId == toolId })
    }
}
