/*
 * Host activity that shows the categories fragment. getStartIntent builds the launch intent, and
 * getFragment creates the fragment from the received arguments.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class DigitalShopCategoriesActivity : SimpleSupportFragmentSaldoActivity() {
    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            // Passing null yields an empty Bundle, so the extra is never null.
            val args = DigitalShopCategoriesFragment.getArgsOrDefault(null)
            val intent = Intent(context, DigitalShopCategoriesActivity::class.java)
            // The arguments go under the "extra_bundle" key.
            intent.putExtra("extra_bundle", args)
            return intent
        }
    }
    override fun getFragment(args: Bundle): DigitalShopCategoriesFragment {
        return DigitalShopCategoriesFragment.newInstance(args)
    }
}
