/*
 * Hosts the mutations graph screen: when the base activity asks for its content, getFragment
 * returns a MutationsGraphFragment built from the given arguments.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.issuedpayments.MutationsGraphFragment

class MutationsGraphActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): Fragment = MutationsGraphFragment.newInstance(args)

    companion object {}
}
