/*
 * Hosts the ID-card scan screen for one document side during onboarding. On first creation it
 * reads the onboarding data and the side from the launch payload and places a ScanIDCardFragment
 * in the simple fragment container. After recreation it keeps the fragment that the fragment
 * manager restored. For the activity's lifetime it observes navigation events from the onboarding
 * flow's scope, and an expired timer logs out through that same object. Permission checks,
 * requests and system results all go through one PermissionRequesterDelegate.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.getKoin
import util.onboardingscope.OnboardingScopeManager
import util.permission.PermissionRequesterDelegate
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.sw.NavigationEvents

class ScanIDCardActivity :
    MigrationBaseActivity(),
    PermissionGateway {
    // Navigation payload handed over in the launching intent's extras
    private val payloadData: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        // Missing extras or a missing payload throw IllegalArgumentException on first access. NONE
        // skips locking, so only one thread may touch this, as onCreate does.
        val extras = intent.extras ?: throw IllegalArgumentException("Activity extras were not provided, use activityNavigationIntent function with payload provided")
        extras.getParcelable<Bundle>("navigation_payload") ?: throw IllegalArgumentException(
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        )
    }
    private val permissionDelegate = PermissionRequesterDelegate()

    // Resolved from the scope of the running onboarding flow
    private val onTimeExpiredDelegate: NavigationEvents
        get() {
            // This is a getter, not a stored field, so each access looks up the current flow scope
            // again instead of caching one NavigationEvents.
            val scopeManager = getKoin().get<OnboardingScopeManager>()
            val flow = scopeManager.flow
            return flow.get<NavigationEvents>()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.core_simple_fragment_activity)
        // This runs only on first creation. After a config change the fragment manager restores
        // the fragment, and replacing it again would reset its state.
        if (savedInstanceState == null) {
            // Both values are required, and either one missing throws before any fragment is
            // added.
            val onboardingData = payloadData.getParcelable<OnboardingDataDomain>(EXTRA_ONBOARDING_DATA)
                ?: throw IllegalArgumentException("Required value was null.")
            val currentSide = payloadData.getParcelable<DocumentSide>(EXTRA_SIDE)
                ?: throw IllegalArgumentException("Required value was null.")

            supportFragmentManager.commit {
                replace(
                    R.id.simple_fragment_container,
                    ScanIDCardFragment.newInstance(onboardingData, currentSide),
                    ScanIDCardFragment::class.java.simpleName
                )
            }
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // The observer is registered on every creation, outside the null check, because an
        // observer bound to a destroyed instance is removed along with its lifecycle.
        onTimeExpiredDelegate.events.observe(this) { event ->
            event.navigateFrom(this)
        }
    }

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so the reverse slide plays as the activity closes.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    override fun checkPermission(activity: Activity, code: PermissionCode): Boolean = permissionDelegate.checkPermission(activity, code)

    override fun requestPermission(
        activity: Activity,
        code: PermissionCode,
        listener: PermissionCallback
    ) {
        permissionDelegate.requestPermission(activity, code, listener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not passed on, so the delegate gets only the results and permission
        // names.
        permissionDelegate.onPermissionsResult(grantResults, permissions)
    }

    companion object {
        const val EXTRA_ONBOARDING_DATA = "extra_onboarding_data"
        const val EXTRA_BUNDLE = "extra_bundle"
        const val EXTRA_SIDE = "extra_current_side"
        /**
         * Builds a bundle under the same keys that onCreate reads from the payload.
         */
        fun createArguments(
            onboardingData: OnboardingDataDomain?,
            side: DocumentSide
        ) = bundleOf(
            EXTRA_ONBOARDING_DATA to onboardingData,
            EXTRA_SIDE to side
        )
    }
}
