/*
 * Hosts the scheduled order details screen. Callers build the launch Intent through createIntent,
 * which packs dialog arguments, payment and contract into one bundle with
 * ScheduledOrderDetailsFragment.buildArguments. getFragment creates ScheduledOrderDetailsFragment
 * from the arguments it receives, and onCreate sets a white status bar after the base setup.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.updateStatusBarColor
import util.scheduledorderdetails.ScheduledOrderDetailsFragment

class ScheduledOrderDetailsActivity : SimpleSupportFragmentSaldoActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateStatusBarColor(Color.WHITE)
    }
    
    /**
     * The return type is narrowed from Fragment to ScheduledOrderDetailsFragment, so code calling
     * it on this class gets the concrete fragment without a cast.
     */
    override fun getFragment(args: Bundle?): ScheduledOrderDetailsFragment {
        return ScheduledOrderDetailsFragment.newInstance(args)
    }
    
    companion object {
        
        /**
         * All inputs may be null and go straight to buildArguments. The resulting bundle is
         * stored as the single extra "extra_bundle".
         */
        fun createIntent(context: Context?, dialogArguments: Bundle?, payment: Payment?, contract: Contract?): Intent {
            val intent = Intent(context, ScheduledOrderDetailsActivity::class.java)
            val extras = ScheduledOrderDetailsFragment.buildArguments(dialogArguments, payment, contract)
            // Any code that reads these arguments back from the Intent must use this same key
            // string.
            intent.putExtra("extra_bundle", extras)
            
            return intent
        }
    }
}
