/*
 * Screen that shows the details of an IdinData by hosting IdinDetailsFragment. Callers build the
 * launch Intent with createIntent instead of filling the extras themselves.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.idin.entry.IdinDetailsFragment

/**
 * Activity with details display for the IDIN data.
 * @see IdinDetailsFragment
 */
class IdinDetailsActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * Builds the fragment through its factory from whatever bundle the base activity hands in,
     * which may be null.
     */
    override fun getFragment(bundle: Bundle?): Fragment {
        return IdinDetailsFragment.FACTORY.newInstance(bundle)
    }

    companion object {
        /**
         * Turns the IdinData into fragment arguments through the same factory and stores them
         * under "extra_bundle", the extra key that every activity in this module uses.
         */
        fun createIntent(context: Context, idinData: IdinData): Intent {
            return Intent(context, IdinDetailsActivity::class.java).apply {
                putExtra("extra_bundle", IdinDetailsFragment.FACTORY.createArguments(idinData))
            }
        }
    }
}
