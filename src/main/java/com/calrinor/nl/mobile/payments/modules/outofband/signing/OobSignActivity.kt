/*
 * Hosts the out-of-band signing screen: the activity shows an OobSigningFragment built from its
 * argument bundle, and createIntent packs the animation flag and tool ids into that bundle.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class OobSignActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): Fragment = OobSigningFragment.newInstance(args)

    companion object {
        fun createIntent(context: Context, nativeAnimation: Boolean, toolId: List<String>?) =
            Intent(context, OobSignActivity::class.java)
                .apply {
                    // With a null toolId no bundle is added, so nativeAnimation is not passed
                    // either.
                    toolId?.let {
                        putExtra("extra_bundle", OobSigningFragment.createArguments(nativeAnimation, ArrayList(it)))
                    }
                }
    }
}
