/*
 * Hosts the selfie step of customer onboarding: it reads onboarding data from the launch payload,
 * adds a selfie fragment to a simple container once, and sends permission checks, requests and
 * results through one shared requester delegate. It also observes navigation events from the
 * onboarding scope's flow, so a timer expiry, which logs out, can move the user off this screen.
 * Entering and leaving slide in opposite directions.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import util.onboardingscope.OnboardingScopeManager
import util.permission.PermissionRequesterDelegate
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.sw.NavigationEvents

class COBSelfieActivity : MigrationBaseActivity(), PermissionGateway {

    private val permissionDelegate = PermissionRequesterDelegate()
    /**
     * Throws, with a message naming the fix, when the intent has no extras or the extras lack the
     * "navigation_payload" entry.
     */
    private val Activity.navigationPayload: Parcelable
        get() = (
            intent.extras ?: throw IllegalArgumentException("Activity extras were not provided, use activityNavigationIntent function with payload provided")
            )
            .run {
                getParcelable<Parcelable>("navigation_payload")
                    ?: throw IllegalArgumentException("Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
            }
    /**
     * Evaluated once without synchronization, which holds as onCreate reads it on the main thread;
     * a payload that is not a Bundle fails this cast.
     */
    private val payloadData: Bundle by lazy(LazyThreadSafetyMode.NONE) { navigationPayload as Bundle }

    companion object {
        const val EXTRA_BUNDLE = "extra_bundle"
        const val EXTRA_ONBOARDING_DATA = "extra_onboarding_data"

        /**
         * Builds the bundle that onCreate reads as its payload, holding the onboarding data under
         * EXTRA_ONBOARDING_DATA.
         */
        fun buildArguments(onboardingData: OnboardingDataDomain): Bundle
            = bundleOf(EXTRA_ONBOARDING_DATA to onboardingData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val onboardingData = requireNotNull(payloadData.getParcelable<OnboardingDataDomain>(EXTRA_ONBOARDING_DATA))
            supportFragmentManager.commit {
                val fragment = SelfieFragment.newInstance(onboardingData)
                add(
                    R.id.simple_fragment_container,
                    fragment,
                    SelfieFragment::class.java.simpleName
                )
            }
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // Registered on every creation, recreation included, so each emitted state still navigates
        // from this activity after rotation.
        onTimeExpiredDelegate.events.observe(this, Observer { navState ->
            navState.navigateFrom(this)
        })
    }
    /**
     * Looked up from the onboarding scope on each access, not cached.
     */
    private val onTimeExpiredDelegate: NavigationEvents
        get() = get<OnboardingScopeManager>().flow.get()
    override fun onTimerExpired() = onTimeExpiredDelegate.logout()

    override fun finish() {
        super.finish()
        // Set after super.finish so the exit slides opposite to the entry animation from onCreate.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    override fun checkPermission(activity: Activity, code: PermissionCode): Boolean =
        permissionDelegate.checkPermission(activity, code)

    override fun requestPermission(
        activity: Activity,
        code: PermissionCode,
        listener: PermissionCallback
    ) {
        permissionDelegate.requestPermission(activity, code, listener)
    }

    // The system's answer goes to the delegate that asked, as on the passport scan screen.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionDelegate.onPermissionsResult(grantResults, permissions)
    }
}
