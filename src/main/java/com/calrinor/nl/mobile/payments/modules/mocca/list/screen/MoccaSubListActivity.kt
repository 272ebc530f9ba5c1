/*
 * Hosts SubMenuFragment for one IVR menu, which reaches the fragment as arguments built by
 * SubMenuFragment.createArguments.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class MoccaSubListActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(arguments: Bundle?): SubMenuFragment = SubMenuFragment.newInstance(arguments)

    companion object {
        // Stores the arguments under the "extra_bundle" extra, the same key MoccaListActivity
        // uses.
        fun createIntent(context: Context, ivrMenu: IvrData.IvrMenu): Intent {
            return Intent(context, MoccaSubListActivity::class.java).apply {
                putExtra("extra_bundle", SubMenuFragment.createArguments(ivrMenu))
            }
        }
    }
}
