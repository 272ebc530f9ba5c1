/*
 * Tests activation for a customer who already has one active device bound elsewhere. The init
 * block seeds that device, and maximum sets the bank's device limit and waits until the reloaded
 * configuration shows it. At a limit of one, the flow passes the max devices screen, signs removal
 * of the old device and ends with only the new one bound. At a limit of two, it goes straight to
 * creating a password.
 */
package com.calrinor.nl.mobile.payments.activation

import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterCreatePasswordActivity
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterMaxDevicesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.koin.java.KoinJavaComponent
import util.text2.Translations

/** Activation with the card reader by a customer who already has a device bound elsewhere, with the bank's maximum of bound devices in the remote configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class MaxDevicesActivationTest {

    /**
     * Built with each test instance, so every test gets a freshly started server, which
     * stopBackend stops again.
     */
    private val backend = BackendServer(8480).start()
    private val customer = backend.state().addCustomer(417164300L, 123, "4171643")

    init {
        val old = BackendState.BoundDevice("0417164300_12_00001", customer, "other-installation", "Oude telefoon", "0")
        backend.state().boundDevices[old.toolId] = old.apply { status = "ACTIVE" }
        // One tool id counts as issued, matching the seeded device, so the final assertion expects
        // the next id, ending in 00002.
        backend.state().issuedToolIds = 1
    }

    @After
    fun stopBackend() { backend.stop() }

    /** The bank's maximum in the remote configuration, fetched again as the application's start does (it ran before this backend started). */
    private fun maximum(devices: Int) {
        backend.state().putBundleEntry("remotefunctionalities.json", "en", "DEVICE_BINDING_MAX", "$devices")
        val configuration = KoinJavaComponent.get(Translations::class.java).apply { reload() }
        // The reload may finish later, so this polls until the new limit reads back as text.
        await { configuration.getString("DEVICE_BINDING_MAX") == "$devices" }
    }

    @Test
    fun atTheMaximumTheOldDeviceIsRemovedAndActivationGoesOn() {
        maximum(1)
        val challenge = logonChallenge()
        challenge.respond(customer.cardSecret)
        val flow = challenge.next()
        val maxDevices = flow.next()
        assertEquals(RegisterMaxDevicesActivity::class.java, maxDevices.javaClass)
        val name = maxDevices.view(R.id.device_name) as TextView
        // The device name loads after the screen opens, so an empty text means it has not arrived
        // yet.
        await { name.text.isNotEmpty() }
        assertEquals("Oude telefoon", name.text.toString())
        maxDevices.view(R.id.device_binding_max_devices_button_next).performClick()
        val signing = maxDevices.next()
        val prepare = signing.next()
        prepare.view(R.id.sign_next).performClick()
        val sign = prepare.next()
        sign.respond(customer.cardSecret)
        sign.endFlow(signing, maxDevices)
        maxDevices.endFlow(flow, challenge)
        challenge.next().activate(backend, customer)
        val devices = backend.state().boundDevices.values.filter { it.customer == customer }
        // Any status is kept by the filter, so a single entry proves the seeded device was
        // removed, not merely left inactive.
        assertEquals(listOf("0417164300_12_00002" to "ACTIVE"), devices.map { it.toolId to it.status })
    }

    @Test
    fun belowTheMaximumNoDeviceNeedsRemoving() {
        maximum(2)
        val challenge = logonChallenge()
        challenge.respond(customer.cardSecret)
        assertEquals(RegisterCreatePasswordActivity::class.java, challenge.next().javaClass)
    }
}
