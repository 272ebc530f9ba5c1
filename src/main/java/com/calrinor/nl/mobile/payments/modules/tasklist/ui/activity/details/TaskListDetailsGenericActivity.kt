/*
 * Shows a TaskListDetailsFragment2 for one TaskListObject, built from the Bundle that newIntent
 * stores under "extra_bundle". That Bundle carries the caller's arguments, the task, the empty
 * value and an optional Intent. Opening and closing run without a transition animation, and Back
 * is routed to the fragment's dismiss when a fragment with the expected tag exists.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.details.TaskListDetailsFragment2

class TaskListDetailsGenericActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(args: Bundle): Fragment {
        // The args Bundle reaches TaskListDetailsFragment2 unchanged.
        return TaskListDetailsFragment2.newInstance(args)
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
        // If a fragment has this tag, Back only calls dismiss. The default Back handling runs only
        // when no fragment carries the tag.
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
        fun newIntent(context: Context, arguments: Bundle?, task: TaskListObject, empty: Int, intent: Intent?): Intent {
            val newIntent = Intent(context, TaskListDetailsGenericActivity::class.java)
            // No intent flags are added. TaskListDetailsSendActivity builds the same fragment
            // arguments but also clears the activities above an existing instance of itself.
            newIntent.putExtra("extra_bundle", TaskListDetailsFragment2.buildArguments(arguments, task, empty,intent))

            return newIntent

        }
    }


}
