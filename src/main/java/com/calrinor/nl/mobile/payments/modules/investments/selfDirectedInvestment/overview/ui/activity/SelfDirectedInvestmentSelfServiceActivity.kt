/*
 * Opens the self-service screen for one contract. createIntent stores the contract as a parcelable
 * extra and sets ANIMATION_UP. getFragment later reads the same extra back to build the fragment.
 * Both sides use the private CONTRACT_BUNDLE key, so this activity needs to be started through
 * createIntent.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.investment2.SelfServiceFragment

class SelfDirectedInvestmentSelfServiceActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        private const val CONTRACT_BUNDLE = "CONTRACT_BUNDLE"
        private const val ANIMATION_UP = "ANIMATION_UP"
        fun createIntent(ctx: Context, contract: Contract): Intent {
            val intent = Intent(ctx, SelfDirectedInvestmentSelfServiceActivity::class.java)
            intent.putExtra(CONTRACT_BUNDLE, contract)
            intent.putExtra(ANIMATION_UP, true)
            return intent
        }
    }

    override fun getFragment(bundle: Bundle?): Fragment? {
        // getParcelableExtra returns null if the activity was started without this extra, and that
        // null is passed to the fragment unchanged.
        val contract = intent.getParcelableExtra<Contract>(CONTRACT_BUNDLE)

        return SelfServiceFragment.newInstance(contract)
    }
}
