package com.calrinor.nl.mobile.payments

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import util.locale.LocaleSettings

/** Robolectric runs none of the manifest's content providers: WorkManager is set up as androidx.startup does on a device. */
fun installWorkManager(context: Context) {
    val configuration = Configuration.Builder().build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
}

/** The app as the tests start it: Koin is global, so an earlier test's container is stopped first; so is FileProvider's cache of
 *  its roots, which would still point into an earlier test's data folder. */
open class TestAbnApplication : AbnApplication() {
    override fun initKoin(context: Context) {
        AndroidKeyStoreProvider.install()
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        installWorkManager(context)
        stopKoin()
        super.initKoin(context)
    }
}

/** The application starts: its container is up, points at the backend and has set the language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class AbnApplicationTest {

    companion object {
        // The port of res/values/server.xml, on which the app's AppConfig finds the backend.
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun applicationStarts() {
        val koin = KoinContextHandler.get()
        assertEquals(backend.baseUrl(), koin.get<Uri>().toString() + "/")
        // The device language is English, so the start seeded the language setting with it.
        assertEquals(Language.ENGLISH, koin.get<LocaleSettings>().language)
    }
}
