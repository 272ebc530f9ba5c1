/*
 * Declares one Koin module that wires the push notification stack as singletons: crypto, device
 * registration, message mapping, message handling and notification display. Each get() is resolved
 * by the parameter's type when its singleton is first requested, from this module or from other
 * loaded modules. Calls to androidContext() need the Koin application to have been started with an
 * Android context.
 */
package util.ahz

import android.content.Context
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.DecryptedPushMessage
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.FcmAbnDataModel
import com.calrinor.nl.mobile.payments.modules.pushnotifications.ui.PushNotificationHelper
import util.analytics4.AnalyticsReporter
import util.analytics4.AnalyticsTracker
import util.crypto2.AndroidKeyManager
import util.crypto2.CryptoDecryptor
import util.crypto2.DefaultCryptoDecryptor
import util.crypto2.KeyManager
import util.pushdevice.PushDeviceApi
import util.pushdevice.PushDeviceService
import util.pushdevice.TrackedPushNotificationsDao
import util.push.AndroidNotificationPresenter
import util.push.NotificationPresenter
import util.push.PushMessageApi
import util.push.PushMessageManager
import util.push.PushNotificationMapper
import util.push2.PushNotificationsDataUpdateDelegate
import util.push2.PushRegistrationDelegate
import util.push2.TokenStatusObserver
import util.converter.Converter
import org.koin.android.ext.koin.androidContext

object ModuleRegistry {

    /**
     * Koin modules providing the push notification dependencies as singletons.
     */
    val modules = listOf(org.koin.dsl.module {
        single<AnalyticsTracker> { AnalyticsReporter(get()) }
        single<KeyManager> { AndroidKeyManager(androidContext()) }
        single<CryptoDecryptor> { DefaultCryptoDecryptor() }
        single<PushDeviceApi> {
            // The named qualifier picks one specific HttpConnectionManager definition; the result
            // is then cast to non-null, so a null result makes creating this singleton fail.
            val httpConnectionManager = get<HttpConnectionManager?>(org.koin.core.qualifier.named("AbnHttpConnectionManager")) as HttpConnectionManager
            // Wraps the network service in TrackedPushNotificationsDao, so consumers of
            // PushDeviceApi get the DAO rather than the raw service.
            TrackedPushNotificationsDao(PushDeviceService(httpConnectionManager), get())
        }
        single {
            PushNotificationHelper(androidContext())
        }
        single {
            TokenStatusObserver(get(), get())
        }

        // The feature toggle is read only once, when this singleton is built, so a later change to
        // the toggle does not reach this delegate within the same Koin instance.
        single<PushRegistrationDelegate> {PushNotificationsDataUpdateDelegate(
            get(),
            get(),
            get(),
            androidContext().getSharedPreferences("push_notifications", Context.MODE_PRIVATE),
            get(),
            get<FeatureToggleChecker>().isNewPushRegistrationEndPoint(),
            get(),
            get(),
            get(),
            get()
        )}
        // Bound under the generic Converter interface, so consumers must ask for it by that
        // interface type, not by PushNotificationMapper.
        single<Converter<DecryptedPushMessage, FcmAbnDataModel>> {
            PushNotificationMapper(
                get(),
                get(),
                get(),
                get()
            )
        }
        single<PushMessageApi> {
            PushMessageManager(
                androidContext(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // Bound as NotificationPresenter, so display code depends only on that interface.
        single<NotificationPresenter>{ AndroidNotificationPresenter(androidContext(),
            get()) }
    })
}
