/*
 * Hosts the passport scan screen during onboarding. On first creation it takes the bundle stored
 * under EXTRA_BUNDLE in the intent extras and shows a PassportScanFragment built from it, and a
 * missing bundle throws. For the activity's lifetime it observes navigation events from the
 * onboarding flow scope, and a timer expiry logs out through them. Permission checks, requests and
 * results go through a PermissionRequesterDelegate.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.getKoin
import util.onboardingscope.OnboardingScopeManager
import util.permission.PermissionRequesterDelegate
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.sw.NavigationEvents

class COBScanPassportActivity :
    MigrationBaseActivity(),
    PermissionGateway {
    private val permissionDelegate = PermissionRequesterDelegate()

    private fun getFragment(bundle: Bundle): Fragment {
        val fragment = PassportScanFragment.newInstance(bundle)
        // Setting the arguments after newInstance makes them exactly this bundle, whatever
        // newInstance attached.
        fragment.arguments = bundle
        // This is called inside the commit block, so the slide-in is requested here and once more
        // after the commit.
        overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        return fragment
    }

    // Resolved from the scope of the running onboarding flow
    private val onTimeExpiredDelegate: NavigationEvents
        get() {
            // Looked up anew on each access, so logout and observation use whichever flow scope is
            // current.
            val scopeManager = getKoin().get<OnboardingScopeManager>()
            val flow = scopeManager.flow
            return flow.get<NavigationEvents>()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // Skipped after recreation, which leaves the restored fragment in place.
        if (savedInstanceState == null) {
            val bundle = intent.extras?.getBundle(EXTRA_BUNDLE) ?: throw IllegalArgumentException("Required value was null.")
            supportFragmentManager.commit {
                replace(
                    R.id.simple_fragment_container,
                    getFragment(bundle),
                    PassportScanFragment::class.java.simpleName
                )
            }
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // Observed on each creation, with the observer tied to this instance's lifecycle.
        onTimeExpiredDelegate.events.observe(this) { event ->
            event.navigateFrom(this)
        }
    }

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that closing plays the reverse slide.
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

    // The system's answer goes to the delegate that asked, as BaseActivity hands it on.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionDelegate.onPermissionsResult(grantResults, permissions)
    }

    companion object {
        const val EXTRA_ONBOARDING_DATA = "extra_onboarding_data"
        const val EXTRA_BUNDLE = "extra_bundle"
    }
}
