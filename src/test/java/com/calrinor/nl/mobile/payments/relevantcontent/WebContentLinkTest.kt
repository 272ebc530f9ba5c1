/*
 * Resolves a web content deep link to the deep-link entry activity, follows the activity that one
 * starts and checks the content page it opens: the page fetches its content from the backend stub
 * by the link's tcmIds and shows that content's title and main text. The stub server is started
 * once for the class and stopped after its last test. Koin, whose context is global, is stopped
 * after each test.
 */
package com.calrinor.nl.mobile.payments.relevantcontent

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.network.DeviceSessionService

/** A web content link of a logged-in user opens the bank's page with that content id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class WebContentLinkTest {

    /**
     * Kept in the companion so one server on port 8480 serves every test of the class, run by the
     * class-level hooks below rather than per instance.
     */
    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun webContentLinkShowsThePage() {
        // The stub's content for tcm-42 holds three strings; the page must show the first as title
        // and the third as main text, and the second is not checked.
        backend.state().webContent["tcm-42"] = arrayOf("Save for later", "Savings", "Put money aside every month.")
        KoinJavaComponent.get(DeviceSessionService::class.java).storeSession(DeviceInfo().apply { pushToken = "1234567" })
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.example.deeplink.webcontent://open?tcmIds=tcm-42"))
        // Checks the manifest's intent filter: this scheme and host must resolve to the entry
        // activity, or the rest of the test would not follow a real link.
        assertEquals(DeepLinkEntryActivity::class.java.name, link.resolveActivity(RuntimeEnvironment.getApplication().packageManager).className)
        // nextStartedActivity hands over the intent the entry activity launched and takes it off
        // the shadow's queue.
        val next = shadowOf(Robolectric.buildActivity(DeepLinkEntryActivity::class.java, link).setup().get()).nextStartedActivity
        assertEquals(RelevantWebContentActivity::class.java.name, next.component?.className)
        val page = Robolectric.buildActivity(RelevantWebContentActivity::class.java, next).setup().get()
        // The title arrives only after the backend call, so the safe calls let the wait run while
        // the view or its text is still missing.
        await { page.findViewById<TextView>(R.id.txt_title)?.text?.toString() == "Save for later" }
        assertEquals("Put money aside every month.", page.findViewById<TextView>(R.id.txt_main_text).text.toString())
        // The last webcontent request must carry the link's tcmIds query through unchanged.
        assertEquals("GET /webcontent/api/static?tcmIds=tcm-42", backend.requests().last { it.contains("webcontent") })
    }
}
