/*
 * Declares a Koin module that builds the push-device registration graph. It provides the API
 * created from the named Retrofit instance, a remote repository tagged with the device model, OS
 * release and app name, and the registration use cases built on that repository. Every binding is
 * a factory, so each injection creates a new instance.
 */
package util.pushmodule

import android.os.Build
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.manager.AccountStore
import util.pushdevice2.PushDeviceApi
import util.pushdevice2.RemotePushDeviceRepository
import util.pushdevice3.PushDeviceRepository
import util.pushusecase.GetPushRegistrationIdUseCase
import util.pushusecase.GetRemotePushRegistrationUseCase
import util.pushusecase.PushDeviceRegistrar
import util.pushusecase.SavePushRegistrationIdUseCase
import util.pushusecase.UpdatePushDeviceRegistrationUseCase

internal object PathfinderModule {

    val modules = listOf(

        module {
            // This requires a Retrofit bound under the ABN_RETROFIT qualifier elsewhere in the
            // Koin graph; without it, resolution fails when this is injected.
            factory { get<Retrofit>(named("ABN_RETROFIT")).create(PushDeviceApi::class.java) }
            factory<PushDeviceRepository> {
                RemotePushDeviceRepository(
                    pushDeviceApi = get(),
                    deviceDescription = Build.MODEL,
                    osVersion = Build.VERSION.RELEASE,
                    appName = "MB",
                )
            }
            factory { PushDeviceRegistrar(pushDeviceRepository = get()) }
            factory { UpdatePushDeviceRegistrationUseCase(pushDeviceRepository = get()) }
            factory { SavePushRegistrationIdUseCase(profilesListManager = get()) }
            factory {
                // One account store instance is shared by both use cases.
                val accountStore: AccountStore = get()
                // GetRemotePushRegistrationUseCase is constructed inline rather than bound in this
                // module, so it exists only inside this use case and resolves its own repository
                // through get().
                GetPushRegistrationIdUseCase(
                    profilesListManager = accountStore,
                    getRemotePushRegistrationUseCase = GetRemotePushRegistrationUseCase(
                        profilesListManager = accountStore,
                        pushDeviceRepository = get(),
                    ),
                    savePushRegistrationIdUseCase = get(),
                )
            }
        },
    )
}
