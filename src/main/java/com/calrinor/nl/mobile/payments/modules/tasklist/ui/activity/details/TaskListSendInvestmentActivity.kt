/*
 * Shows an InvestmentDetailsFragment for one TaskListObject. newIntent combines the caller's
 * Bundle, the task, the empty value and an optional Intent into one Bundle stored under
 * "extra_bundle", and getFragment builds the fragment from a Bundle. Transitions are suppressed on
 * open and close, and the intent flags make repeat launches reuse an existing instance.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.details.InvestmentDetailsFragment

class TaskListSendInvestmentActivity : SimpleSupportFragmentSaldoActivity() {


    override fun getFragment(args: Bundle): Fragment {
        // This activity reads no keys from args and passes the Bundle as is.
        return InvestmentDetailsFragment.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0,0)
    }

    override fun finish() {
        super.finish()
        // Calling this after super.finish replaces the exit animation with none.
        overridePendingTransition(0,0)
    }

    override fun onBackPressed() {
        // The nullable cast allows only null or an AbstractAnimatedDismissFragment under this tag.
        // When such a fragment exists, Back calls dismiss and skips the default handling.
        val fragment = supportFragmentManager.findFragmentByTag("simple_fragment_tag") as AbstractAnimatedDismissFragment?
        if(fragment != null){
            fragment.dismiss()
        }else{
            super.onBackPressed()
        }
    }


    companion object {
        /**
         * @param context      The caller Context.
         * @param arguments    The Intent extra {@link Bundle}
         * @param task         The {@link TaskListObject}
         **/
        fun newIntent(context: Context, arguments: Bundle?, task: TaskListObject, empty: Int,intent: Intent?): Intent {
            val newIntent = Intent(context, TaskListSendInvestmentActivity::class.java)
            newIntent.putExtra("extra_bundle", InvestmentDetailsFragment.buildArguments(arguments, task,empty,intent))
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance and
            // delivers this intent to it instead of creating another.
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP


            return newIntent
        }
    }
}
