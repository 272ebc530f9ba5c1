/*
 * Runs the signing-screen binding through ActivationSteps.bind against a backend started for each
 * test instance. It then checks two things: the backend's record of the bound device, and the
 * profile the app stored locally. After each test the backend is stopped and Koin is stopped, so
 * the next test's application builds its own dependency graph.
 */
package com.calrinor.nl.mobile.payments.activation

import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.TestAbnApplication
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
import util.store4.ProfileStore

/** Activating the app: the signing step binds the device against the backend. */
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
        // 250 is the first entry of the limit list (250, 500) that bind passes in its registration
        // value.
        assertEquals(250L, device.customer.dailyLimit)
        // first() takes the store's first emission of all profiles; the read runs on the IO
        // dispatcher while the test thread blocks.
        val profiles = runBlocking(Dispatchers.IO) { KoinContextHandler.get().get<ProfileStore>().observeAll().first() }
        assertTrue(profiles.any { it.accountNumber == 123456789L && it.deviceBindingToolId == toolId })
    }
}
