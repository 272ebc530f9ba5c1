/*
 * Hosts the joint-account reference-id step. It reads a CustomerOnboardingScope from the launching
 * intent and hands it to the shared OnboardingScopeManager. It then ties a ScopeLifecycleListener
 * to its own lifecycle and shows JointAccountReferenceIdFragment in the simple fragment container.
 * When the session timer expires, the manager's flow, set up here, supplies the NavigationEvents
 * used to log out.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di.ScopeLifecycleListener
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountReferenceIdFragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import util.extensions.putParcelablelExtra
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents

class JointAccountReferenceIdActivity : MigrationBaseActivity() {

    companion object {
        const val SCOPE_NAME_VIEWMODEL = "SCOPE_NAME_VIEWMODEL"
        const val EXTRA_BUNDLE = "extra_bundle"

        /**
         * Stores the scope as a parcelable extra under SCOPE_NAME_VIEWMODEL, which is the first
         * place onCreate looks.
         */
        fun createIntent(context: Context, scope: CustomerOnboardingScope): Intent {
            val intent = Intent(context, JointAccountReferenceIdActivity::class.java)
            intent.putParcelablelExtra(SCOPE_NAME_VIEWMODEL, scope)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.core_simple_fragment_activity)

        // If there is no parcelable extra, this reads a serializable entry inside the extra_bundle
        // bundle instead. If neither yields a CustomerOnboardingScope, error throws
        // IllegalStateException and the activity fails to start.
        val scopeName: CustomerOnboardingScope =
            intent.getParcelableExtra(SCOPE_NAME_VIEWMODEL)
                ?: intent.getBundleExtra(EXTRA_BUNDLE)
                    ?.getSerializable(
                        SCOPE_NAME_VIEWMODEL
                    ) as? CustomerOnboardingScope
                ?: error("Scope name needed for ViewModel in JointAccountActivity")

        // setup listener for lifecycle
        val scopeManager = get<OnboardingScopeManager>()
        scopeManager.setScope(scopeName)
        lifecycle.addObserver(ScopeLifecycleListener(get()))

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and replacing it again would reset it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(
                    R.id.simple_fragment_container,
                    JointAccountReferenceIdFragment.newInstance(),
                    JointAccountReferenceIdFragment::class.java.simpleName
                )
            }
        }
    }

    override fun onTimerExpired() {
        get<OnboardingScopeManager>().flow.get<NavigationEvents>().logout()
    }
}
