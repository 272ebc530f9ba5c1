/*
 * Hosts ProductsFragment for a chosen category inside the shared single-fragment activity base. It
 * slides in from the right on open and back out to the right on finish. Callers build the Intent
 * with getStartIntent, which turns the category into fragment arguments and stores them under
 * "extra_bundle"; getFragment turns an arguments Bundle into the fragment.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.products

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.DigitalShopCategoryItemData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class DigitalShopProductsActivity : SimpleSupportFragmentSaldoActivity() {

    @SuppressWarnings("MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate so the slide-in replaces the default opening transition.
        overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
    }

    override fun finish() {
        super.finish()
        // This must follow super.finish for the slide-out to replace the default closing
        // transition.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    override fun getFragment(args: Bundle): ProductsFragment {
        return ProductsFragment.newInstance(args)
    }

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, category: DigitalShopCategoryItemData): Intent {
            // The category is packed as fragment arguments, not as a direct Intent extra.
            val bundle = ProductsFragment.createArguments(category)
            return Intent(context, DigitalShopProductsActivity::class.java).also {
                it.putExtra("extra_bundle", bundle)
            }
        }
    }
}
