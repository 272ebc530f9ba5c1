/*
 * Chooses the view model that decides where an activity goes after launch, based on an optional
 * push deep-link type. Transaction-status types get a PushDeepLinkViewModel, which reloads
 * contracts before deciding. A null type or any other type gets a LaunchViewModel, which routes on
 * session state alone. Both come from the activity's view model store and are returned as
 * LaunchNavigation.
 */
package util.deeplink2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkType
import util.contract.ContractManager
import org.koin.java.KoinJavaComponent
import util.network.DeviceSessionService
import util.viewmodel3.ViewModelFactory
import java.lang.ref.WeakReference

class DeepLinkRouter(
    private val activity: FragmentActivity,
    private val deepLinkType: PushDeepLinkType?,
    private val accountsManager: ContractManager
) {

    /**
     * Held weakly so that view models outliving the activity do not keep it reachable.
     */
    private val contextRef: WeakReference<Context?> = WeakReference(activity)

    fun resolveViewModel(): LaunchNavigation {

        deepLinkType?.let {
            when (it) {
                PushDeepLinkType.WAITING_SCT_TRANSACTION,
                PushDeepLinkType.WAITING_SDD_TRANSACTION,
                PushDeepLinkType.REJECTED_SCT_TRANSACTION,
                PushDeepLinkType.REJECTED_SDD_TRANSACTION,
                PushDeepLinkType.RETURNED_SCT_TRANSACTION -> {
                    // ViewModelProviders returns an instance already stored for this activity if
                    // there is one, so the instance built here may go unused.
                    return ViewModelFactory(
                        PushDeepLinkViewModel(
                            contextRef, accountsManager,
                            KoinJavaComponent.get(DeviceSessionService::class.java)
                        )
                    ).let { f ->
                        ViewModelProviders.of(activity, f)[PushDeepLinkViewModel::class.java]
                    }
                }
                else -> { // ignore
                }
            }
        }

        return ViewModelFactory(
            LaunchViewModel(contextRef, KoinJavaComponent.get(DeviceSessionService::class.java))
        ).let { f, ->
            ViewModelProviders.of(activity, f)[LaunchViewModel::class.java]
        }
    }
}
