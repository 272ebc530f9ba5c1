/*
 * Hosts ScanDriversLicenseFragment in a single-container layout, creating it on first launch from
 * the onboarding data and document side stored in the intent's navigation payload. It observes
 * navigation intents from the onboarding scope's NavigationEvents while the activity lives and
 * runs each with navigateFrom from here. Timer expiry triggers logout on that same object. The
 * PermissionGateway checks and requests are handed to a PermissionRequesterDelegate, which is also
 * fed the system's grant results.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import androidx.core.os.bundleOf
import org.koin.android.ext.android.get
import util.navigation6.NavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.permission.PermissionRequesterDelegate
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.sw.NavigationEvents

internal class ScanDriversLicenseActivity  : MigrationBaseActivity(),
    PermissionGateway {


    // Resolved from the onboarding scope on every access
    private val onTimeExpiredDelegate: NavigationEvents
        get() = get<OnboardingScopeManager>().flow.get<NavigationEvents>()
    /**
     * The payload must be a Bundle, such as the one createArguments builds, or the cast throws; it
     * is read lazily, once, on the main thread, so no synchronization is used.
     */
    private val payloadData: Bundle by lazy(LazyThreadSafetyMode.NONE) { ScanDriversLicensePayloadProvider(this)() as Bundle }
    private val permissionDelegate = PermissionRequesterDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)
        // On recreation the fragment manager restores the fragment it already holds, so building
        // it and animating the entry happen only when there is no saved state.
        if (savedInstanceState == null) {
            // A payload missing either entry fails here with IllegalArgumentException.
            val onboardingData = requireNotNull(payloadData.getParcelable<OnboardingDataDomain>(EXTRA_ONBOARDING_DATA))
            val currentSide = requireNotNull(payloadData.getParcelable<DocumentSide>(EXTRA_SIDE))
            val fragment = ScanDriversLicenseFragment.newInstance(onboardingData, currentSide)
            supportFragmentManager.commit {
                replace(
                    R.id.simple_fragment_container,
                    fragment,
                    ScanDriversLicenseFragment::class.java.simpleName
                )
            }
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }
        // This is registered on each creation and tied to this lifecycle, so the observer is
        // dropped when the activity is destroyed.
        onTimeExpiredDelegate.events.observe(this, Observer<NavigationIntent<*>> {
            it.navigateFrom(this)
        })
    }

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    override fun finish() {
        super.finish()
        // This is called after super.finish, so the reverse slide overrides the default exit
        // animation.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    override fun checkPermission(activity: Activity, code: PermissionCode): Boolean {
        return permissionDelegate.checkPermission(activity, code)
    }

    override fun requestPermission(activity: Activity, code: PermissionCode, listener: PermissionCallback) {
        permissionDelegate.requestPermission(activity, code, listener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionDelegate.onPermissionsResult(grantResults, permissions)
    }

    companion object {

        const val EXTRA_BUNDLE = "extra_bundle"
        const val EXTRA_ONBOARDING_DATA = "extra_onboarding_data"
        const val EXTRA_SIDE = "extra_current_side"

        /**
         * This uses the same keys onCreate reads; null onboardingData passes here but fails the
         * requireNotNull in onCreate.
         */
        internal fun createArguments(
            onboardingData: OnboardingDataDomain?,
            side: DocumentSide
        ) = bundleOf(
            EXTRA_ONBOARDING_DATA to onboardingData,
            EXTRA_SIDE to side
        )
    }
}
