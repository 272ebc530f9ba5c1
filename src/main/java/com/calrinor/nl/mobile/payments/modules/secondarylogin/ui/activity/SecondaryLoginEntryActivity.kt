package com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.secondarylogin2.SecondaryLoginEntryFragment

/**
 * Activity for secondary login for the [SecondaryLoginEntryFragment].
 */

class SecondaryLoginEntryActivity : SimpleSupportFragmentSaldoActivity() {
companion object {
        /**
         * Returns an Intent that starts this activity.
         *
         * @param context [Context].
         * @param data The entry data for the ui state.
         * @return resulting Intent.
         */
        @JvmStatic
        fun getStartIntent(context: Context, data: SecondaryLoginEntryData?): Intent {

            return Intent(context, SecondaryLoginEntryActivity::class.java).apply {
                putExtra(
                    "extra_bundle",
                    SecondaryLoginEntryFragment.Factory.createArguments(null, data)
                )
            }
        }
    }

    override fun getFragment(bundle: Bundle?): SecondaryLoginEntryFragment {
        return SecondaryLoginEntryFragment.Factory.create(bundle, getFragmentExtraParameters())
    }

    /**
     * Uses the entry data from the extras; without it, a data Uri on the intent starts a direct login.
     */
    private fun getFragmentExtraParameters(): SecondaryLoginEntryData? {
        intent
        val parcelable = intent.getParcelableExtra<Bundle>("extra_bundle")?.getParcelable<SecondaryLoginEntryData>("EXTRA_DATA")
        val intentUri = intent.data

        if(parcelable == null && intentUri != null){
            return SecondaryLoginEntryData(
                destinationUrl = intentUri,
                titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_directlogin_title),
                descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(R.string.loginReason_directlogin_subtitle),
                iconResources = R.drawable.pr_circle_fallback,
                flowType = SecondaryLoginFlowType.DIRECT_LOGIN,
                shouldLogoutOnFinish = true
            )
        }
        else {
            return parcelable
        }
    }
}
