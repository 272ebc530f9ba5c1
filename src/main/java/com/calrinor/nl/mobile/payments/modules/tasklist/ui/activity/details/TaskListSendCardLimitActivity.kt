/*
 * Shows a TaskListDetailsFragment3 for a card limit task. newIntent stores the caller's Bundle,
 * the TaskListObject and the empty value under "extra_bundle", with no extra Intent. The flags
 * make a repeat launch reuse an existing instance of this screen. Opening and closing skip the
 * transition animation, and Back first tries the fragment's dismiss.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.details.TaskListDetailsFragment3

/**
 * Card Limit Task details Activity
 *
 */
class TaskListSendCardLimitActivity : SimpleSupportFragmentSaldoActivity() {


    override fun getFragment(args: Bundle): Fragment {
        // The args Bundle is handed unchanged to TaskListDetailsFragment3.newInstance.
        return TaskListDetailsFragment3.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero for both animations suppresses the opening transition.
        overridePendingTransition(0,0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,0)
    }

    override fun onBackPressed() {
        // When a fragment has this tag, it must be an AbstractAnimatedDismissFragment, and Back
        // then only calls its dismiss. Otherwise the default Back handling runs.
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
         *
         **/
        fun newIntent(context: Context, arguments: Bundle?, task: TaskListObject, empty: Int): Intent {
            val newIntent = Intent(context, TaskListSendCardLimitActivity::class.java)
            newIntent.putExtra("extra_bundle", TaskListDetailsFragment3.buildArguments(arguments, task, empty))
            // If this activity is already on the stack, the activities above it are cleared and
            // that instance receives the intent in onNewIntent.
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            return newIntent

        }
    }
}
