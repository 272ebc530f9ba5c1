package com.calrinor.nl.mobile.payments.activation

import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.eldevex.framework.error.exception.ServerDataException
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.handler.StandardResultHandler
import util.manager.AccountStore
import util.network.DeviceSessionService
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

    @Test
    fun signingBindsTheDevice() {
        val toolId = ActivationSteps.bind(backend)
        val device = backend.state().boundDevices.getValue(toolId)
        assertEquals("ACTIVE", device.status)
        assertEquals(250L, device.customer.dailyLimit)
        val profiles = runBlocking(Dispatchers.IO) { KoinContextHandler.get().get<ProfileStore>().observeAll().first() }
        assertTrue(profiles.any { it.accountNumber == 123456789L && it.deviceBindingToolId == toolId })
    }

    /** PIN login as the login screen starts it; null when it succeeds. */
    private fun login(profile: UserProfile, pin: String): ServerDataException? {
        var outcome: Any? = null
        KoinContextHandler.get().get<DeviceSessionService>().activateDeviceAsync(profile, SecureCharBuffer.fromChars(pin.toCharArray()),
            DeviceType.BOUNDDEVICE_USERPIN, object : StandardResultHandler<Void?> {
                override fun onResult(result: Void?) { outcome = true }
                override fun onError(ex: ServerDataException) { outcome = ex }
            })
        val deadline = System.currentTimeMillis() + 30_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return outcome as? ServerDataException
    }

    @Test
    fun pinLoginNeedsTheRightPin() {
        val toolId = ActivationSteps.bind(backend)
        val profile = KoinContextHandler.get().get<AccountStore>().accountList.single { it.phone == toolId }
        assertEquals("INVALID_PIN", login(profile, "11111")?.serverError?.message)
        assertEquals(null, login(profile, "13579"))
        assertEquals(2, backend.state().sessions.values.count { it.loggedIn && it.device?.toolId == toolId })
    }
}
