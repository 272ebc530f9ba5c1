/*
 * Hosts the self-service overview screen, handing the possibly null bundle straight to
 * MutationsOverviewSelfServiceFragment.newInstance when the base activity asks for its fragment.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.issuedpayments.MutationsOverviewSelfServiceFragment

class MutationsOverviewSelfServiceActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(bundle: Bundle?): Fragment = MutationsOverviewSelfServiceFragment.newInstance(bundle)
}
