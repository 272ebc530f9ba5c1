/*
 * Hosts the signing result fragment and binds a Koin scope to the activity's view model store when
 * the activity is created. The createIntent method is the entry point. It packs the fragment's
 * argument bundle under "extra_bundle" and puts the scope in its own serializable extra, which
 * onCreate reads back.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di.SigningResultScope
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di.SigningResultScopeViewModel
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.signing.result.SigningResultInfo

class SigningResultActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): SigningResultFragment {
        return SigningResultFragment.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent must carry this extra. If it is missing, the null cannot be cast to the
        // non-null SigningResultScope and onCreate throws, so a launch that skips createIntent
        // fails here.
        val scope = intent.getSerializableExtra(SIGNING_RESULT_SCOPE) as SigningResultScope
        // This runs on every onCreate, including after recreation. The view model it obtains lives
        // in the activity's store, so its init, which creates the scope, runs only once for that
        // store.
        SigningResultScopeViewModel.bindScope(this, scope)
    }

    companion object {
        private const val SIGNING_RESULT_SCOPE = "SIGNING_RESULT_SCOPE"

        fun createIntent(context: Context, finishIntent: Intent, info: SigningResultInfo) =
            Intent(context, SigningResultActivity::class.java).apply {
                putExtra("extra_bundle", createExtras(finishIntent, info))
                putExtra(SIGNING_RESULT_SCOPE, info.scope)
            }

        private fun createExtras(finishIntent: Intent, info: SigningResultInfo) = SigningResultFragment.createArguments(finishIntent, info)
    }

}
