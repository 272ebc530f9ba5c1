/*
 * Shows a RefundDirectDebitDetailFragment for one TaskListObject. Unlike its sibling activities,
 * newIntent builds the extras with buildResultArguments, from the caller's Bundle, the task, the
 * empty value and an optional Intent, and stores them under "extra_bundle". Transitions are
 * suppressed, repeat launches reuse an existing instance, and Back asks the fragment to dismiss
 * when one has the expected tag.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.details.RefundDirectDebitDetailFragment

class TaskListSendRefundDirectDebitActivity : SimpleSupportFragmentSaldoActivity() {



    override fun getFragment(args: Bundle): Fragment {


        // The args Bundle goes unchanged to RefundDirectDebitDetailFragment.newInstance.
        return RefundDirectDebitDetailFragment.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0,0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,0)
    }

    override fun onBackPressed() {
        // The fragment under this tag must be null or an AbstractAnimatedDismissFragment. If one
        // exists, Back only calls its dismiss.
        val fragment = supportFragmentManager.findFragmentByTag("simple_fragment_tag") as AbstractAnimatedDismissFragment?
        if(fragment != null){
            fragment.dismiss()
        }else{
            super.onBackPressed()
        }
    }


    companion object {
        /**
         * @param arguments The Intent extra {@link Bundle}
         * @param task The {@link TaskListObject}
         */
        fun newIntent(context: Context, arguments: Bundle?, task: TaskListObject, empty: Int,intent:Intent?): Intent {
            val newIntent = Intent(context, TaskListSendRefundDirectDebitActivity::class.java)
            // The empty value and the optional intent pass straight through to the fragment's
            // argument builder.
            newIntent.putExtra("extra_bundle", RefundDirectDebitDetailFragment.buildResultArguments(arguments, task, empty,intent))
            // If this activity already exists in the task, the activities above it are cleared and
            // it receives this intent through onNewIntent.
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            return newIntent
        }
    }
}
