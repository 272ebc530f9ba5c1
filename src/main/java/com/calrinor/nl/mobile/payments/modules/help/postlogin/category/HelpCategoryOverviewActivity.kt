/*
 * Hosts the category FAQ screen by passing the launching bundle, as is, to a new
 * HelpCategoryOverviewFragment as its arguments.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.category

import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class HelpCategoryOverviewActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(bundle: Bundle?): HelpCategoryOverviewFragment = HelpCategoryOverviewFragment.newInstance(bundle)

    companion object
}
