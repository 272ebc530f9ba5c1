/*
 * Hosts IdinSelectDetailsFragment, built from a list of attributes. That list holds
 * util.idinattr.IdinAttribute, not the domain IdinAttribute that IdinData parcels, so the two
 * types cannot be swapped.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import java.util.ArrayList

import util.idin.entry.IdinSelectDetailsFragment
import util.idinattr.IdinAttribute

class IdinSelectDetailsActivity : SimpleSupportFragmentSaldoActivity() {
    /**
     * Delegates fragment creation to the fragment's FACTORY, passing the possibly null bundle
     * through unchanged.
     */
    override fun getFragment(bundle: Bundle?): Fragment {
        return IdinSelectDetailsFragment.FACTORY.newInstance(bundle)
    }

    companion object {
        /**
         * Takes an ArrayList because createArguments receives that concrete type. The resulting
         * bundle goes under "extra_bundle".
         */
        fun createIntent(context: Context, idinList: ArrayList<IdinAttribute>): Intent {
            return Intent(context, IdinSelectDetailsActivity::class.java).apply {
                putExtra("extra_bundle", IdinSelectDetailsFragment.FACTORY.createArguments(idinList))
            }
        }
    }
}
