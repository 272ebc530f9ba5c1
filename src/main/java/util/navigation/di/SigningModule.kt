/*
 * Wires the signing feature's dependencies into Koin. Three interfaces are bound as singletons and
 * the helpers as factories that build a new object on every lookup. The last three factories take
 * a ViewModelStoreOwner parameter and return a ViewModel kept in that owner's ViewModelStore, so
 * repeated lookups with the same owner return the same instance.
 */
package util.navigation.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.signinganalytics.SigningAnalyticsDispatcher
import util.signinganalytics.SigningAnalyticsTracker
import util.signingbasket.SigningBasketService
import util.documents.DocumentDownloader
import util.documents.SigningBasketRemote
import util.tasklist.parsing.RequestBodyParser
import util.tasklist.parsing.TaskListBodyParser
import util.signingbasket.presenter.SigningBasketPresenter
import util.signing8.SignItemCategoryMapper
import util.tasks2.ResponseParser
import util.tasks2.SignItemTitles
import util.tasks2.SignabilityChecker
import util.navigation3.SigningRouter
import util.navigation3.SigningRouterImpl
import util.signingflow2.SigningFlowViewModel as SoftTokenSigningFlowViewModel
import util.signingflow2.SigningFlowContract
import util.signingflow.SigningFlowViewModel
import util.signingflow.SigningScreenViewModel
import util.signingflow.SigningBiometricViewModel
import util.signingflow.SigningFlowViewModelImpl
import util.callback2.ContractDocumentSource
import util.network.DeviceRegistryService
import util.sessionmapper.SignItemMapper

object SigningModule {

    val definitions = listOf(
        module {

            // Signing
            single<DeviceRegistryService> { SigningBasketPresenter(get(), get(), get(), get()) }
            // Both remotes resolve the connection manager by its named qualifier, and Koin fails
            // at lookup if no definition carries that name.
            single<ContractDocumentSource> { DocumentDownloader(get(named("AbnHttpConnectionManager"))) }
            single<SigningBasketService> { SigningBasketRemote(get(named("AbnHttpConnectionManager"))) }

            // Each factory lookup builds a new object, unlike single, which shares one instance.
            factory { SignItemCategoryMapper() }
            factory { SignItemMapper() }
            // The two body parsers are constructed here directly, not resolved from Koin.
            factory { ResponseParser(TaskListBodyParser(), RequestBodyParser()) }
            factory { SignabilityChecker(get()) }
            // androidContext() throws unless Koin was started with an Android context.
            factory { SignItemTitles(get(), androidContext().resources) }
            // The caller passes the activity through parametersOf, and the cast exposes only the
            // router interface.
            factory { (activity: SimpleSupportFragmentActivity) -> SigningRouterImpl(activity) as SigningRouter }
            // ViewModelProvider calls create only when the owner holds no instance of this class
            // yet, so the get() calls inside run once per owner.
            factory<SigningFlowContract> { (owner: ViewModelStoreOwner) ->
                ViewModelProvider(owner, object : ViewModelProvider.Factory {

                    // create ignores modelClass, and the unchecked cast holds because get() asks
                    // for this same class.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return SoftTokenSigningFlowViewModel(get(), get(), SigningAnalyticsTracker(get())) as T
                    }

                }).get(SoftTokenSigningFlowViewModel::class.java)
            }
            // The analytics dispatcher is built inline from two injected dependencies, not
            // resolved as a Koin definition.
            factory<SigningScreenViewModel> { (owner: ViewModelStoreOwner) ->
                ViewModelProvider(owner, object : ViewModelProvider.Factory {

                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return SigningBiometricViewModel(get(), get(), SigningAnalyticsDispatcher(get(), get()), get()) as T
                    }

                }).get(SigningBiometricViewModel::class.java)
            }
            // With no constructor arguments, this only scopes one instance per owner.
            factory<SigningFlowViewModel> { (owner: ViewModelStoreOwner) ->
                ViewModelProvider(owner, object : ViewModelProvider.Factory {

                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return SigningFlowViewModelImpl() as T
                    }

                }).get(SigningFlowViewModelImpl::class.java)
            }
        }
    )
}
