/*
 * Tests whether binding a device registers the out-of-band client. After ActivationSteps.bind, one
 * test drives the main looper until the bound profile gets a session token, then finds the
 * backend's client under that token. The other test turns the remote switch off first and expects
 * neither a client nor a token. tearDown stops Koin so the next test's application builds a new
 * container.
 */
package com.calrinor.nl.mobile.payments.activation

import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import util.manager.AccountStore

/** Push approvals: once the device is bound, the app fetches a registration code and registers its out-of-band client with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class PushApprovalsTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun bindingRegistersThePushApprovalsClient() {
        val toolId = ActivationSteps.bind(backend)
        // The profile is read afresh on each call because the store changes as registration
        // completes; single fails unless exactly one profile matches.
        val profile = { KoinContextHandler.get().get<AccountStore>().accountList.single { it.phone == toolId } }
        // The loop gives up after 30 seconds, and the !! lookup below then fails the test.
        val deadline = System.currentTimeMillis() + 30_000
        while (profile().sessionToken == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // The profile keeps the client the backend registered for the customer (the session hooks may race to register twice).
        val client = backend.state().oobClients[profile().sessionToken]!!
        assertEquals(123456789L, client.customer.accountNumber)
        // No registration code may remain open at the backend once the client is registered.
        assertTrue(backend.state().oobRegistrationCodes.isEmpty())
    }

    @Test
    fun withoutTheRemoteSwitchNoClientRegisters() {
        // Set before binding, so the app reads the switch as off from the start.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("android_enable_oob" to false))
        val toolId = ActivationSteps.bind(backend)
        assertTrue(backend.state().oobClients.isEmpty())
        assertEquals(null, KoinContextHandler.get().get<AccountStore>().accountList.single { it.phone == toolId }.sessionToken)
    }
}
